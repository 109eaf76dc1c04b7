/*
 * Lets the user send a free-text feedback message tied to their stored email, and also shows their
 * point total and two banners. onCreateView initialises the ad SDK with the app ID before
 * configuring the banners. It then reads the email and user ID from the session, requests the
 * point total and wires the send button. A tap rejects an empty message, and otherwise posts the
 * email and message asynchronously. On success the text box is cleared and a thank-you toast shows
 * the server's message.
 */
package com.app.earnsmartly.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServSdk;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.FeedbackResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;
import com.facebook.FacebookSdk;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackFragment extends Fragment {
    /**
     * Read at tap time in both the click listener and initData, so the text sent is whatever the
     * box holds when validation runs.
     */
    EditText msg;
    Button send;
    View v;
    Activity activity;
    /**
     * Both come from the session map, under "UserEmail" and "UserID".
     */
    String email, userId;
    TextView totalPoints;
    SessionManager session;

    private AerServBanner banner = null;
    /**
     * Passed to AerServSdk.init before any banner is configured.
     */
    private static final String APP_ID = "AERSERV_APP_ID";
    private static final String BANNER_PLACEMENT_ID = "AERSERV_FEEDBACK_BANNER_PLACEMENT_ID";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_feed_back, container, false);
        activity = getActivity();

        session = new SessionManager(FacebookSdk.getApplicationContext());
        totalPoints = v.findViewById(R.id.totalPoints);

        // The SDK is initialised before loadBanner, so the app ID is registered before the first
        // banner configuration.
        AerServSdk.init(getActivity(), APP_ID);
        loadBanner();

        // The session map is read once per view creation; later changes to the stored login
        // details are not seen until the view is rebuilt.
        HashMap<String, String> loginDetails = session.getUserDetails();
        email = loginDetails.get("UserEmail");
        userId = loginDetails.get("UserID");
        send = (Button) v.findViewById(R.id.send);
        msg = v.findViewById(R.id.msg);

        loadBannerAd2();
        getUserTotalPoints();

        // The listener's parameter shadows the field v, so initData receives the tapped button,
        // not the root view.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the raw message text before validation.
                Log.e("feedback", msg.getText().toString());
                initData(v);
            }
        });

        return v;
    }

    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(getActivity(), "AERSERV_SMALL_BANNER_PLACEMENT_ID");
        ((AerServBanner) v.findViewById(R.id.small_banner)).configure(config).show();
    }

    private void loadBanner() {
        AerServConfig config = new AerServConfig(getActivity(), BANNER_PLACEMENT_ID);
        ((AerServBanner) v.findViewById(R.id.feedback_banner)).configure(config).show();
    }

    /**
     * Same request and display rules as the other fragments: only the first totals entry is read,
     * and a null amount shows 0.
     */
    private void getUserTotalPoints() {
        Call<UserTotalPoints> call = WebRequest.getClient().getusertotalpoints(userId);
        call.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                if (getActivity() == null) return;
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                Log.e("DashBoard", "" + data);
                // The short-circuit order means data is checked for null before its list is read.
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
                    } else {
                        totalPoints.setText("Total Points:" + 0);
                    }
                } else {
                    // Shown for a non-2xx reply, a missing body or an empty totals list.
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void initData(View v) {
        // Only an exactly empty string is rejected, so a message of spaces passes and is sent.
        if (msg.getText().toString().isEmpty()) {
            msg.setError("ENTER YOUR FEEDBACK");
        } else
            sendfeedback(email, msg.getText().toString());
    }


    /**
     * Sends the email and message as given; the message passed is the text already checked in
     * initData.
     */
    private void sendfeedback(String email, String message) {

        Call<FeedbackResponse> call = WebRequest.getClient().feedbackresponseapi(email, message);
        Log.e("feedback", email + message);
        call.enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                if (getActivity() == null) return;
                FeedbackResponse fndResponse = response.body();
                // An error response has no body, so it is read only when present.
                Log.e("feedback", "" + (fndResponse != null ? fndResponse.getStatus() : null));
                // The box is cleared only after a successful reply, so after a failed send the
                // text stays for another try. The error toast appends the server message when a
                // body exists, or nothing when it does not.
                if (response.isSuccessful() && fndResponse != null) {
                    Toast.makeText(getActivity(), "Thankyou For Your Feedback" + fndResponse.getMessage(), Toast.LENGTH_LONG).show();
                    msg.setText("");
                } else
                    Toast.makeText(getActivity(), "please try again" + (fndResponse != null ? fndResponse.getMessage() : ""),
                            Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                // Network failures give the user no feedback, and the typed message is kept.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null)
            banner.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null)
            banner.pause();
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to the banner only if the field holds one.
        super.onDestroy();
        if (banner != null)
            banner.kill();
    }
}
