/*
 * Shows a list of ShopWebResponse.Data entries as rows, each with a name and a circular image, and
 * opens a web view for the tapped entry. RecyclerView calls onCreateViewHolder to inflate web_item
 * rows and onBindViewHolder to fill them. Each bind gives the holder a fresh listener, and the
 * holder's own click handler forwards the tap with its current adapter position. Bind and click
 * both read the shared list and context, so the list must still hold that position when the user
 * taps.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.News.ItemClickListner;
import com.app.earnsmartly.R;
import com.app.earnsmartly.fragments.webviewFragment;
import com.app.earnsmartly.response.ShopWebResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WebShortcutAdapter extends RecyclerView.Adapter<WebShortcutAdapter.ViewHolder> {

    /**
     * Held by reference and read at both bind and click time; it must be non-null because
     * getItemCount calls size() on it.
     */
    private List<ShopWebResponse.Data> databeanlist ;
    /**
     * Used to start the web view screen, so it must be able to call startActivity.
     */
    private Context context;


    public WebShortcutAdapter(Context context, List<ShopWebResponse.Data>  databeanlist) {

        this.databeanlist = databeanlist;
        this.context = context;
    }






    @Override
    public WebShortcutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.web_item,parent,false);
        return new WebShortcutAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(WebShortcutAdapter.ViewHolder holder, final int position) {

        holder. web_name.setText(databeanlist.get(position).getApp_name());
        Log.e("name",""+databeanlist.get(position).getApp_name());
        // Picasso loads the image URL asynchronously and scales it to 240 by 120 pixels before
        // placing it in the circular view.
        Picasso.get().load(databeanlist.get(position).getApp_image()).resize(240, 120).into(holder.web_image);
        Log.e("image",""+databeanlist.get(position).getApp_image());
        holder.setItemClickListner(new ItemClickListner() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {
                ShopWebResponse.Data databean = databeanlist.get(position);
                Intent webServices = new Intent(context,webviewFragment.class);
                // The app name and generated link are passed under the extra keys Name and URL.
                webServices.putExtra("Name",databean.getApp_name());
                webServices.putExtra("URL",databean.getGenerated_link());
                context.startActivity(webServices);
            }
        });

    }



    @Override
    public int getItemCount() {
        return databeanlist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView web_name;
        private CircleImageView web_image;
        ItemClickListner itemClickListner;


        public ViewHolder(View itemView) {
            super(itemView);


            web_name = itemView.findViewById(R.id.web_name);
            web_image = itemView.findViewById(R.id.article_image);

            // The holder is its own row click listener, so taps reach onClick below.
            itemView.setOnClickListener(this);

        }

        public void setItemClickListner(ItemClickListner itemClickListner) {
            this.itemClickListner = itemClickListner;
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition gives the row's current place in the adapter; onBindViewHolder
            // must have set the listener before any tap.
            itemClickListner.onclick(v,getAdapterPosition(),false);
        }


    }
}
