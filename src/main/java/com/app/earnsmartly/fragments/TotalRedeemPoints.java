/*
 * Activity screen that shows the user's point total and lets them submit a payout id, which is
 * sent together with their user id and email. onCreate sets the layout, starts the ads, reads the
 * id and email from the session, fetches the points and wires the submit button. A tap checks the
 * field, shows a progress dialog and posts the data. Every callback path closes that dialog and
 * toasts the outcome, and success also clears the field.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.PaypalResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TotalRedeemPoints extends EarnSmartlyActivity {


    SessionManager session;
    /**
     * Both are read from the session in onCreate and sent unchanged with each payout request;
     * userId also keys the points fetch.
     */
    String userId,email;
    EditText upi;
    Button submit;
    TextView totalPoints;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before the views below are looked up, since every findViewById here
        // depends on it.
        setContentView(R.layout.fragment_total_redeem_points);

        loadInterstitialAd();
        loadBannerAd2();
        upi= findViewById(R.id.upi);
        submit= findViewById(R.id.submit_bttn);
        // The session is read before getUserTotalPoints, which sends userId.
        session= new SessionManager(TotalRedeemPoints.this);
        HashMap<String, String> userDetails = session.getUserDetails();
        userId=userDetails.get("UserID");
        email=userDetails.get("UserEmail");
        loadBanner();
        getUserTotalPoints();
        loadBannerAd2();
        Log.e("email",userId+"");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initData() {
        // Only an empty field is refused; text made of spaces passes, so "  " would be sent as the
        // id.
        if (upi.getText().toString().isEmpty()){
            upi.setError("Paypal id required");
        }else {
            // Shown before the request; the callbacks in sendingPaypalData dismiss it on every
            // outcome.
            showProgressDialog(this, "Sending Data...");
            sendingPaypalData(userId, email, upi.getText().toString());
        }

    }

    /**
     * Configures and shows the small banner under R.id.small_banner through a local reference each
     * time it runs.
     */
    public void loadBannerAd2(){
        AerServConfig aerServConfig = new AerServConfig(TotalRedeemPoints.this,"YOUR_SMALL_BANNER_PLACEMENT_ID");
        AerServBanner banner = findViewById(R.id.small_banner);
        banner.configure(aerServConfig).show();
    }


    /**
     * Posts the three values asynchronously; user_id and user_email come from the session,
     * paypalId from the text field.
     */
    private void sendingPaypalData(String user_id, String user_email, String paypalId) {
        Call<PaypalResponse> call = WebRequest.getClient().paypalresponse(user_id,user_email,paypalId);

        Log.e("Paypalresponse",user_id+user_email+paypalId);

        call.enqueue(new Callback<PaypalResponse>() {
            @Override
            public void onResponse(Call<PaypalResponse> call, Response<PaypalResponse> response) {
                PaypalResponse paypalResponse = response.body();
                Log.e("PaypalData",(paypalResponse != null ? paypalResponse.getStatus() : null)+"");

                // Success is judged by HTTP status alone; the body's status is only logged.
                if (response.isSuccessful()){

                    dismissProgressDialog();
                    Toast.makeText(TotalRedeemPoints.this,"Thankyou For Submitting", Toast.LENGTH_LONG).show();
                    // Clearing the field after success means a second tap is refused until new
                    // text is typed.
                    upi.setText("");
                }else {
                    dismissProgressDialog();
                    Toast.makeText(TotalRedeemPoints.this,"Please Try Again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PaypalResponse> call, Throwable t) {
                // A failure closes the dialog and shows the same retry text as a rejected
                // response.
                t.printStackTrace();
                dismissProgressDialog();
                Toast.makeText(TotalRedeemPoints.this,"Please Try Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Configures and shows the banner under R.id.totalredeem_banner.
     */
    private void loadBanner() {
        AerServConfig aerServConfig = new AerServConfig(TotalRedeemPoints.this,"YOUR_BANNER_PLACEMENT_ID");
        AerServBanner banner = findViewById(R.id.totalredeem_banner);
        banner.configure(aerServConfig).show();
    }
    /**
     * Needs a successful status, non-null data and a non-empty list, and shows only the first
     * entry's earning amount; anything else gives a retry toast.
     */
    private void getUserTotalPoints() {
        totalPoints = (TextView) findViewById(R.id.totalPoints);
        Call<UserTotalPoints> call = WebRequest.getClient().getusertotalpoints(userId);

        call.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints totalPoints = response.body();
                Log.e("DashBoard",totalPoints+"");
                UserTotalPoints.Data data = totalPoints != null ? totalPoints.getData() : null;
                Log.e("DashBoard",data+"");
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    String earingAmount = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard",data.getTotaluserpoints().get(0).getEaring_amount()+"");
                    if (earingAmount!=null){
                        // Qualified because the local totalPoints in this callback shadows the
                        // field.
                        TotalRedeemPoints.this.totalPoints.setText("Total Points:"+earingAmount);
                    }
                } else {
                    Toast.makeText(TotalRedeemPoints.this,"Please try again",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();

            }
        });

    }
}
