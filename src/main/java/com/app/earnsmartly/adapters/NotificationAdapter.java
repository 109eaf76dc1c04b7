/*
 * Shows a list of notifications in a RecyclerView, one inflated notify row per
 * NotificationResponse.DataBean, filling in its title, description and creation time. The
 * constructor keeps the caller's list by reference and reads it on every bind and count, so
 * changes to that list show only after the caller notifies the adapter.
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
import com.app.earnsmartly.response.NotificationResponse;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    Context context;
    List<NotificationResponse.DataBean> dataBeanList;
    /**
     * Holds the holder most recently made by onCreateViewHolder; binding uses the holder
     * RecyclerView passes in, not this field.
     */
    Holder holder;

    public NotificationAdapter(Context context,List<NotificationResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notify, parent,false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Log.e("get question", "" + dataBeanList.get(position).getTitle());
        Log.e("get question", "" + dataBeanList.get(position).getDescription());

        // Each of the three fields is checked for null before use, and a null one leaves its
        // TextView as it was, so a reused holder keeps the value from the row it showed before.
        String title = dataBeanList.get(position).getTitle();
        String description = dataBeanList.get(position).getDescription();
        String time = dataBeanList.get(position).getCreated_at();

            if (title != null){
                holder.notificationTitle.setText(dataBeanList.get(position).getTitle());
            }

            if (description != null){
                holder.notificationBody.setText(dataBeanList.get(position).getDescription());
            }
            if (time != null){
                holder.notificationDate.setText(dataBeanList.get(position).getCreated_at());
            }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows instead of throwing.
        if(dataBeanList != null){
            return dataBeanList.size();
        }else{
            return 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView notificationTitle, notificationDate, notificationBody;

        public Holder(@NonNull View itemView) {
            super(itemView);

            // The ids come from the notify layout; the lookups run once per holder here, so
            // binding does none.
            notificationTitle = itemView.findViewById(R.id.notifyTitle);
            notificationBody = itemView.findViewById(R.id.notifyDesc);
            notificationDate = itemView.findViewById(R.id.notifyDate);
        }
    }
}
