/*
 * Defines a RecyclerView adapter for thirtydays_item rows whose count is fixed at zero, so a list
 * using it shows no rows and RecyclerView never calls its create or bind methods. Its holder finds
 * two TextViews and routes row clicks to an ItemClickListner set through setItemClickListner.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.News.ItemClickListner;
import com.app.earnsmartly.R;

public class ThirtyDaysAdapter extends RecyclerView.Adapter<ThirtyDaysAdapter.Holder> {
    Context context;
    /**
     * Last holder made by onCreateViewHolder.
     */
    Holder holder;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.thirtydays_item, parent,false );
        holder = new Holder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView thirtypoints,thirtydayspoints;
        ItemClickListner itemClickListner;

        public void setItemClickListner(ItemClickListner itemClickListner) {
            this.itemClickListner = itemClickListner;
        }

        public Holder(@NonNull View itemView) {
            super(itemView);

            thirtydayspoints = itemView.findViewById(R.id.thirtydayspoints);
            thirtypoints = itemView.findViewById(R.id.thirtypoints);

            // Row taps reach onClick below, which forwards them with the holder's adapter
            // position, so itemClickListner has to be set before the first tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListner.onclick(v,getAdapterPosition(),false);
        }
    }
}
