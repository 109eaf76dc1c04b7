/*
 * Lists the signed-in user's magic-reward earnings. onCreate sets up the list, an interstitial ad
 * and the toolbar, reads UserID from SessionManager and starts the request. The history endpoint
 * is called with the magic-reward earning type and the user id. Any successful reply with a body
 * is used: rows go into a MagicHistoryAdapter, while an empty list hides the list and shows the
 * empty-state text. Other replies show "please try again"; network failures only print the stack
 * trace.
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
import com.app.earnsmartly.adapters.MagicHistoryAdapter;
import com.app.earnsmartly.response.HistoryResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.GlobalVariables;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Magichistory extends EarnSmartlyActivity {


    RecyclerView recyclerView;
    String TAG = "Magichistory";
    String userid;

    SessionManager session;
    TextView tv_no_magic_history_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magichistory);
        recyclerView =(RecyclerView)findViewById(R.id.list_magic);
        loadInterstitialAd();
        tv_no_magic_history_list =(TextView)findViewById(R.id.tv_no_magic_history_list);
        // Vertical, non-reversed list: rows keep the server's order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        session = new SessionManager(getApplicationContext());

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Set before getmagichistory, which sends this field.
        userid = session.getUserDetails().get("UserID");
        Log.e(TAG, "ListResp "+userid);
        getmagichistory();
    }

    private void getmagichistory() {
        // The earning type picks which history the shared endpoint returns; PlayGamesHistory calls
        // the same endpoint with its own type.
        WebRequest.getClient().historyresponseapi(GlobalVariables.EARNING_TYPE_MAGIC_REWARD,userid).enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                if (response.isSuccessful()) {
                    HistoryResponse mainListResponse = response.body();
                    Log.e(TAG, "ListResp "+mainListResponse);
                    // Unlike BankHistory, no status is checked: any non-null body counts as
                    // success.
                    if (mainListResponse != null) {
                        List<HistoryResponse.DataBean> dataList = mainListResponse.getData();
                        Log.e(TAG, "DataList "+mainListResponse.getData());

                        // A new adapter is built for each reply, holding the server's list as it
                        // is.
                        if (dataList.size() != 0){
                            tv_no_magic_history_list.setVisibility(View.GONE);
                            MagicHistoryAdapter mAdapter = new MagicHistoryAdapter(Magichistory.this, dataList);
                            recyclerView.setAdapter(mAdapter);
                        }else {

                            // The list is hidden and the empty-state text takes its place.
                            recyclerView.setVisibility(View.GONE);
                            tv_no_magic_history_list.setVisibility(View.VISIBLE);
                        }


                    } else {
                        Toast.makeText(Magichistory.this, "please try again", Toast.LENGTH_LONG).show();

                    }
                }else {
                    Toast.makeText(Magichistory.this, "please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                // No message reaches the user here.
                t.printStackTrace();
            }
        });
    }
}
