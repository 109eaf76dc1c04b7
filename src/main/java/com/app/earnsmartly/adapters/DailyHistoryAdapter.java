/*
 * Shows daily history entries in a RecyclerView, one dailyhistoryitem row per
 * HistoryResponse.DataBean in the list given to the constructor. onCreateViewHolder inflates a row
 * and wraps it in a Holder that looks up its two text views once, and onBindViewHolder then copies
 * the entry's particular text and earning amount into them.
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

public class DailyHistoryAdapter extends RecyclerView.Adapter<DailyHistoryAdapter.Holder> {
    /**
     * Keeps the holder most recently created by onCreateViewHolder; binding works on the holder
     * passed in, not on this one.
     */
    Holder holder;
    Context context;
    List<HistoryResponse.DataBean> dataBeanList;

    public DailyHistoryAdapter(Context context, List<HistoryResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.dailyhistoryitem, parent, false);
        holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The particular text goes to tvpoints (view dailypoints) and the earning amount to
        // tvdailypoints (view dpoints).
        String name = dataBeanList.get(position).getParticular();
       String dpoints=dataBeanList.get(position).getEaring_amount();
        Log.e("DailyPoints",dataBeanList.get(position).getEaring_amount()+"");
        // A null value skips its setText, so a recycled row keeps the text it showed before.
        if (name != null) {
            holder.tvpoints.setText(name);
        }
      if (dpoints != null) {
          holder.tvdailypoints.setText(dpoints);
      }

    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tvpoints,tvdailypoints;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvpoints = (TextView) itemView.findViewById(R.id.dailypoints);
            tvdailypoints = (TextView) itemView.findViewById(R.id.dpoints);
        }
    }
}
