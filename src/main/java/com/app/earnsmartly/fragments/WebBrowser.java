/*
 * Shows a grid of web shortcuts, together with the user's point total, in an activity. onCreate
 * sets up the back-arrow toolbar and reads the user id from SessionManager. It then starts the
 * banner, the points request and the shortcut request. Each Retrofit callback fills its own view
 * when it arrives: WebShortcutAdapter receives the shortcut list, and the first totaluserpoints
 * entry fills the points text. userId must be read before getUserTotalPoints runs, because that
 * request sends it.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.WebShortcutAdapter;
import com.app.earnsmartly.response.ShopWebResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Web shortcuts from getCueLinks; a tap opens the shortcut's link in webviewFragment.
 */
public class WebBrowser extends EarnSmartlyActivity {

    public static final String TAG = "WebBrowser";

    RecyclerView rv_web_shortcuts;
    TextView totalPoints;
    SessionManager sessionManager;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web_browser);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sessionManager = new SessionManager(this);
        // Read before the requests below, because the points request sends it.
        userId = sessionManager.getUserDetails().get("UserID");
        Log.e(TAG, "UserData " + userId);

        rv_web_shortcuts = findViewById(R.id.rv_web_shortcuts);
        // Three columns, so seven shortcuts fill rows of 3, 3 and 1.
        rv_web_shortcuts.setLayoutManager(new GridLayoutManager(this, 3));

        loadBannerAd2();
        getUserTotalPoints();
        getWebShortcuts();
    }

    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(this, "YOUR_SMALL_BANNER_PLACEMENT_ID");
        AerServBanner banner = findViewById(R.id.small_banner);
        banner.configure(config).show();
    }

    private void getWebShortcuts() {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        showProgressDialog(this, "Loading...");
        WebRequest.getClient().getShopResponseApi().enqueue(new Callback<ShopWebResponse>() {
            @Override
            public void onResponse(Call<ShopWebResponse> call, Response<ShopWebResponse> response) {
                dismissProgressDialog();
                // The body is read before the status check; for a non-2xx response it is null and
                // is only logged.
                ShopWebResponse shopWebResponse = response.body();
                Log.e(TAG, "ListResp " + shopWebResponse);
                if (response.isSuccessful()) {
                    List<ShopWebResponse.Data> dataList = shopWebResponse.getData();
                    Log.e(TAG, "DataList " + dataList.size());
                    // An empty list shows the server's message instead of a grid; the "" + prefix
                    // turns a null message into the text "null".
                    if (dataList.size() != 0) {
                        // The activity is passed as the adapter's context.
                        WebShortcutAdapter adapter = new WebShortcutAdapter(WebBrowser.this, dataList);
                        rv_web_shortcuts.setAdapter(adapter);
                    } else {
                        showToast(WebBrowser.this, "" + shopWebResponse.getMessage());
                    }
                } else {
                    showToast(WebBrowser.this, "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<ShopWebResponse> call, Throwable t) {
                dismissProgressDialog();
                // Network failures are only logged, and the grid stays empty.
                t.printStackTrace();
            }
        });
    }

    private void getUserTotalPoints() {
        // The view is looked up here, so totalPoints is usable only after this call.
        totalPoints = findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                if (response.isSuccessful() && data != null) {
                    // Only the first totaluserpoints entry is read; an amount of "75" shows as
                    // "Total Points:75".
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
                    } else {
                        // A null amount shows 0 here instead of leaving the text unchanged.
                        totalPoints.setText("Total Points:0");
                    }
                } else {
                    // A null body, missing data or a non-2xx status all end in this toast.
                    Toast.makeText(WebBrowser.this, "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
