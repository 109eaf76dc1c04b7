/*
 * Collects bank account details from the user and sends them to the server for redemption.
 * onCreate sets up the toolbar and ads, reads the user id and email from the session, and finds
 * the form fields. It then starts an asynchronous request that shows the user's total points. A
 * submit tap runs addToBank, which validates the fields in order and, once all pass, shows a
 * progress dialog and sends them through addtoaccount. That request's callback dismisses the
 * dialog and clears the form after a successful reply with a body. userid must be read before
 * either request starts, since both send it.
 */
package com.app.earnsmartly.fragments;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.app.earnsmartly.response.BankResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Redeem extends EarnSmartlyActivity {


    public static final String TAG = "KYC_Document";
    /**
     * Eleven characters: four letters, then seven letters or digits. For example, ABCD0123456
     * matches, while ABC10123456 fails at the fourth character.
     */
    public static final String IFSC_Code = "^[A-Za-z]{4}[a-zA-Z0-9]{7}$";


    /**
     * Read in onCreate from the "Redeem" preferences under key "point", and empty when nothing was
     * stored; it is only logged here.
     */
    String redpoints;
    SessionManager session;
    String Email;
    EditText confirmaccount, holdername, ifsc_code, account_no, bank_name;
    String userid;
    Button submit_button;
    TextView totalPoints;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_redeem);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Navigation taps go through onBackPressed, so the toolbar arrow behaves like the system
        // back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        /*
         * Interstitial AD
         * Banner AD
         */
        loadInterstitialAd();
        loadBannerAd1();

        SharedPreferences preferences = this.getSharedPreferences("Redeem", Context.MODE_PRIVATE);
        redpoints = preferences.getString("point", "");


        session = new SessionManager(this);
        // UserID is read here because getUserTotalPoints, called below, and addtoaccount both send
        // it.
        HashMap<String, String> user = session.getUserDetails();
        Email = user.get("UserEmail");
        userid = user.get("UserID");

        Log.e("email", "" + userid);
        Log.e("email", "" + redpoints);

        confirmaccount = findViewById(R.id.confirm);
        holdername = findViewById(R.id.holdername);
        ifsc_code = findViewById(R.id.ifsc);
        account_no = findViewById(R.id.account_no);
        bank_name = findViewById(R.id.bank_name);
        submit_button = findViewById(R.id.submit_button);

        // Also finds the totalPoints view that its callback writes to.
        getUserTotalPoints();
        loadBannerAd2();

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                addToBank();
            }
        });


    }


    /**
     * Configures and shows the view with id small_banner, so the layout set in onCreate must
     * contain that banner.
     */
    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_PLACEMENT_ID");
        AerServBanner banner = findViewById(R.id.small_banner);
        banner.configure(config).show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap shows at most one
     * field error and sends nothing until every check passes.
     */
    private void addToBank() {
        // The bank name is not trimmed, so spaces count toward the three-character minimum; "SB"
        // fails.
        if (bank_name.getText().toString().isEmpty() || bank_name.getText().toString().length() < 3) {
            bank_name.setError("Enter valid Name");
        } else if (account_no.getText().toString().trim().isEmpty() || account_no.getText().toString().trim().length() < 13) {
            // The trimmed account number needs at least 13 characters; a 12-digit number fails
            // here.
            account_no.setError("Incorrect number");
        } else if (confirmaccount.getText().toString().trim().isEmpty() || !confirmaccount.getText().toString().trim().matches(account_no.getText().toString().trim())) {
            // String.matches uses the account number as the pattern. For an all-digit number this
            // acts as exact equality, so 1234567890124 does not match 1234567890123.
            confirmaccount.setError("Account Number not match");
        } else if (ifsc_code.getText().toString().trim().isEmpty() || !ifsc_code.getText().toString().trim().matches(IFSC_Code)) {
            // Applies the IFSC_Code pattern to the trimmed input; lower-case letters pass as well.
            ifsc_code.setError("Incorrect IFSC code");
        } else if (holdername.getText().toString().trim().isEmpty()) {
            // Only emptiness of the holder name is checked.
            holdername.setError("Incorrect Pan Card Number");
        } else {
            // The dialog stays up until addtoaccount's callback dismisses it, on either a response
            // or a failure.
            showProgressDialog(this, "Sending Data");

            // The confirmation field is sent as the account number after it matched account_no
            // above; all values go out untrimmed, although validation trimmed them.
            addtoaccount(userid, bank_name.getText().toString(), confirmaccount.getText().toString(), ifsc_code.getText().toString(), holdername.getText().toString());
            Log.e(TAG, "Bank details sent for " + userid);

        }
    }

    private void addtoaccount(String id, String bank_name, String confirmaccount, String ifsc_code, String holder_name) {


        // Arguments go in this order: user id, bank name, account number, IFSC code, holder name.
        Call<BankResponse> bankResponseCall = WebRequest.getClient().bankresponseapi(id, bank_name, confirmaccount, ifsc_code, holder_name);

        Log.e("EditText", id);
        bankResponseCall.enqueue(new Callback<BankResponse>() {
            @Override
            public void onResponse(Call<BankResponse> call, Response<BankResponse> response) {
                BankResponse bankResponse = response.body();
                Log.e(TAG, "" + (bankResponse != null ? bankResponse.getId() : null));

                dismissProgressDialog();
                // A non-2xx reply or an empty body shows a retry toast and leaves the form filled,
                // so the user can submit again.
                if (!response.isSuccessful() || bankResponse == null) {
                    Toast.makeText(Redeem.this, "Please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(Redeem.this, "" + bankResponse.getMessage(), Toast.LENGTH_LONG).show();
                // The Redeem.this prefix reaches fields that the method's same-named parameters
                // would otherwise hide; account_no and holdername are not shadowed.
                Redeem.this.bank_name.setText("");
                account_no.setText("");
                Redeem.this.confirmaccount.setText("");
                Redeem.this.ifsc_code.setText("");
                holdername.setText("");

            }

            @Override
            public void onFailure(Call<BankResponse> call, Throwable t) {
                // Network errors or unparsable replies land here and dismiss the dialog, just as a
                // response does.
                t.printStackTrace();
                dismissProgressDialog();
                Toast.makeText(Redeem.this, "Please try again", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void getUserTotalPoints() {
        totalPoints = findViewById(R.id.totalPoints);

        // Runs asynchronously, so the label keeps its layout text until the reply arrives.
        Call<UserTotalPoints> userTotalPointsCall = WebRequest.getClient().getusertotalpoints(userid);
        userTotalPointsCall.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {

                UserTotalPoints userTotalPoints = response.body();

                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                Log.e("DashBoard", "" + data);
                // Needs a 2xx reply, a body with data, and a non-empty points list; if any is
                // missing, a retry toast appears.
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    // Only the first entry is read.
                    String earing_amount = data.getTotaluserpoints().get(0).getEaring_amount();

                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());

                    // For an amount of "150" the label reads "Total Points:150"; a null amount
                    // leaves the label unchanged.
                    if (earing_amount != null) {
                        totalPoints.setText("Total Points:" + earing_amount);
                    }

                } else {
                    Toast.makeText(Redeem.this, "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                // Failures are only printed, with no toast, unlike the unsuccessful-reply case.
                t.printStackTrace();
            }
        });
    }


}
