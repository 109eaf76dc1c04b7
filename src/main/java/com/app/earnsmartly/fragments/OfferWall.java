/*
 * Fragment that lists install offers in a vertical RecyclerView and also shows the user's point
 * total and a banner ad. The app-list request shows a loading dialog, which is dismissed on every
 * response and on failure. The banner is kept in a field so onResume, onPause and onDestroy can
 * play, pause and kill it. Each of those checks it for null in case it has not been created.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.AppInstallAdapter;
import com.app.earnsmartly.response.AppListResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The install offers from api.php's app list; tapping one opens AppDetails.
 */
public class OfferWall extends EarnSamrtlyFragment {

    /**
     * The api.php action that answers with the app list (AppListResponse).
     */
    public static final String ACTION_APP_LIST = "getAppList";

    /**
     * The label is looked up in onCreateView, because getUserTotalPoints writes to it without
     * looking it up.
     */
    TextView totalPoints;
    View view;
    RecyclerView rv_offer_wall;
    HashMap<String, String> userDetails;
    SessionManager sessionManager;
    /**
     * Read from the session in onCreateView and sent with the points request.
     */
    String userId;
    String TAG = OfferWall.class.getSimpleName();
    /**
     * This stays null until loadBannerAd2 runs, and every lifecycle method below checks it before
     * use.
     */
    private AerServBanner banner = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_offer_wall, container, false);
        sessionManager = new SessionManager(getActivity());
        userDetails = sessionManager.getUserDetails();
        userId = userDetails.get("UserID");
        Log.e(TAG, "UserData " + userId);
        totalPoints = (TextView) view.findViewById(R.id.totalPoints);
        rv_offer_wall = view.findViewById(R.id.rv_offer_wall);
        // The list scrolls vertically, with the first offer at the top.
        rv_offer_wall.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        loadBannerAd2();
        getUserTotalPoints();
        // All three loads start asynchronously, so their completion order is not fixed.
        getAppList();

        return view;
    }

    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(getActivity(), "YOUR_SMALL_BANNER_PLACEMENT_ID");
        banner = (AerServBanner) view.findViewById(R.id.small_banner);
        banner.configure(config).show();
    }

    private void getAppList() {
        showProgressDialog(getActivity(), "Loading...");
        // The app list request sends only the action name, not the user id.
        WebRequest.getClient().appListApi(ACTION_APP_LIST).enqueue(new Callback<AppListResponse>() {
            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                // The dialog is dismissed before the body is inspected, so every outcome closes
                // it.
                dismissProgressDialog();
                AppListResponse appListResponse = response.body();
                Log.e(TAG, "ListResp " + appListResponse);
                // On a 2xx response the body and its data list are used without null checks.
                if (response.isSuccessful()) {
                    List<AppListResponse.DataBean> dataList = appListResponse.getData();
                    Log.e(TAG, "DataList " + dataList.size());
                    // An empty list shows the server's message as a toast and sets no adapter. A
                    // non-empty list fills the RecyclerView.
                    if (dataList.size() != 0) {
                        AppInstallAdapter adapter = new AppInstallAdapter(getActivity(), dataList);
                        rv_offer_wall.setAdapter(adapter);
                    } else {
                        showToast(getActivity(), "" + appListResponse.getMessage());
                    }
                } else {
                    showToast(getActivity(), "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<AppListResponse> call, Throwable t) {
                dismissProgressDialog();
                // A network failure is only logged after the dialog closes.
                t.printStackTrace();
            }
        });
    }

    private void getUserTotalPoints() {
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                // A missing body or missing data goes to the toast branch.
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                if (response.isSuccessful() && data != null) {
                    // Only the first entry is read, so at least one entry is needed.
                    String earing_amount = data.getTotaluserpoints().get(0).getEaring_amount();
                    // A null amount leaves the label's text unchanged.
                    if (earing_amount != null) {
                        totalPoints.setText("Total Points :" + earing_amount);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // The banner resumes with the fragment, after its view has been created.
            banner.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            // The banner pauses while the fragment is paused.
            banner.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            // The banner is killed after the fragment's own destroy has run.
            banner.kill();
        }
    }
}
