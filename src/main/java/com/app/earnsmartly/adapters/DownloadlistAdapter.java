/*
 * Shows downloaded file names in a RecyclerView, one downloaditem row per DownloadListResponse;
 * each Holder looks up its name view once, and onBindViewHolder writes the entry's file name into
 * it.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.response.DownloadListResponse;

import java.util.List;

public class DownloadlistAdapter extends RecyclerView.Adapter<DownloadlistAdapter.Holder> {
    String TAG = "PlayGamesAdapter";
    /**
     * Keeps the holder most recently created by onCreateViewHolder; binding uses the holder passed
     * in.
     */
    Holder holder;
    Context context;
    List<DownloadListResponse> dataBeanList;

    public DownloadlistAdapter(Context context, List<DownloadListResponse> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the inflater service of the constructor's context rather than the
        // parent's context.
        LayoutInflater li = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View v = li.inflate(R.layout.downloaditem, parent, false);
        holder = new Holder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String fileName = dataBeanList.get(position).getDownloadFileName();
        Log.e("Check", dataBeanList.get(position).getDownloadFileName() + "");
        // Names longer than 25 characters are cut to their first 25 with no marker added; for
        // example a 30-character name loses its last 5 characters, while one of exactly 25 shows
        // in full.
        if (fileName.length() > 25) {
            holder.fileName.setText(fileName.substring(0, 25));
        } else {
            holder.fileName.setText(fileName);
        }

    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView fileName;

        public Holder(@NonNull View itemView) {
            super(itemView);


            fileName = (TextView) itemView.findViewById(R.id.download_File_Name);

        }


    }
}
