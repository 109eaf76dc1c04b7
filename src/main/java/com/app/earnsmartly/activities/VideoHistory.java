/*
 * Shows the signed-in user's video history in a vertical list. onCreate starts interstitial
 * loading, sets up the toolbar, reads the user ID from the session and calls getvideolist, which
 * queries the history API with "5" for that user. A successful response with data fills the list
 * through VideoHistoryAdapter, and an empty list is replaced by a "no history" text. An
 * unsuccessful response or a missing body shows a retry toast, while network failures are only
 * printed to the stack trace.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.VideoHistoryAdapter;
import com.app.earnsmartly.response.HistoryResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoHistory extends EarnSmartlyActivity {


    RecyclerView recyclerView;
    String TAG = "VideoHistory";
    VideoHistoryAdapter mAdapter;
    TextView tv_no_video_history_list;
    String userid;

    SessionManager sessionManager;
    /**
     * Session details map kept as a field; only "UserID" is read from it.
     */
    HashMap<String, String> userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_history);
        // Starts the base class's ad loading before the toolbar and list are set up.
        loadInterstitialAd();
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Toolbar navigation behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_no_video_history_list = (TextView)findViewById(R.id.tv_no_video_history_list);
        sessionManager = new SessionManager(this);
        userDetails = sessionManager.getUserDetails();
        // Taken from the session before the request, which sends it as the user argument.
        userid = userDetails.get("UserID");

        Log.v(TAG,userid);
        recyclerView =(RecyclerView)findViewById(R.id.video_list);
        // Vertical and not reversed, so entries appear in the order the API returns them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        getvideolist();
    }

    private void getvideolist() {
        // Same endpoint as SpinHistory, with "5" instead of "3" as the first argument.
        WebRequest.getClient().historyresponseapi("5", userid).enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                // Read before the status check and only logged.
                HistoryResponse responselist= response.body();
                Log.e(TAG, "ListResp "+responselist);
                if (response.isSuccessful()) {
                    HistoryResponse mainListResponse = response.body();
                    Log.e(TAG, "ListResp "+(mainListResponse != null ? mainListResponse.getId() : null));
                    // A successful response can still have no body, and that case shows the retry
                    // toast.
                    if (mainListResponse != null) {
                        Log.e("Checking","Video Adapter Is getting or not");
                        List<HistoryResponse.DataBean> dataList = mainListResponse.getData();
                        Log.e(TAG, "DataList "+mainListResponse.getData());

                        // A size of 0 switches to the empty-state text; otherwise the adapter
                        // below is built.
                        if (dataList.size() != 0){
                            Log.e(TAG,"Video Adapter Is getting ");


                            tv_no_video_history_list.setVisibility(View.GONE);
                            // Built from the response list on each successful, non-empty response
                            // and attached directly to the list.
                            VideoHistoryAdapter mAdapter = new VideoHistoryAdapter(VideoHistory.this, dataList);
                            Log.e(TAG,"Video Adapter Is getting "+dataList);
                            Log.e(TAG,"Video Adapter Is getting "+dataList.size());
                            Log.e(TAG,"Video Adapter Is getting "+mAdapter);
                            recyclerView.setAdapter(mAdapter);
                            Log.e(TAG,"Video Adapter Is getting "+recyclerView);
                        }else {

                            // Hides the list and shows the message, so an empty history reads as
                            // text rather than a blank area.
                            recyclerView.setVisibility(View.GONE);
                             tv_no_video_history_list.setVisibility(View.VISIBLE);
                        }


                    } else {
                        Toast.makeText(VideoHistory.this, "please try again", Toast.LENGTH_LONG).show();

                    }
                }else {
                    // Non-2xx statuses end here with the same retry toast as a missing body.
                    Toast.makeText(VideoHistory.this, "please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                // Failures only print; the user gets no toast and the list stays empty.
                t.printStackTrace();
            }
        });
    }

}
