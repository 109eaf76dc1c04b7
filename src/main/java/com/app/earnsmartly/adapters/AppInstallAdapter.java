/*
 * Feeds a RecyclerView with app offers, one list_app_install card per entry, and opens AppDetails
 * when a card is tapped. onCreateViewHolder inflates the card, and the Holder binds its views with
 * ButterKnife and listens for taps on the whole item. onBindViewHolder fills the texts and logo
 * from the entry at that position and installs a fresh click listener. That listener carries the
 * entry's title, logo, description, URL and points as extras, so AppDetails receives the values
 * shown on that card.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.earnsmartly.News.ItemClickListner;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.AppDetails;
import com.app.earnsmartly.response.AppListResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppInstallAdapter extends RecyclerView.Adapter<AppInstallAdapter.Holder> {


    Context context;
    List<AppListResponse.DataBean> dataBeanList;
    String TAG = "AppInstallAdapter";
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently created
     * holder.
     */
    Holder holder;

    public AppInstallAdapter(Context context, List<AppListResponse.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;

    }

    @Override
    public AppInstallAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View convertView = layoutInflater.inflate(R.layout.list_app_install, parent, false);
        holder = new Holder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Each getter reads the entry at position, and all five values are kept as finals so the
        // click listener built below can use them later.
        final String title = dataBeanList.get(position).getTitle();
          final  String desc = dataBeanList.get(position).getDescription();
            final String appLogo = dataBeanList.get(position).getApp_logo();
             final String appUrl = dataBeanList.get(position).getApp_url();
        Log.e("AppURl","" + appUrl);
           final String points = dataBeanList.get(position).getPoints();

        // The texts are cleared first and each is set only when it is non-null, so a recycled
        // holder keeps no text from an earlier row when the new row's value is null.
        holder.tvAppTitle.setText("");
        holder.tvAppDesc.setText("");
        holder.tvCoins.setText("");
        if (title != null) {
            holder.tvAppTitle.setText(title);
        }

        if (desc != null) {
            holder.tvAppDesc.setText(desc);
        }
        if (appLogo != null) {
            Log.d("set image", "cant set image");
            // Picasso shows the ic_user placeholder until the logo at that URL has loaded into the
            // image view.
            Picasso.get().load(appLogo).placeholder(R.drawable.ic_user).into(holder.ivAppLogo);
        }
        if (points != null) {
            // Points get a suffix; for example "50" becomes "50 COINS".
            holder.tvCoins.setText(points+ " COINS");
        }

        // The listener is replaced on every bind, so a recycled holder opens the details of the
        // entry it now shows rather than an earlier one.
        holder.setItemClickListner(new ItemClickListner() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {

                Intent intent = new Intent(context, AppDetails.class);
                intent.putExtra("AppTitle",title);
                intent.putExtra("AppLogo",appLogo);
                intent.putExtra("AppDesc",desc);
                intent.putExtra("AppUrl",appUrl);
                intent.putExtra("AppPoints",points);
                // The array holds a single Intent, so this starts just the one AppDetails screen.
                context.startActivities(new Intent[]{intent});


            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is used as it was given, so its size at each call decides how many cards exist.
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cv_main)
        CardView cvMain;
        @BindView(R.id.iv_app_logo)
        ImageView ivAppLogo;
        @BindView(R.id.tv_app_title)
        TextView tvAppTitle;
        @BindView(R.id.tv_coins)
        TextView tvCoins;
        @BindView(R.id.tv_app_desc)
        TextView tvAppDesc;
        ItemClickListner itemClickListner;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setItemClickListner(ItemClickListner itemClickListner) {
            this.itemClickListner = itemClickListner;
        }

        @Override
        public void onClick(View view) {
            // The position is passed on, but the listener set in onBindViewHolder uses its
            // captured values instead.
            itemClickListner.onclick(view, getAdapterPosition(), false);

        }
    }
}
