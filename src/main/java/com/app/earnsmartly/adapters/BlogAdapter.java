/*
 * Lists blog posts in a RecyclerView, one blog_item row per entry showing an image and a shortened
 * description. Tapping a row opens blogdetails with the post's link. The holder finds its views
 * and listens for taps on the whole row. Each bind loads the image with Picasso, sets the
 * description and installs a new listener that carries the link as the Blog_Link extra.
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

import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.News.ItemClickListner;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.blogdetails;
import com.app.earnsmartly.response.BLogResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.Holder> {


    Context context;
    List<BLogResponse.Data> dataBeanList;
    String TAG = "BlogAdapter";
    Holder holder;

    public BlogAdapter(Context context, List<BLogResponse.Data> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;

    }

    @Override
    public BlogAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View convertView = layoutInflater.inflate(R.layout.blog_item, parent, false);
        holder = new Holder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String blog_image = dataBeanList.get(position).getBlog_img();
        final String blog_description = dataBeanList.get(position).getBlog_desc();

        // The link is captured here so each row's listener keeps the link of the entry bound at
        // that moment.
        final String blogurl = dataBeanList.get(position).getBloglink();

        Log.e("BlogREsponsedesc", "" + blog_description);
        Log.e("BlogREsponseblogurl", "" + blogurl);
        Log.e("BlogREsponseimg", "" + blog_image);
        // Set anew on every bind, so a recycled row does not open the link of its earlier entry.
        holder.setItemClickListner(new ItemClickListner() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {

                Intent intent = new Intent(context, blogdetails.class);
                intent.putExtra("Blog_Link", blogurl);
                context.startActivity(intent);

            }
        });
        if (blog_image != null) {
            // Picasso shows ic_user until the image at blog_image has loaded.
            Picasso.get().load(blog_image).placeholder(R.drawable.ic_user).into(holder.blog_img);
        }

        // Descriptions longer than 65 characters are cut to 65 and end with "....."; for example,
        // a 100-character text shows its first 65 characters plus the five dots. A null
        // description shows as empty.
        if (blog_description != null && blog_description.length() > 65) {
            holder.blog_desc.setText(blog_description.substring(0,65)+".....");
        } else {

            // Texts of 65 characters or fewer appear here unchanged.
            holder.blog_desc.setText(blog_description);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at each call.
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView blog_article,blog_desc;
        ImageView blog_img;
        ItemClickListner itemClickListner;


        public Holder(View itemView) {
            super(itemView);

            // Taps on any part of the row go to onClick, which forwards them to the listener set
            // during binding.
            itemView.setOnClickListener(this);
            blog_desc = itemView.findViewById(R.id.blogDesc);
            blog_img = itemView.findViewById(R.id.blogImage);
        }

        public void setItemClickListner(ItemClickListner itemClickListner) {
            this.itemClickListner = itemClickListner;
        }

        @Override
        public void onClick(View view) {
            itemClickListner.onclick(view, getAdapterPosition(), false);

        }
    }
}
