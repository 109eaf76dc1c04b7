/*
 * Shows news articles as news_layout rows with an image, a title and a relative publish time, and
 * opens an article's web address in DetailArticle on a tap. onBindViewHolder loads the image with
 * Picasso, shortens long titles, parses the ISO 8601 publish time for the time view and sets a
 * click listener that reads the URL at the tapped position. ListNewsViewHolder finds its views
 * once and forwards row clicks to that listener.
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

import com.app.earnsmartly.News.Article;
import com.app.earnsmartly.News.DetailArticle;
import com.app.earnsmartly.News.ISO8601Parse;
import com.app.earnsmartly.News.ItemClickListner;
import com.app.earnsmartly.R;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ListNewsViewHolder> {

    private Context context;
    private List<Article> articleList;



    public NewsAdapter(List<Article> articleList, Context context) {
        this.articleList = articleList;
        this.context = context;
    }
    @Override
    public ListNewsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout, parent, false);
        return new ListNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListNewsViewHolder holder, int position) {
        Log.e("NEWSIMAGE",articleList.get(position).getUrlToImage()+"");
        Log.e("title",articleList.get(position).getTitle()+"");
        Log.e("date",articleList.get(position).getPublishedAt()+"");
        String urlimage=articleList.get(position).getUrlToImage();
        // Picasso loads the image in the background and sets it into the circular view when it
        // arrives, replacing any earlier request for this recycled view.
        Picasso.get().load(urlimage).into(holder.article_image);
        // A null title shows as empty; a 70-character title shows 65 characters plus ".....".
        if (articleList.get(position).getTitle() != null && articleList.get(position).getTitle().length() >65) {
            holder.article_title.setText(articleList.get(position).getTitle().substring(0,65) + ".....");
        } else
            holder.article_title.setText(articleList.get(position).getTitle());
        Date date = null;
        try {
            // A failed parse leaves the date null, and the time view is then cleared.
            date = ISO8601Parse.parse(articleList.get(position).getPublishedAt());


        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            // The view shows the time relative to this epoch value in milliseconds.
            holder.article_time.setReferenceTime(date.getTime());

            Log.e("data",date.getTime()+"");
        } else {
            // Emptying the text also removes any time left from the article this recycled holder
            // showed before.
            holder.article_time.setReferenceTime(-1);
            holder.article_time.setText("");
        }
        // The click uses the position passed by the holder, which reads the list afresh; a click
        // while the holder has no position (during a list change or layout) is ignored.
        holder.setItemClickListner(new ItemClickListner() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {
                if (position == RecyclerView.NO_POSITION) return;
                Intent e=new Intent(context, DetailArticle.class);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag lets this adapter work with any context.
                e.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.e("url",articleList.get(position).getUrl());
                e.putExtra("webURL", articleList.get(position).getUrl());
                context.startActivity(e);

            }
        });

    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }
    /**
     * Static, so the holder keeps no reference to the adapter; it reaches the adapter's data only
     * through the listener set in onBindViewHolder.
     */
    public static class ListNewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CircleImageView article_image;
        TextView article_title;
        RelativeTimeTextView article_time;
        ItemClickListner itemClickListner;
        public ListNewsViewHolder(View itemView) {
            super(itemView);
            article_image = itemView.findViewById(R.id.article_image);
            article_time = itemView.findViewById(R.id.article_time);
            article_title = itemView.findViewById(R.id.article_title);
            itemView.setOnClickListener(this);

        }
        public void setItemClickListner(ItemClickListner itemClickListner)
        {
            this.itemClickListner=itemClickListner;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in the adapter, which the listener
            // checks against NO_POSITION.
            itemClickListner.onclick(v,getAdapterPosition(),false);
        }
    }

}
