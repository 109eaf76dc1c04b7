/*
 * Lists playable games in a RecyclerView with an ad banner row placed after every few games.
 * getItemCount adds ad slots to the list size, getItemViewType marks which adapter positions are
 * ads, and onCreateViewHolder inflates a game row or a banner row to match. For game rows,
 * getRealPosition turns the adapter position back into an index into mList, and pressing a row's
 * play button opens PlayGamesDetails with that game's link as the "GameUrl" extra. These methods
 * must agree on the spacing, so they all read LIST_AD_DELTA.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.News.ItemClickListner;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.PlayGamesDetails;
import com.app.earnsmartly.response.PlayGamesResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlayGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = "PlayGamesAdapter";
    private List<PlayGamesResponse.Data> mList;
    public Context mContext;
    private static final int CONTENT_TYPE = 1;
    private static final int AD_Type = 2;
    /**
     * Spacing of the ad rows: positions 3, 6, 9 and so on are ads. Changing it shifts
     * getItemViewType, getItemCount and getRealPosition together.
     */
    private static final int LIST_AD_DELTA = 3;

    public PlayGamesAdapter(Context context, List<PlayGamesResponse.Data> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This stays null only for a view type other than the two below, and getItemViewType never
        // returns another.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {

            case CONTENT_TYPE:
                View itemView = inflater.inflate(R.layout.playgames, parent, false);
                viewHolder = new MyViewHolder(itemView);
                break;

            case AD_Type:
                View admobView = inflater.inflate(R.layout.ads_layout, parent, false);
                viewHolder = new ViewHolderAdMob(admobView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Ad rows need no binding, because the ViewHolderAdMob constructor sets up their banner.
        if (getItemViewType(position) == CONTENT_TYPE) {
            // Example: adapter position 4 maps to 4 - 4 / 3 = 3, the fourth game, because one ad
            // at position 3 comes before it.
            final PlayGamesResponse.Data model = mList.get(getRealPosition(holder.getAdapterPosition()));
            Log.e(TAG, "PlayGames Item" + mList.size());
            Log.e(TAG, "PlayGames Id" + model.getId());

            switch (holder.getItemViewType()) {
                case CONTENT_TYPE:
                    final MyViewHolder myHolder = (MyViewHolder) holder;
                    myHolder.games_names.setText(model.getGame_name());

                    Picasso.get().load(model.getGame_img()).placeholder(R.drawable.ic_user).into(myHolder.games_logo);

                    // The listener is replaced on every bind, so a recycled holder launches the
                    // link of the game it now shows, which model captures.
                    myHolder.setItemClickListner(new ItemClickListner() {
                        @Override
                        public void onclick(View v, int itemPosition, boolean isLongClick) {
                            Intent intent = new Intent(mContext, PlayGamesDetails.class);
                            intent.putExtra("GameUrl", model.getGame_link());
                            Log.e(TAG, "" + model.getGame_link());
                            mContext.startActivity(intent);

                        }
                    });
            }
        }


    }

    @Override
    public int getItemViewType(int position) {

        // every LIST_AD_DELTA-th position after the first holds an ad
        if (position > 0 && position % LIST_AD_DELTA == 0) {
            return AD_Type;
        } else {
            return CONTENT_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        int additionalContent = 0;
        // With 10 items this adds (10 - 2) / 2 = 4 ad slots for 14 rows, one at each multiple of
        // LIST_AD_DELTA; lists of LIST_AD_DELTA items or fewer get none.
        if (mList.size() > 0 && mList.size() > LIST_AD_DELTA) {
            additionalContent = (mList.size() - 2) / (LIST_AD_DELTA - 1);
        }

        return mList.size() + additionalContent;
    }


    // maps an adapter position to its index in mList, skipping the ad slots
    private int getRealPosition(int position) {
        // Subtracts the number of ad slots at or before position; at position 7 that is 7 / 3 = 2,
        // giving index 5.
        return position - position / LIST_AD_DELTA;
    }

    /**
     * Each ad row builds its AerServ banner once, when the holder is created, and starts showing
     * it there; onBindViewHolder does nothing for ad rows, so rebinding does not reload it.
     */
    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public ViewHolderAdMob(View itemView) {
            super(itemView);
            String placementId = "YOUR_AERSERV_PLACEMENT_ID";
            AerServConfig config = new AerServConfig(itemView.getContext(), placementId);
            AerServBanner banner = (AerServBanner) itemView.findViewById(R.id.play_banner);
            // Configure the banner and load the ad
            banner.configure(config).show();
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView games_names;
        Button btn_play;
        ImageView games_logo;
        ItemClickListner itemClickListner;

        public void setItemClickListner(ItemClickListner itemClickListner) {
            this.itemClickListner = itemClickListner;
        }

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);

            games_names = itemView.findViewById(R.id.tv_game_name);
            btn_play = itemView.findViewById(R.id.btn_play);
            games_logo = itemView.findViewById(R.id.iv_games_logo);

            // Only the play button is wired at construction. Its handler also installs itself on
            // the whole row, so after the first press a tap anywhere on the row runs the same
            // code. It then forwards to itemClickListner, which onBindViewHolder sets for game
            // rows.
            btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.setOnClickListener(this);
                    itemClickListner.onclick(v, getAdapterPosition(), false);
                }
            });

        }
    }

}
