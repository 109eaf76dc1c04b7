/*
 * Shows a list of sharing items from the server. onCreate sets up a vertical RecyclerView and a
 * toolbar whose back arrow acts like the back key, then initData fetches the list in the
 * background. Once the response arrives, an EnglishAdapter is attached with the returned data, so
 * the list stays empty until then or after a failure.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.EnglishAdapter;
import com.app.earnsmartly.response.InviteandEarnResponse;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnglishSharelist extends AppCompatActivity {
    RecyclerView recyclerView;
    String TAG = "English Share ";







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_sharelist);
         recyclerView = findViewById(R.id.English);
        // Vertical and not reversed, so items read top to bottom in server order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow goes through onBackPressed, so it behaves exactly like the system back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initData();

    }

    private void initData() {

        // The callback runs on the main thread, after onCreate has returned.
        WebRequest.getClient().getenglishshare().enqueue(new Callback<InviteandEarnResponse>() {
            @Override
            public void onResponse(Call<InviteandEarnResponse> call, Response<InviteandEarnResponse> response) {
                if (response.isSuccessful()) {
                    InviteandEarnResponse  englishSharing = response.body();
                    Log.e("English", "" + englishSharing.getStatus());
                    // Raw List, passed to EnglishAdapter as received with no filtering.
                    List dataList = englishSharing.getData();

                    Log.e(TAG, "DataList "+dataList);
                    EnglishAdapter  inviteAdapter = new EnglishAdapter(EnglishSharelist.this,dataList);
                    recyclerView.setAdapter(inviteAdapter);
                } else {
                    // A non-success HTTP status gets the same toast as a network failure.
                    Toast.makeText(EnglishSharelist.this, "please Try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InviteandEarnResponse> call, Throwable t) {
                // A network failure prints the trace and toasts, and no adapter is set.
                t.printStackTrace();
                Toast.makeText(EnglishSharelist.this, "please Try again", Toast.LENGTH_LONG).show();
            }



        });




    }
}
