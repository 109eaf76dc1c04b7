/*
 * Lists the signed-in user's history entries in a vertical RecyclerView, or shows a no-history
 * label when the server returns none. onCreate reads the user id from SessionManager and sets up
 * the list and the toolbar. Only after that does it send the history request, so the callback
 * finds the list and the label ready. The reply is turned into a ThirtyDaysHistoryAdapter, and
 * nothing else on the screen changes afterwards.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.ThirtyDaysHistoryAdapter;
import com.app.earnsmartly.response.HistoryResponse;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class thirtydayshistory extends AppCompatActivity {

    String TAG = "ThirtyDaysHistory";
    String userId;
    RecyclerView recyclerView;
    HashMap<String, String> userDetails;
    SessionManager sessionManager;

    TextView tvno30dayshistorylist;

    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirtydayshistory);
        recyclerView = findViewById(R.id.list_thirtydays);
        tvno30dayshistorylist = findViewById(R.id.tv_no_30_days_history_list);
        sessionManager    = new SessionManager(this);
        userDetails = sessionManager.getUserDetails();
        userId = userDetails.get("UserID");
        Log.e(TAG, "UserDetails " + userId + " ");
        // A layout manager has to be set before an adapter is attached, or the RecyclerView draws
        // nothing; this one lays rows out top to bottom, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(thirtydayshistory.this, RecyclerView.VERTICAL, false));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow behaves like the system back key, which closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        getthirtydayshistory();


    }

    /**
     * Sends the literal "8" together with the user id to historyresponseapi and fills the list
     * from the reply asynchronously.
     */
    private void getthirtydayshistory() {
        Call<HistoryResponse> call = WebRequest.getClient().historyresponseapi("8",userId);
        call.enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                final HistoryResponse moviesResponse1 = response.body();
                Log.e(TAG, "ListResp " + moviesResponse1);
                // Non-2xx replies and a null body are passed over without any message, so the list
                // and the label keep their layout state.
                if (response.isSuccessful()) {
                    final HistoryResponse moviesResponse = response.body();
                    if (moviesResponse != null) {
                        Log.e(TAG, "ListResp " + moviesResponse.getId());
                        Log.e("Checking", "Video Adapter Is getting or not");
                        final List<HistoryResponse.DataBean> thirtydayshistory = moviesResponse.getData();
                        Log.e(TAG, "DataList " + moviesResponse.getData());
                        // An empty data list hides the RecyclerView and shows the label; a list
                        // with entries hides the label and attaches a new adapter built from the
                        // whole list.
                        if (thirtydayshistory.size() != 0) {

                            Log.e(TAG, "Video Adapter Is getting ");
                            tvno30dayshistorylist.setVisibility(View.GONE);
                            ThirtyDaysHistoryAdapter videoHistoryAdapter = new ThirtyDaysHistoryAdapter(thirtydayshistory.this, thirtydayshistory);
                            Log.e(TAG, "Video Adapter Is getting " + thirtydayshistory);
                            recyclerView.setAdapter(videoHistoryAdapter);
                            Log.e(TAG, "Video Adapter Is getting " + recyclerView);
                        }  else {

                            recyclerView.setVisibility(View.GONE);
                            tvno30dayshistorylist.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                // Failures are only logged; the screen then keeps what the layout shows by
                // default.
                t.printStackTrace();

            }
        });
    }
}
