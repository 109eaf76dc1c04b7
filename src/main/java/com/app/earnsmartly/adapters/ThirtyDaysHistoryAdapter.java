/*
 * Shows a list of thirty-day history entries, one thirtydayslisthistory row per
 * HistoryResponse.DataBean. Each row shows the earned amount with " coins" appended and the
 * particular text. The constructor's list is kept by reference and read on each bind and count.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.response.HistoryResponse;

import java.util.List;

public class ThirtyDaysHistoryAdapter extends RecyclerView.Adapter<ThirtyDaysHistoryAdapter.Holder> {
    /**
     * Last holder created; binding uses the holder that RecyclerView supplies.
     */
    Holder holder;
    Context context;
    List<HistoryResponse.DataBean> dataBeanList;

    public ThirtyDaysHistoryAdapter(Context context, List<HistoryResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.thirtydayslisthistory, parent, false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Log.e("get Points", "" + dataBeanList.get(position).getEaring_amount());
        String points = dataBeanList.get(position).getEaring_amount();
        // The amount, with " coins" appended, goes into the thirtydayshistoryuser view and the
        // particular text into thirtydayshistorypoints. Each is set only when non-null, so a null
        // value leaves a reused row showing the old text.
        String particular = dataBeanList.get(position).getParticular();


        if (points != null) {
            Log.e("setPoints", points);
            holder.tvthirtydaysuser.setText(dataBeanList.get(position).getEaring_amount() + " coins");
        }
        if (particular != null){
            holder.tvthirtydayspoints.setText(dataBeanList.get(position).getParticular());
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read without a check.
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvthirtydaysuser,tvthirtydayspoints;

        public Holder(@NonNull View itemView) {
            super(itemView);

            tvthirtydaysuser = itemView.findViewById(R.id.thirtydayshistoryuser);
            tvthirtydayspoints = itemView.findViewById(R.id.thirtydayshistorypoints);
        }
    }
}
