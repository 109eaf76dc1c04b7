/*
 * Shows a list of spin earning history entries, one spinlisthistory row per
 * HistoryResponse.DataBean, with the earned amount followed by " coins" and the particular text.
 * The list given to the constructor is read by reference on each bind and count.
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

public class SpinHIstoryAdapter extends RecyclerView.Adapter<SpinHIstoryAdapter.Holder> {
    /**
     * Most recent holder from onCreateViewHolder; onBindViewHolder works on its parameter, not
     * this field.
     */
    Holder holder;
    Context context;
    List<HistoryResponse.DataBean> dataBeanList;

    public SpinHIstoryAdapter(Context context, List<HistoryResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinlisthistory, parent, false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Log.e("get Points", "" + dataBeanList.get(position).getEaring_amount());
        // Each value fills its TextView only when non-null; otherwise the view keeps what it
        // showed before, which on a recycled row is the previous entry's text. An amount of "10"
        // appears as "10 coins".
        String points = dataBeanList.get(position).getEaring_amount();
        String particular = dataBeanList.get(position).getParticular();


        if (points != null) {
            Log.e("setPoints", points);
            holder.tvpoints.setText(dataBeanList.get(position).getEaring_amount() + " coins");
        }
        if (particular != null){
            holder.tvspinpoints.setText(dataBeanList.get(position).getParticular());
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list's size directly, so the list passed to the constructor must not be
        // null.
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView tvpoints,tvspinpoints;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvspinpoints = itemView.findViewById(R.id.spinpoints);
            tvpoints = itemView.findViewById(R.id.points);

        }

    }
}
