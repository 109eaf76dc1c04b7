/*
 * Shows the logged-in user's history records fetched from the server. onCreate sets up the list,
 * toolbar and session, reads the user id from the session's stored details, then calls
 * getDailyHistory. getDailyHistory enqueues an asynchronous Retrofit request. Its callback does
 * one of three things: attaches a DailyHistoryAdapter with the returned records, swaps the list
 * for the empty-state text when there are none, or shows a retry toast on a missing body,
 * unsuccessful status or network failure. userid must be set before the request is built, because
 * it is sent with it.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.DailyHistoryAdapter;
import com.app.earnsmartly.response.HistoryResponse;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyHistory extends AppCompatActivity {
    /**
     * Log tag taken from the class name, so messages read "DailyHistory".
     */
    String TAG = DailyHistory.class.getSimpleName();
    RecyclerView recyclerView;
    SessionManager session;
    TextView tv_no_daily_history_list;

    /**
     * Filled in onCreate from the session's details map and sent as the second request argument.
     */
    String userid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_history);
        recyclerView = findViewById(R.id.list_daily);
        tv_no_daily_history_list = findViewById(R.id.tv_no_daily_history_list);

        // Vertical, non-reversed layout, so records stack from top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        session = new SessionManager(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow behaves like the system Back button and leaves this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run before getDailyHistory, which reads userid when it builds the call.
        userid = session.getUserDetails().get("UserID");

        Log.e(TAG, "ListResp " + userid);
        getDailyHistory();

    }

    private void getDailyHistory() {
        // The fixed first argument "2" and the current userid are passed to historyresponseapi as
        // they stand; a new call object is built each time.
        Call<HistoryResponse> videoListCall = WebRequest.getClient().historyresponseapi("2",userid);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so views are updated directly inside them.
        videoListCall.enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {

                HistoryResponse historyResponse = response.body();
                Log.e(TAG,"ListResp "+historyResponse);

                // Only 2xx status codes reach the list logic; any other code falls through to the
                // retry toast.
                if (response.isSuccessful()) {
                    HistoryResponse list = response.body();
                    Log.e(TAG,"ListResp "+(list != null ? list.getId() : null));

                    // A successful status can still carry no body, which gives null here.
                    if (list != null) {
                        Log.e("Checking", "Video Adapter Is getting or not");
                        List dataList = list.getData();
                        Log.e(TAG, "DataList " + list.getData());

                        // A non-empty list hides the placeholder and binds the records through a
                        // new adapter.
                        if (dataList.size() != 0) {
                            Log.e(TAG, "Video Adapter Is getting ");

                            tv_no_daily_history_list.setVisibility(View.GONE);
                            DailyHistoryAdapter adapter = new DailyHistoryAdapter( DailyHistory.this,dataList);
                            Log.e(TAG, "Video Adapter Is getting " + dataList);
                            Log.e(TAG, "Video Adapter Is getting " + dataList.size());
                            Log.e(TAG, "Video Adapter Is getting " + adapter);
                            recyclerView.setAdapter(adapter);
                            Log.e(TAG, "Video Adapter Is getting " + recyclerView);

                        } else {
                            // With zero records, the list is hidden and the "no history" text is
                            // shown in its place.
                            recyclerView.setVisibility(View.GONE);
                            tv_no_daily_history_list.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(DailyHistory.this, "please try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DailyHistory.this, "please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(DailyHistory.this, "please try again", Toast.LENGTH_LONG).show();

            }
        });
    }
}
