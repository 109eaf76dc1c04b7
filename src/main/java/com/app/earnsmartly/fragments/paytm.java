/*
 * Collects a 10-digit payout phone number and posts it together with the user's id, while also
 * showing the user's point total. onCreate sets up the toolbar and reads the user id from
 * SessionManager. It then finds the input views, starts the points request and the banner, and
 * wires the submit button. A tap runs addToPaytm, which validates the number, shows a progress
 * dialog and hands off to sendPaytmData. That request's callbacks close the dialog and, on
 * success, show the server message and clear the field.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.PaytmResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paytm payout details: the Paytm phone number sent with addPaytmDetails.
 */
public class paytm extends EarnSmartlyActivity {

    public static final String TAG = "Paytm";

    /**
     * The session is read once in onCreate to fill userid, which both requests send.
     */
    SessionManager session;
    String userid;
    EditText paytm_number;
    Button submit_button;
    TextView totalPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_paytm);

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

        loadInterstitialAd();

        session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        // Must be set before getUserTotalPoints below, which sends it immediately.
        userid = user.get("UserID");
        Log.e(TAG, "" + userid);

        paytm_number = findViewById(R.id.paytm_number);
        submit_button = findViewById(R.id.submit_button);

        // The points and banner requests run concurrently; neither waits for the other.
        getUserTotalPoints();
        loadBannerAd2();

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToPaytm();
            }
        });
    }

    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_PLACEMENT_ID");
        AerServBanner banner = findViewById(R.id.small_banner);
        banner.configure(config).show();
    }

    private void addToPaytm() {
        // Trimmed first, so outer spaces are ignored, but an inner space counts: "12345 67890" has
        // length 11 and is rejected.
        String phone = paytm_number.getText().toString().trim();
        if (phone.isEmpty()) {
            paytm_number.setError("Paytm number required");
        } else if (phone.length() != 10) {
            paytm_number.setError("Enter 10 digit number");
        } else {
            // The dialog opened here is closed in the sendPaytmData callbacks, on both success and
            // failure.
            showProgressDialog(this, "Sending Data");
            sendPaytmData(userid, phone);
        }
    }

    private void sendPaytmData(String id, String phone) {
        // The argument order (user id, then phone) must match the paytmResponse parameters in the
        // WebRequest client.
        Call<PaytmResponse> call = WebRequest.getClient().paytmResponse(id, phone);
        Log.e(TAG, id + phone);
        call.enqueue(new Callback<PaytmResponse>() {
            @Override
            public void onResponse(Call<PaytmResponse> call, Response<PaytmResponse> response) {
                dismissProgressDialog();
                // The server message is shown only on a 2xx status; any other status gives the
                // generic toast.
                if (response.isSuccessful()) {
                    PaytmResponse paytmResponse = response.body();
                    Log.e(TAG, "" + paytmResponse.getMessage());
                    Toast.makeText(paytm.this, "" + paytmResponse.getMessage(), Toast.LENGTH_LONG).show();
                    // Clears the field after a successful send, so submitting again requires
                    // entering the number again.
                    paytm_number.setText("");
                } else {
                    Toast.makeText(paytm.this, "Please Try Again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PaytmResponse> call, Throwable t) {
                dismissProgressDialog();
                // Network failures close the dialog and are only logged, with no toast, and the
                // typed number stays in the field.
                t.printStackTrace();
            }
        });
    }

    private void getUserTotalPoints() {
        // The view is looked up here, so totalPoints is usable only after this call.
        totalPoints = findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userid).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                if (response.isSuccessful() && data != null) {
                    // Only the first totaluserpoints entry is read; an amount of "120" shows as
                    // "Total Points:120", and a null amount leaves the text unchanged.
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
                    }
                } else {
                    // Both a null body and missing data end in this toast.
                    Toast.makeText(paytm.this, "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
