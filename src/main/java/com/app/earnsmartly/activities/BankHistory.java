/*
 * Lists the signed-in user's bank history, fetched from the server by user id. onCreate sets up
 * the list, an interstitial ad and the toolbar, reads UserID from SessionManager and starts the
 * request. A reply with status above zero fills a BankHistoryAdapter when it has rows, or hides
 * the list and shows the empty-state text when it has none. Other replies show "please try again";
 * network failures only print the stack trace.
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
import com.app.earnsmartly.adapters.BankHistoryAdapter;
import com.app.earnsmartly.response.BankHistoryResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankHistory extends EarnSmartlyActivity {


    RecyclerView recyclerView;
    String TAG = "BankHistory";
    String userid;

    SessionManager session;
    TextView tv_no_bank_history_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_history);
        recyclerView =(RecyclerView)findViewById(R.id.list_bank);
        loadInterstitialAd();
        tv_no_bank_history_list =(TextView)findViewById(R.id.tv_no_bank_history_list);
        // Vertical, non-reversed list: rows appear in the order the server returns them.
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

        // Must be set before getbankhistory, whose request reads this field.
        userid = session.getUserDetails().get("UserID");
        Log.e(TAG, "ListResp "+userid);
        getbankhistory();
    }

    private void getbankhistory() {
        WebRequest.getClient().getBankHIstoryApi(userid).enqueue(new Callback<BankHistoryResponse>() {
            @Override
            public void onResponse(Call<BankHistoryResponse> call, Response<BankHistoryResponse> response) {
                if (response.isSuccessful()) {
                    BankHistoryResponse bankHistoryResponse = response.body();
                    Log.e(TAG, "ListResp "+bankHistoryResponse);
                    // A missing body and a status of zero or below both end in the toast below.
                    if (bankHistoryResponse != null && bankHistoryResponse.getStatus() > 0) {
                        List<BankHistoryResponse.Data> dataList = bankHistoryResponse.getData();
                        Log.e(TAG, "DataList "+bankHistoryResponse.getData());

                        // A new adapter is made for each reply and takes the server's list as it
                        // is.
                        if (dataList.size() != 0){
                            tv_no_bank_history_list.setVisibility(View.GONE);
                            BankHistoryAdapter mAdapter = new BankHistoryAdapter(BankHistory.this, dataList);
                            recyclerView.setAdapter(mAdapter);
                        }else {

                            // The list is hidden and the empty-state text shown in its place.
                            recyclerView.setVisibility(View.GONE);
                            tv_no_bank_history_list.setVisibility(View.VISIBLE);
                        }


                    } else {
                        Toast.makeText(BankHistory.this, "please try again", Toast.LENGTH_LONG).show();

                    }
                }else {
                    Toast.makeText(BankHistory.this, "please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BankHistoryResponse> call, Throwable t) {
                // No message reaches the user; the screen stays as laid out.
                t.printStackTrace();
            }
        });
    }
}
