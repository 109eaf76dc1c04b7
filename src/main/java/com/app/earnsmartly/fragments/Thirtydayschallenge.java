/*
 * Shows the signed-in user's point total and, when the challenge button is tapped, plays a
 * rewarded interstitial ad whose completion is reported to the server. onCreateView reads the user
 * id from the session before anything that sends it, initialises the ad SDK, configures two
 * banners and starts the points fetch. A tap stores the current date-time in
 * currentDateTimeString, opens the ad and shows a progress dialog. The ad listener closes that
 * dialog once the ad is ready or fails, and on a SHOW_TRANSACTION event sends the stored time with
 * the user id. Pause, resume and destroy are forwarded to the banner field.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Thirtydayschallenge extends EarnSamrtlyFragment {


    /**
     * Log tag used by onCreateView and the ad listener; the points callback logs under its own
     * tag.
     */
    String TAG="Dailycheckin";

    Button thirty;
    SessionManager sessionManager;
    HashMap<String, String> userDetails;
    /**
     * Filled once in onCreateView from the session map; only userId is sent to the server, the
     * other three are only logged.
     */
    String userId, userName, userEmail, userPhone;
    /**
     * Set on each tap and read later by the SHOW_TRANSACTION handler, so it carries the time of
     * the most recent tap; it is null until the first tap.
     */
    String currentDateTimeString;
    View view;

    /**
     * Replaced by a new instance each time loadInterstitialAd runs.
     */
    AerServInterstitial interstitial;
    Activity activity;
    /**
     * App id handed to AerServSdk.init before any ad configuration is built.
     */
    private static final String APP_ID = "YOUR_AERSERV_APP_ID";
    /**
     * Assigned in onCreateView to the view under R.id.banner; the lifecycle overrides act on this
     * field only, not on the banners set up by loadBanner and loadBannerAd2, which use their own
     * local variables.
     */
    AerServBanner banner = null;


    TextView totalPoints;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_thirtydayschallenge, container, false);

        //getting date and time start

        TimeZone islandTime = TimeZone.getTimeZone("GMT+05:30");
        // Reads the clock in the fixed GMT+05:30 zone rather than the device zone and pads each
        // field to two digits, so 9:05:03 there becomes "09:05:03"; the result is only logged.
        Calendar rightNow2 = Calendar.getInstance(islandTime);
        String hour = String.format("%02d", rightNow2.get(Calendar.HOUR_OF_DAY));
        String minute = String.format("%02d", rightNow2.get(Calendar.MINUTE));
        String second = String.format("%02d", rightNow2.get(Calendar.SECOND));
        String dateTimeIsland = hour + ":" + minute + ":" + second;

        Log.e(TAG,""+dateTimeIsland);
        //getting date and time ends

        thirty=view.findViewById(R.id.thirty);
        banner = (AerServBanner)view.findViewById(R.id.banner);
        // The session is read here, before getUserTotalPoints and before any tap, because both
        // network requests send userId.
        sessionManager = new SessionManager(getActivity());
        userDetails = sessionManager.getUserDetails();
        userId = userDetails.get("UserID");
        userName = userDetails.get("UserName");
        userEmail = userDetails.get("UserEmail");
        userPhone = userDetails.get("UserPhone");

        Log.e(TAG,"UserData "+userId+" "+userName+" "+userEmail+" "+userPhone);


        // The SDK is initialised before the banners below are configured and before any
        // interstitial is built.
        AerServSdk.init(getActivity(), APP_ID);
        activity = getActivity();
        loadBannerAd2();
        loadBanner();
        getUserTotalPoints();

        thirty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the default locale's date-time style for the current instant; this string
                // is what the reward request later sends.
                currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                Log.e(TAG,""+currentDateTimeString);
                thirtydayschallenge();
                // The dialog stays up until the ad listener sees VC_READY or AD_FAILED and calls
                // dismissProgressDialog.
                showProgressDialog(getActivity(),"Loading....");

            }
        });

        return view;
    }

    /**
     * Configures and shows the small banner under R.id.small_banner; the reference is local, so
     * this class never pauses, resumes or kills it.
     */
    private void loadBannerAd2() {
        AerServConfig aerServConfig = new AerServConfig(getActivity(),"YOUR_SMALL_BANNER_PLACEMENT_ID");
        AerServBanner banner = view.findViewById(R.id.small_banner);
        banner.configure(aerServConfig).show();
    }


    /**
     * Tap handler body; it only requests the rewarded ad.
     */
    private void thirtydayschallenge() {
        loadInterstitialAd();
    }

    /**
     * Builds a rewarded interstitial with a listener and shows it at once; the server is contacted
     * only from the listener, never directly here.
     */
    @Override
    public void loadInterstitialAd() {
        AerServEventListener listener = new AerServEventListener() {
            @Override
            public void onAerServEvent(AerServEvent aerServEvent, List<Object> list) {

                switch (aerServEvent){
                    // Readiness and failure both end the wait, so the progress dialog opened on
                    // tap is closed either way.
                    case VC_READY:
                    case AD_FAILED:
                        dismissProgressDialog();
                        break;

                    case SHOW_TRANSACTION:
                        // Sends the user id, the fixed code "8" and the tap time held in
                        // currentDateTimeString; the other two arguments are empty strings.
                        WebRequest.getClient().getuserresponseapi(userId, "", "8","",
                                currentDateTimeString)
                                .enqueue(new Callback<UserResponseApi>() {
                                    @Override
                                    public void onResponse(Call<UserResponseApi> call, Response<UserResponseApi> response) {
                                        UserResponseApi userResponseApi = response.body();
                                        Log.e(TAG, "" + (userResponseApi != null ? userResponseApi.getMessage() : null));
                                        // The server message is toasted only for a successful
                                        // status with a body; any other reply shows the generic
                                        // retry text.
                                        if (response.isSuccessful() && userResponseApi != null) {
                                            Log.e(TAG, "" + response.body().getMessage());
                                            Toast.makeText(getActivity(), "" + userResponseApi.getMessage(), Toast.LENGTH_SHORT).show();
                                            Log.e(TAG, "Days" + response.body().getMessage());

                                        } else {
                                            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<UserResponseApi> call, Throwable t) {
                                        // A network failure is only printed; no toast is shown and
                                        // nothing is retried.
                                        t.printStackTrace();
                                    }
                                });
                        break;

                    default:
                        break;
                }
            }
        };


        // The publisher key map and the event listener are attached to the config, and the back
        // button is enabled with the timeout value 10000.
        Map<String, String> keys = new HashMap<String, String>();
        keys.put("key", "rewardedvideo");
        AerServConfig config = new AerServConfig(getActivity(), "YOUR_REWARDED_PLACEMENT_ID")
                .setPubKeys(keys)
                .setEventListener(listener)
                .enableBackButton(true)
                .setBackButtonTimeout(10000);

        // A fresh interstitial is created and shown on every call, replacing the previous one in
        // the field.
        interstitial = new AerServInterstitial(config);
        interstitial.show();

    }


    /**
     * Configures and shows the main banner under R.id.thirty_banner; like the small banner it is
     * held only in a local.
     */
    private void loadBanner() {
        AerServConfig aerServConfig = new AerServConfig(getActivity(),"YOUR_BANNER_PLACEMENT_ID");
        AerServBanner banner = view.findViewById(R.id.thirty_banner);
        banner.configure(aerServConfig).show();
    }

    /**
     * Asynchronous fetch of the user's total; the TextView is looked up first so the callback can
     * write to it.
     */
    private void getUserTotalPoints() {
        totalPoints = (TextView) view.findViewById(R.id.totalPoints);
        Call<UserTotalPoints> call = WebRequest.getClient().getusertotalpoints(userId);

        call.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints totalPoints = response.body();
                Log.e("DashBoard",totalPoints+"");
                // A missing body gives null data, which sends the flow to the retry toast instead
                // of dereferencing it.
                UserTotalPoints.Data data = totalPoints != null ? totalPoints.getData() : null;
                Log.e("DashBoard",data+"");

                // Needs a successful status, non-null data and a non-empty list; only the first
                // entry is read, so a first earning amount of "120" shows "Total Points:120".
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    String earingAmount = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard",data.getTotaluserpoints().get(0).getEaring_amount()+"");
                    // A null amount leaves the label unchanged and shows no toast.
                    if (earingAmount!=null){
                        // Qualified with the class name because the local variable totalPoints
                        // shadows the field.
                        Thirtydayschallenge.this.totalPoints.setText("Total Points:"+earingAmount);
                    }
                } else {
                    Toast.makeText(getActivity(),"Please try again",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                // A failure is only printed; the label is left as it is.
                t.printStackTrace();

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The field starts null and is set only in onCreateView, so the check skips the call until
        // then.
        if (banner != null)
            banner.pause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (banner != null)
            banner.play();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is killed after the base class handles destruction; a null field is skipped
        // the same way.
        if (banner != null)
            banner.kill();
    }
}
