/*
 * Shows a list of video earning history entries, one videolisth row per HistoryResponse.DataBean,
 * with the earned amount followed by " coins" and the particular text. The list passed to the
 * constructor is read by reference on each bind and count.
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

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.Holder> {

    /**
     * Last holder made by onCreateViewHolder; binding uses the holder passed in.
     */
    Holder holder;
    Context context;
    List<HistoryResponse.DataBean> dataBeanList;

    public VideoHistoryAdapter(Context context, List<HistoryResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.videolisth, parent, false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        String particular = dataBeanList.get(position).getParticular();
        // The amount, with " coins" appended, goes into the vpoints view and the particular text
        // into videopoints. Either is set only when non-null, so a null value leaves a reused row
        // showing its old text.
        String amount = dataBeanList.get(position).getEaring_amount();


        Log.e("Video",""+amount);
        Log.e("Video",""+dataBeanList.get(position).getEaring_amount());

        if (amount != null) {
            holder.tvpoints.setText(dataBeanList.get(position).getEaring_amount() + " coins");
        }
        if (particular != null){
            holder.tvspinpoints.setText(dataBeanList.get(position).getParticular());
        }

    }

    @Override
    public int getItemCount() {
        // Needs a non-null list, since the size is read without a check.
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvpoints,tvspinpoints;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvpoints = itemView.findViewById(R.id.vpoints);
            tvspinpoints = itemView.findViewById(R.id.videopoints);
        }
    }
}
