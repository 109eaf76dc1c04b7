/*
 * Lists shop sites in a RecyclerView. Each shoplist row shows the site's image, loaded by Picasso
 * with ic_user as the placeholder, and the site's name. Tapping a row opens ShopDetails with the
 * site's link in the "Shopurl" extra. A click goes from the row's own OnClickListener in
 * MyViewHolder to an ItemClickListner that onBindViewHolder installs for the current item.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.News.ItemClickListner;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.ShopDetails;
import com.app.earnsmartly.response.ShopResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyViewHolder>{
    String TAG = "ShopAdapter";
    Context context;
    List<ShopResponse.ResponseBean.DataBean> dataBeanList;
    /**
     * Last holder made by onCreateViewHolder; binding uses the holder passed in.
     */
    MyViewHolder holder;

    public ShopAdapter(Context context,List<ShopResponse.ResponseBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList= dataBeanList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shoplist, parent,false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        String image = dataBeanList.get(position).getImage();
        String sitename = dataBeanList.get(position).getName();
        // Read once per bind. The click listener below captures siteurl, so the URL opened is the
        // one from this bind.
        String siteurl = dataBeanList.get(position).getLink();

        Log.e("SiteUrl","" + siteurl);
        Log.e("SiteName","" + sitename);
        Log.e("SiteImage","" + image);


            Picasso.get().load(image).placeholder(R.drawable.ic_user).into(holder.imageView);
            holder.sitename.setText(sitename);

            // Set on every bind, replacing the one before, so a recycled holder opens the link of
            // the item it now shows. The pos argument is unused.
            holder.setItemClickListner(new ItemClickListner() {
                @Override
                public void onclick(View v, int pos, boolean isLongClick) {
                    Intent intent = new Intent(context,ShopDetails.class);
                    intent.putExtra("Shopurl",siteurl);
                    context.startActivity(intent);
                }
            });
        }
    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView sitename;
        ItemClickListner itemClickListner;

        public void setItemClickListner(ItemClickListner itemClickListner) {
            this.itemClickListner = itemClickListner;
        }


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.shopimage);
            sitename = itemView.findViewById(R.id.sitename);

            // The row sends its clicks to onClick below, which relies on onBindViewHolder having
            // set itemClickListner first.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListner.onclick(v,getAdapterPosition(),false);
        }
    }
}
