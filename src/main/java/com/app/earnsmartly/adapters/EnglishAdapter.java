/*
 * Lists English descriptions from InviteandEarnResponse.Data entries, one english_item row each,
 * and opens englishshare with the chosen text when a row is tapped. onBindViewHolder writes a
 * shortened text and installs a fresh click listener on the holder, and the Holder routes every
 * row click to that listener.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.News.ItemClickListner;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.englishshare;
import com.app.earnsmartly.response.InviteandEarnResponse;

import java.util.List;

public class EnglishAdapter extends RecyclerView.Adapter<EnglishAdapter.Holder> {
    Holder holder;
    Context context;
    List<InviteandEarnResponse.Data> dataBeanList;

    public EnglishAdapter(Context context, List<InviteandEarnResponse.Data> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.english_item, parent, false);
        holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
      // Kept final so the click listener below can capture it; the listener sends the full text,
      // not the shortened one.
      final   String invitedata = dataBeanList.get(position).getEnglish_description();
        Log.e("hindiList", dataBeanList.get(position).getEnglish_description() + "");
        // For example a 40-character description shows its first 25 characters plus ".....", while
        // 25 characters or fewer show unchanged.
        if (invitedata.length() >25) {
            holder.tvearning.setText(invitedata.substring(0,25) + ".....");
        } else
            holder.tvearning.setText(invitedata);
        holder.setItemClickListner(new ItemClickListner() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {


                // The position passed to onclick is not used; the text comes from the entry bound
                // to this holder.
                Intent i=new Intent(context, englishshare.class);
                i.putExtra("DataEnglish",invitedata);
                // startActivities with a one-element array starts just this one activity.
                context.startActivities(new Intent[]{i});
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvearning;
        ItemClickListner itemClickListner;
        public Holder(@NonNull View itemView) {
            super(itemView);
            // Registers the holder itself, so a click reaches onClick below and then the listener
            // from onBindViewHolder.
            itemView.setOnClickListener(this);
            tvearning = (TextView) itemView.findViewById(R.id.intvitedata);
        }
        public void setItemClickListner(ItemClickListner itemClickListner)
        {
            this.itemClickListner=itemClickListner;
        }

        @Override
        public void onClick(View v) {
            itemClickListner.onclick(v,getAdapterPosition(),false);
        }
    }
}
