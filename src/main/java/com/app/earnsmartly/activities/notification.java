/*
 * Shows a vertical, divider-separated list of notifications fetched once from the server when the
 * screen is created. getNotification enqueues the request and, on a successful response with a
 * positive status, either hands the list to a NotificationAdapter or, when the list is empty,
 * reveals the no-notification text. A non-2xx response, a status of zero or below, and a network
 * failure all show the same retry toast.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.NotificationAdapter;
import com.app.earnsmartly.response.NotificationResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class notification extends EarnSmartlyActivity {

    RecyclerView recycler_View;
    LinearLayoutManager mLayoutManager;
    TextView tvNoNotification;
    String TAG = "Notification";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar mToolbarTop = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTop.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(mToolbarTop);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTop.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The layout manager and divider are set before the request is made, so the adapter
        // attached later from the callback renders into an already configured list.
        recycler_View = findViewById(R.id.recycler_view);
        recycler_View.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tvNoNotification = findViewById(R.id.tv_no_notification_list);
        DividerItemDecoration itemDecor = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        recycler_View.addItemDecoration(itemDecor);
        getNotification();
    }

    /**
     * A status above zero counts as success; Retrofit on Android delivers these callbacks on the
     * main thread, so they update views directly.
     */
    private void getNotification() {
        Call<NotificationResponse> call = WebRequest.getClient().getNotificationApi();
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                if (response.isSuccessful()) {
                    NotificationResponse notificationResponse = response.body();
                    Log.e(TAG, "ListResp " + response.body().getStatus());
                    if(notificationResponse.getStatus()>0) {
                        List<NotificationResponse.DataBean> dataList = notificationResponse.getData();
                        Log.e(TAG, "DataList " + notificationResponse.getData());
                        // With no entries the empty-text view is made visible and no adapter is
                        // set.
                        if (dataList.size() != 0) {
                            tvNoNotification.setVisibility(View.GONE);
                            NotificationAdapter adapter = new NotificationAdapter(notification.this, dataList);
                            recycler_View.setAdapter(adapter);
                        } else {
                            tvNoNotification.setVisibility(View.VISIBLE);
                        }
                    }else{
                        showToast(notification.this, "Please Try Again");
                    }
                } else {
                    showToast(notification.this, "Please Try Again");
                }

            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                t.printStackTrace();
                showToast(notification.this, "Please Try Again");
            }
        });
    }
}
