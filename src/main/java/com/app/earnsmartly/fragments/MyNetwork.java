/*
 * Fragment that, once its view is inflated, starts a points lookup, a profile request and a banner
 * ad. The profile callback fills the refer-code and sponsor labels from the first profile entry.
 * The sponsor shows "None" when it is null, empty or "0". Both requests send the user id read from
 * the session in onCreateView.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.GetUserProfileResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's place in the referral network: their own refer code and the sponsor they joined
 * under, both from getUserInfo.
 */
public class MyNetwork extends EarnSamrtlyFragment {

    /**
     * Log tag for the profile request.
     */
    String TAG = "MyNetwork";

    /**
     * The root view is kept in a field because the banner and points methods look up their child
     * views in it after onCreateView.
     */
    View view;
    String userId;
    /**
     * totalPoints is looked up in getUserTotalPoints. The two profile labels are looked up in
     * onCreateView.
     */
    TextView totalPoints, tvReferCode, tvSponsor;
    SessionManager session;

    public MyNetwork() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_network, container, false);

        // A missing "UserID" entry gives null here.
        userId = new SessionManager(getActivity()).getUserDetails().get("UserID");
        tvReferCode = view.findViewById(R.id.tv_refer_code);
        // Both labels are found before getProfileApi starts, because its callback writes to them.
        tvSponsor = view.findViewById(R.id.tv_sponsor);

        getUserTotalPoints();
        getProfileApi();
        loadBannerAd2();

        return view;
    }

    public void loadBannerAd2() {
        AerServConfig config = new AerServConfig(getActivity(), "YOUR_SMALL_BANNER_PLACEMENT_ID");
        // The banner is looked up in the inflated root, so this must run after inflation.
        AerServBanner banner = view.findViewById(R.id.small_banner);
        banner.configure(config).show();
    }

    private void getProfileApi() {
        WebRequest.getClient().getUserProfileApi(userId).enqueue(new Callback<GetUserProfileResponse>() {
            @Override
            public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                // A non-2xx response shows "Please Try Again". A 2xx body whose id is not above
                // zero shows "Please try again".
                if (response.isSuccessful()) {
                    GetUserProfileResponse getUserProfileResponse = response.body();
                    Log.e(TAG, "GetUserProfile " + getUserProfileResponse);
                    // An id above zero is treated as success, and the body is not checked for null
                    // first.
                    if (getUserProfileResponse.getId() > 0) {
                        List<GetUserProfileResponse.DataBean> dataList = getUserProfileResponse.getData();
                        Log.e(TAG, "dataList " + dataList.size());
                        // Only the first profile entry is used, so the data list must hold at
                        // least one item.
                        GetUserProfileResponse.DataBean profile = dataList.get(0);

                        String referCode = profile.getRef_id();
                        String sponsor = profile.getUnder_user_id();
                        // A null refer code leaves the label as the layout set it.
                        if (referCode != null) {
                            tvReferCode.setText("Your Refer Code: " + referCode);
                        }
                        // "0" is the sponsor of a user who joined without a refer code
                        if (sponsor != null && !sponsor.isEmpty() && !"0".equals(sponsor)) {
                            tvSponsor.setText("Your Sponsor: " + sponsor);
                        } else {
                            tvSponsor.setText("Your Sponsor: None");
                        }
                    } else {
                        showToast(getActivity(), "Please try again");
                    }
                } else {
                    showToast(getActivity(), "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
                // A network failure leaves both labels unchanged and is only logged.
                t.printStackTrace();
            }
        });
    }

    private void getUserTotalPoints() {
        totalPoints = view.findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                // A missing body or missing data takes the else branch and shows a toast.
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                if (response.isSuccessful() && data != null) {
                    // Only the first points entry is read.
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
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
}
