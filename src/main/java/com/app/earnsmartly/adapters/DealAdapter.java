/*
 * Lists deals in a RecyclerView and places a banner ad row after every three deals. getItemCount
 * adds the ad rows, getItemViewType marks every third position after the first as an ad,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder maps a content position
 * back to a deal with getRealPosition. Deal rows show the title, description and image, and a tap
 * opens the deal link through an ACTION_VIEW intent. ButterKnife fills MyViewHolder's views, while
 * an ad row configures and shows its banner when its holder is made.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.News.ItemClickListner;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.DealsResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int CONTENT_TYPE = 1;
    private static final int AD_Type = 2;
    /**
     * Spacing of ad rows: positions 3, 6, 9 and so on hold ads.
     */
    private static final int LIST_AD_DELTA = 3;
    String TAG = "PlayGamesAdapter";
    public Context mContext;
    private List<DealsResponse.Data> dataList;

    public DealAdapter(Context mContext, List<DealsResponse.Data> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two codes below, so one branch always sets this.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case AD_Type:
                View v1 = layoutInflater.inflate(R.layout.ads_layout, parent, false);
                viewHolder = new ViewHolderAd(v1);
                break;

            case CONTENT_TYPE:
                View v2 = layoutInflater.inflate(R.layout.list_deals_list, parent, false);
                viewHolder = new MyViewHolder(v2);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The deal index is worked out before the type check, for ad rows too; for example
        // position 4 maps to deal index 3 and position 7 to index 5.
        DealsResponse.Data model = dataList.get(getRealPosition(holder.getAdapterPosition()));

        // Ad rows need no binding here, as their banner is set up in ViewHolderAd's constructor.
        switch (holder.getItemViewType()) {
            case CONTENT_TYPE:
                final MyViewHolder viewHolder = (MyViewHolder) holder;
                Log.e(TAG, "PlayGames Item" + dataList.size());
                Log.e(TAG, "PlayGames Id" + model.getId());
                viewHolder.tvDealsDesc.setText(model.getDealDesc());
                viewHolder.tvDealsTitle.setText(model.getDealName());
                Picasso.get().load(model.getDealImage()).placeholder(R.drawable.ic_user).into(viewHolder.ivDealsLogo);
                // The listener captures this row's deal, so a tap opens the link of the deal last
                // bound to the holder.
                viewHolder.setItemClickListner(new ItemClickListner() {
                    @Override
                    public void onclick(View view, int position, boolean isLongClick) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(model.getDealLink()));
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

    }


    @Override
    public int getItemCount() {
        // Adds one ad row per three items, and only once the list holds more than three; for
        // example 7 items give (7 - 2) / 2 = 2 ads and 9 rows, 8 items 3 ads and 11 rows, while 3
        // items give none.
        int actualCount = dataList.size() > 0 && dataList.size() > LIST_AD_DELTA ? (dataList.size() - 2) / (LIST_AD_DELTA - 1) : 0;
        return dataList.size() + actualCount;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is excluded because 0 % 3 is 0; for example positions 0, 1 and 2 are deals, 3
        // is an ad, 4 and 5 deals, 6 an ad.
        if (position > 0 && position % LIST_AD_DELTA == 0) {
            return AD_Type;
        } else {
            return CONTENT_TYPE;
        }

    }


    public static class ViewHolderAd extends RecyclerView.ViewHolder {

        public ViewHolderAd(View v) {
            super(v);

            // Each ad holder builds its own config and starts its banner once, at creation; a
            // recycled ad holder keeps the banner it already shows.
            final AerServConfig config = new AerServConfig(v.getContext(), "YOUR_AERSERV_PLACEMENT_ID");

            AerServBanner banner = v.findViewById(R.id.play_banner);
            banner.configure(config).show();
        }
    }

    // Maps an adapter position to a data index, skipping the interleaved ad slots
    private int getRealPosition(int position) {
        return position - position / LIST_AD_DELTA;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_deals_logo)
        ImageView ivDealsLogo;
        @BindView(R.id.tv_deals_title)
        TextView tvDealsTitle;
        @BindView(R.id.tv_deals_desc)
        TextView tvDealsDesc;
        ItemClickListner itemClickListner;
        public MyViewHolder(View v) {
            super(v);
            // The whole row is clickable; onClick forwards the adapter position to the listener
            // set at bind time.
            v.setOnClickListener(this);
            // Fills the @BindView fields below from their view ids.
            ButterKnife.bind(this, v);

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
