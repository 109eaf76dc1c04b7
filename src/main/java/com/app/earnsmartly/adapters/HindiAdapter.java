/*
 * Lists Hindi descriptions from InviteandEarnResponse.Data entries, one hindi_item row each; a tap
 * opens hindishare with that row's full text. onBindViewHolder shortens the visible text and sets
 * a new listener on the holder at each bind, and the Holder forwards row clicks to it.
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
import com.app.earnsmartly.activities.hindishare;
import com.app.earnsmartly.response.InviteandEarnResponse;

import java.util.List;

public class HindiAdapter extends RecyclerView.Adapter<HindiAdapter.Holder> {
    /**
     * Holds the holder last created in onCreateViewHolder; onBindViewHolder works with the one it
     * is handed.
     */
    Holder holder;
    Context context;


    List<InviteandEarnResponse.Data> dataBeanList;
    public HindiAdapter(Context context,List<InviteandEarnResponse.Data> dataBeanList) {
        this.context = context;
        this.dataBeanList=dataBeanList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.hindi_item, parent, false);
        holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
     // Final so the listener below can capture it and pass on the untruncated text.
     final  String hindidata=dataBeanList.get(position).getHindi_description();
        Log.e("hindiList",dataBeanList.get(position).getHindi_description()+"");
        // A 30-character description becomes its first 25 characters followed by "....."; one of
        // up to 25 characters appears as it is.
        if (hindidata.length() >25) {
            holder.tvhindidata.setText(hindidata.substring(0,25) + ".....");
        } else
            holder.tvhindidata.setText(hindidata);
        holder.setItemClickListner(new ItemClickListner() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {

                Intent i=new Intent(context, hindishare.class);
                // The text travels under the key "Data", unlike "DataEnglish" in the English list.
                i.putExtra("Data",hindidata);
                context.startActivities(new Intent[]{i});
            }
        });

    }


    @Override
    public int getItemCount() {
        return  dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{
    TextView tvhindidata;
    ItemClickListner itemClickListner;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tvhindidata = (TextView) itemView.findViewById(R.id.Invitedata);
            // Row clicks go to onClick, which hands getAdapterPosition to the listener; the
            // listener set here ignores that position.
            itemView.setOnClickListener(this);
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
