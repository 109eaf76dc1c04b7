/*
 * Shows the signed-in user's spin history as a vertical list. onCreate reads the user ID from the
 * session, sets up the toolbar and list, and calls getspinhistory, which queries the history API
 * with "3" and that user. A successful response with data fills the list through
 * SpinHIstoryAdapter, and an empty list swaps the list for a "no history" text. An unsuccessful
 * response or a missing body shows a retry toast, while network failures are only printed.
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
import com.app.earnsmartly.adapters.SpinHIstoryAdapter;
import com.app.earnsmartly.response.HistoryResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpinHistory extends EarnSmartlyActivity {


    /**
     * Gets its layout manager in onCreate and its adapter only once data arrives.
     */
    RecyclerView recyclerView;
    String TAG = "SpinHistory";
    /**
     * Read from the session in onCreate before the request is sent.
     */
    String userid;

    SessionManager session;
    TextView tv_no_spin_history_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_history);
        recyclerView =(RecyclerView)findViewById(R.id.list_spin);
        // Starts the base class's ad loading before the rest of the screen is set up.
        loadInterstitialAd();
        tv_no_spin_history_list =(TextView)findViewById(R.id.tv_no_spin_history_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        session = new SessionManager(getApplicationContext());

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Toolbar navigation acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The session stores user details under string keys; "UserID" selects whose history is
        // fetched.
        userid = session.getUserDetails().get("UserID");
        Log.e(TAG, "ListResp "+userid);
        getspinhistory();
    }

    private void getspinhistory() {
        // The first argument separates this screen's history from VideoHistory's, which passes "5"
        // to the same endpoint.
        WebRequest.getClient().historyresponseapi("3",userid).enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                // Read before the success check, so it is only logged.
                HistoryResponse responselist= response.body();
                Log.e(TAG, "ListResp "+responselist);
                // A non-2xx status falls to the toast in the else branch.
                if (response.isSuccessful()) {
                    HistoryResponse mainListResponse = response.body();
                    Log.e(TAG, "ListResp "+(mainListResponse != null ? mainListResponse.getId() : null));
                    if (mainListResponse != null) {
                        Log.e("Checking","Video Adapter Is getting or not");
                        List<HistoryResponse.DataBean> dataList = mainListResponse.getData();
                        Log.e(TAG, "DataList "+mainListResponse.getData());

                        // A list of size 0 goes to the empty state; otherwise the adapter is built
                        // from the same list.
                        if (dataList.size() != 0){
                            Log.e(TAG,"Video Adapter Is getting ");


                            tv_no_spin_history_list.setVisibility(View.GONE);
                            // Built from the response list and attached directly. The request runs
                            // once per onCreate, so this is the only adapter set.
                            SpinHIstoryAdapter mAdapter = new SpinHIstoryAdapter(SpinHistory.this, dataList);
                            Log.e(TAG,"Video Adapter Is getting "+dataList);
                            Log.e(TAG,"Video Adapter Is getting "+dataList.size());
                            Log.e(TAG,"Video Adapter Is getting "+mAdapter);
                            recyclerView.setAdapter(mAdapter);
                            Log.e(TAG,"Video Adapter Is getting "+recyclerView);
                        }else {

                            // Hides the list and shows the message, so an empty history reads as
                            // text rather than a blank area.
                            recyclerView.setVisibility(View.GONE);
                            tv_no_spin_history_list.setVisibility(View.VISIBLE);
                        }


                    } else {
                        Toast.makeText(SpinHistory.this, "please try again", Toast.LENGTH_LONG).show();

                    }
                }else {
                    Toast.makeText(SpinHistory.this, "please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                // Failures are only printed; the user sees no message and the list stays empty.
                t.printStackTrace();
            }
        });
    }
}
