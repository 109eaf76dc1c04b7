/*
 * Lets the user send a support message tied to the user id and email stored in the session, and
 * shows their total points and two banners. onCreateView inflates the layout, sets up both
 * banners, reads the session, binds the views and queues the points request. Tapping submit sends
 * the typed text as the body of a ticket with a fixed subject, and a successful response clears
 * the field.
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

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.CreateResponse;
import com.app.earnsmartly.response.DataCreate;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateFragment extends EarnSamrtlyFragment {
    View v;
    Activity activity;

    EditText msg;
    Button button;

    SessionManager session;
    String email;
    String userId;
    TextView totalPoints;

    List<DataCreate> mDataCreate;

    public CreateFragment() {
        // Required empty public constructor
    }

    private AerServBanner banner = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v =inflater.inflate(R.layout.fragment_create, container, false);
        activity = getActivity();
        // Called after v is inflated, because both banner loaders look up their views in v.
        loadBanner();


        // Built from the application context that FacebookSdk returns rather than the activity;
        // the "UserEmail" and "UserID" entries feed every request in this fragment.
        session = new SessionManager(FacebookSdk.getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        email = user.get("UserEmail");
        userId = user.get("UserID");
        totalPoints = v.findViewById(R.id.totalPoints);
        loadInterstitialAd();
        initData(v);
        loadBannerAd2();
        getUserTotalPoints();

        return v;
    }

    /**
     * Builds a config from the activity and a fixed id string, then configures and shows the small
     * banner view from the layout.
     */
    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(getActivity(), "1068940");
        AerServBanner smallBanner = (AerServBanner) v.findViewById(R.id.small_banner);
        smallBanner.configure(config).show();
    }

    /**
     * The submit button sends the message only when the field is non-empty; an empty field gets an
     * inline error and nothing is sent.
     */
    private void initData(View v){
        mDataCreate = new ArrayList<>();
        msg = v.findViewById(R.id.msg);
        button = v.findViewById(R.id.submit_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.getText().toString().isEmpty()){
                    msg.setError("enter");
                } else{
                    passData(userId,email,msg.getText().toString());
                }

            }
        });

    }
    /**
     * Sends userId, email, the fixed subject "Not Getting Points" and the typed body.
     */
    private void passData(String userId,String email ,String Body){
        Call <CreateResponse> call = WebRequest.getClient().createresponse(userId, email, "Not Getting Points", Body);
        Log.e("Create",email+"  "+Body);
        call.enqueue(new Callback<CreateResponse>() {
            @Override
            public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                if (getActivity() == null) return;
                CreateResponse mCreateResponse = response.body();
                Log.e("SENDING ",""+mCreateResponse);
                // Any 2xx response counts as a created ticket and clears the message field; the
                // Toast appends the body's string form, which is "null" when there is no body.
                if (response.isSuccessful()){
                    Toast.makeText(getActivity(), "Ticket Is Created"+mCreateResponse, Toast.LENGTH_LONG).show();
                    msg.setText("");
                }else{
                    Toast.makeText(getActivity(), "please try again"+mCreateResponse, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CreateResponse> call, Throwable t) {
                // Like onResponse, it skips the Toast once the fragment is detached.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Cannot find server"+t, Toast.LENGTH_SHORT).show();

            }
        });
    }
    private void loadBanner() {
        AerServConfig config = new AerServConfig(getActivity(), "1068941");
        AerServBanner dealsBanner = (AerServBanner) v.findViewById(R.id.deals_banner);
        dealsBanner.configure(config).show();
    }

    /**
     * Shows the earning amount of the first points entry, or 0 when that amount is null; for
     * example, an amount of "25" shows "Total Points:25".
     */
    private void getUserTotalPoints(){
        Call<UserTotalPoints> call = WebRequest.getClient().getusertotalpoints(userId);
        call.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                if (getActivity() == null) return;
                // An error response has a null body, so getData() is called only when there is one.
                UserTotalPoints mUserTotalPoints = response.body();
                Log.e("DashBoard",""+mUserTotalPoints);
                UserTotalPoints.Data data = mUserTotalPoints != null ? mUserTotalPoints.getData() : null;
                Log.e("DashBoard",""+data);
                // The body can be null on an error response, and the isEmpty check guards the
                // get(0) below.
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()){
                    String ereningamount = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard",""+data.getTotaluserpoints().get(0).getEaring_amount());
                    if (ereningamount != null){
                        totalPoints.setText("Total Points:"+ereningamount);

                    }else{
                        totalPoints.setText("Total Points:0");
                    }
                }else {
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
            banner.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.kill();
        }
    }
}
