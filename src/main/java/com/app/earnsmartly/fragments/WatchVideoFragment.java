/*
 * Shows the user's point total and three buttons that each play the same rewarded interstitial,
 * and reports a completed view to the server. onCreateView initialises the ad SDK, configures two
 * banners, reads the session and then fetches the points, since that request sends userId. Each
 * tap opens a progress dialog and builds a new interstitial. The listener closes the dialog when
 * the ad is ready or fails and, on SHOW_TRANSACTION, sends the user id with a fixed code. Resume,
 * pause and destroy are forwarded to the banner field when it is set.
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

import butterknife.ButterKnife;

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

public class WatchVideoFragment extends EarnSamrtlyFragment {

    View view;

    SessionManager sessionManager;
    HashMap<String, String> userDetails;
    /**
     * Taken from the session in onCreateView; only userId goes to the server, the others are only
     * logged.
     */
    String userId, userName, userEmail, userPhone;
    Button videowall,videowall1,videowall2;
    /**
     * Replaced by a new instance on every tap.
     */
    AerServInterstitial interstitial;
    Activity activity;
    TextView totalPoints;

    String TAG = "WatchVideoFragment";
    /**
     * Read only by the lifecycle overrides; the banners in loadBanner and loadBannerAd2 are local
     * variables.
     */
    private AerServBanner banner = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_watch_video, container, false);
        ButterKnife.bind(this, view);

        // Initialised before loadBanner and loadBannerAd2 configure ads and before any tap can
        // build an interstitial.
        AerServSdk.init(getActivity(), "YOUR_AERSERV_VIDEO_APP_ID");
        activity = getActivity();
        loadBanner();
        loadBannerAd2();

        // The session is read before getUserTotalPoints below, which sends userId in its request.
        sessionManager = new SessionManager(getActivity());
        userDetails = sessionManager.getUserDetails();
        userId = userDetails.get("UserID");
        userName = userDetails.get("UserName");
        userEmail = userDetails.get("UserEmail");
        userPhone = userDetails.get("UserPhone");
        Log.e(TAG, "UserData " + userId + " " + userName + " " + userEmail + " " + userPhone);

        getUserTotalPoints();

        videowall = view.findViewById(R.id.Video_wall);
        videowall1 = view.findViewById(R.id.Video_wall1);
        videowall2 = view.findViewById(R.id.Video_wall2);

        // All three buttons behave the same way: show the dialog and request the rewarded ad, so
        // each tap builds a separate interstitial.
        videowall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(getActivity(), "Loading...");
                loadRewardedAd();


            }
        });

        videowall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(getActivity(), "Loading...");
                loadRewardedAd();
            }
        });

        videowall2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(getActivity(), "Loading...");
                loadRewardedAd();
            }
        });


        return view;
    }

    /**
     * Configures and shows the small banner under R.id.small_banner.
     */
    public void loadBannerAd2(){
        AerServConfig aerServConfig = new AerServConfig(getActivity(),"YOUR_SMALL_BANNER_PLACEMENT_ID");
        AerServBanner banner = view.findViewById(R.id.small_banner);
        banner.configure(aerServConfig).show();
    }

    /**
     * Configures and shows the banner under R.id.video_banner.
     */
    private void loadBanner() {
        AerServConfig aerServConfig = new AerServConfig(getActivity(),"YOUR_BANNER_PLACEMENT_ID");
        AerServBanner banner = view.findViewById(R.id.video_banner);
        banner.configure(aerServConfig).show();
    }


    /**
     * Creates the listener and config, then shows the ad straight away; the server request is sent
     * only from the listener.
     */
    public void loadRewardedAd() {
        AerServEventListener listener = new AerServEventListener() {
            @Override
            public void onAerServEvent(@NonNull AerServEvent aerServEvent, @NonNull List<Object> list) {

                switch (aerServEvent) {
                    // Either readiness or failure closes the dialog opened by the tap.
                    case VC_READY:
                    case AD_FAILED:
                        dismissProgressDialog();
                        break;
                    case SHOW_TRANSACTION:


                        // Sends the user id and the fixed code "5"; the other three arguments are
                        // empty strings, including the fifth, which the challenge screen fills
                        // with the tap time.
                        Call<UserResponseApi> callRewardedVideo = WebRequest.getClient().getuserresponseapi(userId, "", "5","","");
                        callRewardedVideo.enqueue(new Callback<UserResponseApi>() {
                            @Override
                            public void onResponse(Call<UserResponseApi> call, Response<UserResponseApi> response) {
                                UserResponseApi userResponseApi = response.body();
                                // Success is judged by HTTP status; the confirmation text is fixed
                                // rather than taken from the server.
                                if (response.isSuccessful()){
                                    Log.e(TAG, "" + userResponseApi.getStatus());
                                    Toast.makeText(getActivity(), "Video Points Added Successfully", Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(getActivity(),"PLease try again"+userResponseApi,Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<UserResponseApi> call, Throwable t) {
                                // A transport failure is only printed; the user sees no message.
                                t.printStackTrace();
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        };


        Map<String, String> keys = new HashMap<String, String>();
        keys.put("key", "rewardedvideo");
        AerServConfig config = new AerServConfig(getActivity(), "YOUR_REWARDED_PLACEMENT_ID")
                .setPubKeys(keys)
                .setEventListener(listener)
                .enableBackButton(true)
                .setBackButtonTimeout(10000);

        interstitial = new AerServInterstitial(config);
        interstitial.show();


    }

    private void getUserTotalPoints() {
        totalPoints = (TextView) view.findViewById(R.id.totalPoints);
        Call<UserTotalPoints> call = WebRequest.getClient().getusertotalpoints(userId);

        call.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {

                // An unsuccessful status shows nothing here; a successful one also needs a status
                // above zero and a non-empty list, so status 1 with a first amount of "50" shows
                // "Total Points:50", while status 0 gives the retry toast.
                if (response.isSuccessful()) {
                    UserTotalPoints totalPoints = response.body();
                    Log.e("DashBoard",totalPoints+"");

                    if (totalPoints.getStatus()>0 && !totalPoints.getData().getTotaluserpoints().isEmpty()) {
                        UserTotalPoints.Data data = totalPoints.getData();
                        Log.e("DashBoard",data+"");
                        String earingAmount = data.getTotaluserpoints().get(0).getEaring_amount();
                        Log.e("DashBoard",data.getTotaluserpoints().get(0).getEaring_amount()+"");
                        if (earingAmount!=null){
                            // Qualified because the local totalPoints shadows the field.
                            WatchVideoFragment.this.totalPoints.setText("Total Points:"+earingAmount);
                        }

                    }else {
                        showToast(getActivity(),"please try again");
                    }


                }

            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();

            }
        });

    }


    /**
     * Resumes the banner field when it is set; a null field is skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (banner ==null){
        }else {
            banner.play();
        }


    }

    /**
     * Pauses the banner field when it is set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (banner ==null){
        }else {
            banner.pause();
        }

    }

    /**
     * Kills the banner field when it is set, after the base class has handled destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner ==null){
        }else {
            banner.kill();
        }
    }
}
