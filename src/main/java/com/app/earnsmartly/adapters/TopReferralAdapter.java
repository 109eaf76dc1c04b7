/*
 * Shows a list of users with their amounts, one topreferral_item row per
 * TopUserRefferalResponse.DataBean, filling the user id and the earned amount as plain text. It
 * reads the constructor's list by reference on every bind and count.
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
import com.app.earnsmartly.response.TopUserRefferalResponse;

import java.util.List;

public class TopReferralAdapter extends RecyclerView.Adapter<TopReferralAdapter.Holder> {
    /**
     * Holder most recently made by onCreateViewHolder; onBindViewHolder uses its own parameter
     * instead.
     */
    Holder holder;
    Context context;
    List<TopUserRefferalResponse.DataBean> dataBeanList;

    public TopReferralAdapter(Context context, List<TopUserRefferalResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.topreferral_item, parent,false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Both values are null-checked before use, and the amount is shown without any suffix.
        // When a value is null, its TextView keeps its earlier text, including text from a
        // recycled row.
        String userId = dataBeanList.get(position).getUser_id();
        String amount = dataBeanList.get(position).getEaring_amount();


        if (userId != null) {
            holder.topuserNamereferral.setText(dataBeanList.get(position).getUser_id());
        }
        if (amount != null){
            holder.topreferralpoints.setText(dataBeanList.get(position).getEaring_amount());
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must be non-null.
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView topuserNamereferral,topreferralpoints;

        public Holder(@NonNull View itemView) {
            super(itemView);
            topuserNamereferral = itemView.findViewById(R.id.topuserNamereferral);
            topreferralpoints = itemView.findViewById(R.id.topreferralpoints);
        }
    }
}
