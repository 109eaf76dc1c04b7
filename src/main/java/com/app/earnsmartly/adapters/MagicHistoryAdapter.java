/*
 * Shows history entries as magiclisthistory rows in a RecyclerView, each with a coin amount and a
 * particular text from a HistoryResponse.DataBean. onCreateViewHolder inflates a row whose Holder
 * finds both text views, and onBindViewHolder fills them for the entry at the given position.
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

public class MagicHistoryAdapter extends RecyclerView.Adapter<MagicHistoryAdapter.Holder> {
    /**
     * Last holder made by onCreateViewHolder; binding uses its parameter instead.
     */
    Holder holder;
    Context context;
    List<HistoryResponse.DataBean> dataBeanList;

    public MagicHistoryAdapter(Context context, List<HistoryResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.magiclisthistory, parent, false);
        holder = new Holder(v);
        return holder;

    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Log.e("get Points",dataBeanList.get(position).getEaring_amount()+"");
        String paymentpoints = dataBeanList.get(position).getEaring_amount();
        Log.e("get Points", dataBeanList.get(position).getEaring_amount()+"");
        String name = dataBeanList.get(position).getParticular();
        // For example an amount of "50" shows as "50 coins"; a null amount or particular skips
        // that setText, so a recycled row keeps its earlier text.
        if (paymentpoints != null) {
            Log.e("setPoints", paymentpoints + "");
            holder.tvpoints.setText(paymentpoints+" "+"coins");
        }
      if (name != null) {
          holder.tvmagicpoints.setText(name);
      }

    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

    TextView tvpoints,tvmagicpoints;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The particular text goes to magicUserName and the amount to magicUserpoints.
            tvmagicpoints = (TextView) itemView.findViewById(R.id.magicUserName);
            tvpoints = (TextView) itemView.findViewById(R.id.magicUserpoints);
        }
    }
}
