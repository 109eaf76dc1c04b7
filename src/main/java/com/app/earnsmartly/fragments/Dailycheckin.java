/*
 * Runs the daily check-in screen. On creation it reads the signed-in user's ID from the session
 * store, starts the AerServ SDK, shows two banner ads and requests the user's point total to fill
 * the totalPoints label. Tapping the check-in button shows a progress dialog and opens a rewarded
 * interstitial. The reward request is sent only from the ad listener when the ad reports a
 * SHOW_TRANSACTION event, so the credit depends on that event rather than on the tap. Both network
 * calls read the userId field set in onCreateView.
 */
package com.app.earnsmartly.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.UserResponseApi;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dailycheckin extends EarnSamrtlyFragment {
    View view;

    String TAG = "Dailycheckin";
    Activity activity;

    Button daily;
    TextView totalPoints;
    HashMap<String, String> userDetails;
    String userName;
    String userEmail;
    String userPhone;
    /**
     * Holds the latest rewarded ad; each check-in tap replaces it with a new instance built in
     * loadInterstitialAd.
     */
    AerServInterstitial interstitial;


    SessionManager sessionManager;
    /**
     * Read from the session in onCreateView; the point total lookup and the check-in reward call
     * both send it, so neither may run before it is set.
     */
    String userId;

    public Dailycheckin() {

    }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dailycheckin, container, false);
        activity = getActivity();

        daily = view.findViewById(R.id.daily);

        totalPoints = view.findViewById(R.id.totalPoints);

        sessionManager = new SessionManager(getActivity());
        userDetails = sessionManager.getUserDetails();

        userId = userDetails.get("UserID");
        userName = userDetails.get("UserName");
        userEmail = userDetails.get("UserEmail");
        userPhone = userDetails.get("UserPhone");
        Log.e(TAG, "UserData " + userId + " " + userName + " " + userEmail + " " + userPhone);

        // The SDK is initialised here, before loadBanner, loadBannerAd2 and any later interstitial
        // configure their placements.
        AerServSdk.init(getActivity(), "1022119");

        activity = getActivity();

        loadBanner();
        loadBannerAd2();
        // Only enqueues the request; the label is filled later from its callback, after this
        // method has returned the view.
        getUserTotalPoints();

        daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailycheckin();
            }
        });

        return view;
    }


    /**
     * Fills the small_banner view with this placement; DashBoard and Deals configure their
     * small_banner with the same placement string.
     */
    private void loadBannerAd2() {
        AerServConfig aerServConfig = new AerServConfig(getActivity(), "1068940");
        ((AerServBanner) view.findViewById(R.id.small_banner)).configure(aerServConfig).show();
    }

    /**
     * Only starts the ad. The dialog stays up until the ad listener dismisses it on VC_READY,
     * AD_FAILED or a reward call that succeeds or fails at the network level.
     */
    private void dailycheckin() {
        showProgressDialog(getActivity(), "Loading...");
        loadInterstitialAd();

    }

    @Override
    public void loadInterstitialAd() {
        // Reacts to ad lifecycle events; every event not matched below falls to default and is
        // ignored.
        AerServEventListener aerServEventListener = new AerServEventListener() {
            @Override
            public void onAerServEvent(AerServEvent event, List list) {
                switch (event) {
                    // The reward call sends the user ID with "2" as its third argument and empty
                    // strings for the rest, and the server's reply message is shown to the user
                    // as-is.
                    case SHOW_TRANSACTION:
                        // Credit the daily check-in once the rewarded ad has been shown
                        WebRequest.getClient().getuserresponseapi(userId, "", "2", "", "").enqueue(new Callback<UserResponseApi>() {
                            @Override
                            public void onResponse(Call<UserResponseApi> call, Response<UserResponseApi> response) {
                                UserResponseApi reward = response.body();

                                // On success the server message is toasted and the dialog closed;
                                // a non-success HTTP status toasts a retry prompt.
                                if (response.isSuccessful()) {
                                    Log.e("Daily", "" + response.body().getMessage());
                                    Toast.makeText(getActivity(), "" + reward.getMessage(), Toast.LENGTH_SHORT).show();
                                    dismissProgressDialog();

                                } else {
                                    Toast.makeText(getActivity(), "PLease try again", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<UserResponseApi> call, Throwable t) {
                                t.printStackTrace();
                                dismissProgressDialog();
                                Toast.makeText(getActivity(), "PLease try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    // VC_READY and AD_FAILED share this branch, so the loading dialog is closed as
                    // soon as the ad reports it is ready or that it failed.
                    case VC_READY:
                    case AD_FAILED:
                        dismissProgressDialog();

                        break;
                    default:
                        break;
                }
            }
        };

        // The request carries a single pub key, "key", mapped to "rewardedvideo".
        Map<String, String> placementIds = new HashMap<>();
        placementIds.put("key", "rewardedvideo");

        // The back button is enabled, but only after a 10000 ms delay, that is ten seconds into
        // the ad.
        AerServConfig aerServConfig = new AerServConfig(getActivity(), "1068942")
                .setPubKeys(placementIds)
                .setEventListener(aerServEventListener)
                .enableBackButton(true)
                .setBackButtonTimeout(10000);
        interstitial = new AerServInterstitial(aerServConfig);
        interstitial.show();
    }

    private void loadBanner() {
        AerServConfig aerServConfig = new AerServConfig(getActivity(), "1068941");
        ((AerServBanner) view.findViewById(R.id.daily_banner)).configure(aerServConfig).show();
    }

    /**
     * Shows only the first entry of the total list: a first entry with amount "250" sets the label
     * to "Total Points:250". An unsuccessful response or an empty list toasts a retry prompt
     * instead.
     */
    private void getUserTotalPoints() {
        totalPoints = view.findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints usertotalPoints = response.body();
                Log.e("DashBoard", "" + usertotalPoints);
                if (response.isSuccessful() && !usertotalPoints.getData().getTotaluserpoints().isEmpty()) {
                    UserTotalPoints.Data data = usertotalPoints.getData();
                    Log.e("DashBoard", "" + data);

                    String totalPointss = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                    // A null amount leaves the label with the text the layout gave it.
                    if (totalPointss != null) {
                        totalPoints.setText("Total Points:" + totalPointss);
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
