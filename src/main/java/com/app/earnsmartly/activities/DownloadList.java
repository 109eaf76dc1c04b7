/*
 * Lists the names of the entries in an EarnSmartly folder under external storage. onCreate calls
 * loadData, which turns each folder entry into a name-only DownloadListResponse. That list is
 * handed to a DownloadlistAdapter inside a vertical RecyclerView. When the folder is missing,
 * unreadable or empty, a "No Files" toast appears and the adapter gets an empty list.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.DownloadlistAdapter;
import com.app.earnsmartly.response.DownloadListResponse;

import java.io.File;
import java.util.ArrayList;

public class DownloadList extends AppCompatActivity {

    /**
     * Appended to the external storage root: "/storage/emulated/0" becomes
     * "/storage/emulated/0/mounted/EarnSmartly".
     */
    private static final String IMAGE_DIRECTORY = "/mounted/EarnSmartly";

    RecyclerView rv_download_list;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        rv_download_list = findViewById(R.id.download_list);

        // Reads the folder synchronously on the main thread, before the adapter is created.
        ArrayList<DownloadListResponse> downloadlist = loadData();

        rv_download_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));

        DownloadlistAdapter adapter = new DownloadlistAdapter(this, downloadlist);
        rv_download_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private  ArrayList<DownloadListResponse> loadData() {
        path = Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY;
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        // listFiles returns null when the path is not a readable directory and an empty array when
        // the folder is empty. Both cases take the toast branch.
        File[] files = directory.listFiles();

        ArrayList<DownloadListResponse> downloadList = new ArrayList<>();

        // Every entry, whether a file or a subfolder, becomes one item holding its name, in the
        // order listFiles returned them.
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                Log.d("Files", "FileName:" + files[i].getName());

                String name = files[i].getName();
                downloadList.add(new DownloadListResponse(name));

            }
        }else{
            Toast.makeText(DownloadList.this,"No Files",Toast.LENGTH_LONG).show();
        }
        // Never null, so the adapter always receives a list, possibly an empty one.
        return downloadList;
    }

}
