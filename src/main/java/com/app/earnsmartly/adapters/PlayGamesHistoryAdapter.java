/*
 * Shows a list of game earning history entries, one playgamesitem row per
 * HistoryResponse.DataBean, with the earned amount followed by " coins" and the particular text.
 * The list is read by reference on each bind and count.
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

public class PlayGamesHistoryAdapter extends RecyclerView.Adapter<PlayGamesHistoryAdapter.Holder> {
    /**
     * Last holder made by onCreateViewHolder; binding uses the holder passed in instead.
     */
    Holder holder;
    Context context;
    List<HistoryResponse.DataBean> dataBeanList;

    public PlayGamesHistoryAdapter(Context context, List<HistoryResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.playgamesitem, parent, false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Log.e("get Points", "" + dataBeanList.get(position).getEaring_amount());
        // Both fields are checked for null, and a null one leaves its TextView unchanged, so a
        // reused row may still show the previous entry's value. Example: an amount of "25" is
        // shown as "25 coins".
        String points = dataBeanList.get(position).getEaring_amount();
        String particular = dataBeanList.get(position).getParticular();


        if (points != null) {
            Log.e("setPoints", points);
            holder.tvpoints.setText(dataBeanList.get(position).getEaring_amount() + " coins");
        }
        if (particular != null){
            holder.tvgamespoints.setText(dataBeanList.get(position).getParticular());
        }
    }

    @Override
    public int getItemCount() {
        // The list has to be non-null here; NotificationAdapter is the one whose count returns 0
        // for null.
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvpoints, tvgamespoints;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvgamespoints = itemView.findViewById(R.id.gamespoints);
            tvpoints = itemView.findViewById(R.id.points);
        }
    }
}
