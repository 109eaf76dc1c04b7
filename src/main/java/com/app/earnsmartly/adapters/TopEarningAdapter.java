/*
 * Shows a list of users with their earned amounts, one topearning_item row per
 * TopUserEarningResponse.DataBean, with the user id and the amount shown as plain text. The list
 * given to the constructor is read by reference on every bind and count.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.response.TopUserEarningResponse;

import java.util.List;

public class TopEarningAdapter extends RecyclerView.Adapter<TopEarningAdapter.Holder> {
    /**
     * Last holder made by onCreateViewHolder; binding uses the holder passed in.
     */
    Holder holder;
    Context context;
    List<TopUserEarningResponse.DataBean> dataBeanList;

    public TopEarningAdapter(Context context, List<TopUserEarningResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.topearning_item, parent,false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // The user id goes into topusernameEarn as is, and the amount goes into topearnpoints
        // without the " coins" suffix the history adapters add. A null field leaves its view
        // unchanged.
        String userId = dataBeanList.get(position).getUser_id();
        String amount = dataBeanList.get(position).getEaring_amount();


                if (userId != null) {
                    holder.tvearning.setText(dataBeanList.get(position).getUser_id());
                }
                if (amount != null){
                    holder.tvearnpoints.setText(dataBeanList.get(position).getEaring_amount());
                }
    }

    @Override
    public int getItemCount() {
        // Reads the list's size without a null check, so the list must be non-null.
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvearning,tvearnpoints;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvearning = itemView.findViewById(R.id.topusernameEarn);
            tvearnpoints = itemView.findViewById(R.id.topearnpoints);

        }
    }
}
