/*
 * Presents a menu of four circular icons that each open another screen, together with two AerServ
 * banners and the user's point total. onCreate reads the user ID from the session before
 * getUserTotalPoints runs, because that request sends it. Each icon click starts a new activity
 * and leaves this one underneath it, and the toolbar's navigation icon acts as Back.
 */
package com.app.earnsmartly.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.fragments.Redeem;
import com.app.earnsmartly.fragments.TotalRedeemPoints;
import com.app.earnsmartly.fragments.paytm;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppCompatActivity directly rather than EarnSmartlyActivity, so its messages use Toast
 * instead of a showToast helper.
 */
public class optiondialog extends AppCompatActivity {

    CircleImageView Bank, Paypal, Paytm, kycdocument;
    SessionManager sessionManager;
    HashMap<String, String> userDetails;
    TextView totalPoints;
    String userId;
    String TAG = "Option Dailog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optiondialog);
        Bank = findViewById(R.id.Bank);
        Paytm = findViewById(R.id.Paytm);
        Paypal = findViewById(R.id.Paypal);
        kycdocument = findViewById(R.id.kyc_Document);
        sessionManager = new SessionManager(this);
        userDetails = sessionManager.getUserDetails();
        userId = userDetails.get("UserID");

        loadBanner();
        loadBannerAd2();
        getUserTotalPoints();
        Toolbar mToolbarTop = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTop.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(mToolbarTop);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTop.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // As wired: Bank opens Redeem, Paytm opens paytm, Paypal opens TotalRedeemPoints and
        // kyc_Document opens kycDocument.
        Bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(optiondialog.this, Redeem.class);
                startActivity(intent);
            }
        });
        Paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(optiondialog.this, paytm.class);
                startActivity(intent);
            }
        });
        Paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(optiondialog.this, TotalRedeemPoints.class);
                startActivity(intent);
            }
        });
        kycdocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(optiondialog.this, kycDocument.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Same placement setup as in kycDocument, except that loadBanner fills daily_banner here.
     */
    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_SMALL_BANNER_ID");
        AerServBanner banner = findViewById(R.id.small_banner);
        banner.configure(config).show();
    }

    private void loadBanner() {
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_BANNER_ID");
        AerServBanner banner = findViewById(R.id.daily_banner);
        banner.configure(config).show();
    }

    /**
     * Same flow as kycDocument's version, except that a network failure here also shows the retry
     * toast. For example, a body whose first entry has amount 250 sets the text to "Total
     * Points:250", while an empty list shows the toast instead.
     */
    private void getUserTotalPoints() {
        totalPoints = findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(@NonNull Call<UserTotalPoints> call, @NonNull Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints;
                userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                Log.e("DashBoard", "" + data);
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    // Only the first entry of the points list is used.
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                    // A null amount leaves the label with its layout text and shows no toast.
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
                    }
                } else {
                    Toast.makeText(optiondialog.this, "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserTotalPoints> call, @NonNull Throwable t) {
                t.printStackTrace();
                Toast.makeText(optiondialog.this, "Please try again", Toast.LENGTH_LONG).show();
            }


        });
    }
}
