/*
 * Shows a share text passed in the intent under "Data" and lets the user send it, with their
 * sponsor ID appended, through the system share sheet. onCreate takes the user ID and refer code
 * from SessionManager, queues getProfileApi, binds the views and fills the text and sponsor
 * labels. The profile callback later swaps userInvite for the server's ref_id. The share button
 * reads hindshare and userInvite when tapped, so a share made after the response carries the
 * server value.
 */
package com.app.earnsmartly.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.earnsmartly.R;
import com.app.earnsmartly.response.GetUserProfileResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class hindishare extends EarnSmartlyActivity {
    TextView sharehind, downloadLink;
    Button btn_Hindi;
    String hindshare;
    TextView sponserid;
    SessionManager session;
    String userId, userInvite;
    String TAG = "HINDIShare";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hindishare);
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        userId = user.get("UserID");
        userInvite = user.get("UserRefCode");
        // Async, so userInvite keeps the session's refer code for the rest of onCreate.
        getProfileApi();
        sharehind = (TextView) findViewById(R.id.gettinghinditext);
        downloadLink = (TextView) findViewById(R.id.download_link);
        downloadLink.setText("Download Link: https://download.example");
        sponserid = (TextView) findViewById(R.id.sponserid);
        btn_Hindi = (Button) findViewById(R.id.btn_Hindi);

        // The extra key is "Data"; when it is absent, hindshare stays null and the text label
        // keeps its layout text.
        hindshare = getIntent().getStringExtra("Data");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // userInvite is still the session's refer code here; the profile call has not returned.
        Log.e(TAG, "UserDetails " + " " + userInvite + " " + sharehind);

        if (hindshare != null) {
            sharehind.setText(hindshare);
        }
        // At first this shows the session's refer code; the profile response overwrites it if
        // ref_id is non-null.
        sponserid.setText("Sponser Id: " + userInvite);

        // Logs the TextView object itself, not its text.
        Log.e("Sponserid", "" + sponserid);
        btn_Hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares "null" for a missing text; there is no separator before "Sponser Id:".
                sendIntent.putExtra(Intent.EXTRA_TEXT, hindshare + "Sponser Id:" + userInvite);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    /**
     * Fetches the profile for userId and, on a valid answer, takes ref_id from the first data
     * entry as the new userInvite; the label is updated only for a non-null value.
     */
    private void getProfileApi() {
        WebRequest.getClient()
                .getUserProfileApi(userId)
                .enqueue(new Callback<GetUserProfileResponse>() {
                    @Override
                    public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                        if (response.isSuccessful()) {
                            GetUserProfileResponse getUserProfileResponse = response.body();
                            Log.e(TAG, "GetUserProfile " + getUserProfileResponse);
                            // An id of 0 or less is treated as no profile and shows "Please try
                            // again". A non-2xx status shows "Please Try Again" instead.
                            if (getUserProfileResponse.getId() > 0) {

                                List<GetUserProfileResponse.DataBean> dataList = getUserProfileResponse.getData();
                                Log.e(TAG, "dataList " + dataList.size());
                                // Overwrites userInvite even with null, so the label keeps the
                                // session code while the share text then carries "null". For
                                // ref_id "R100" the label becomes "Sponser Id: R100".
                                userInvite = dataList.get(0).getRef_id();

                                if (userInvite != null) {
                                    sponserid.setText("Sponser Id: " + userInvite);
                                }
                            } else {
                                showToast(hindishare.this, "Please try again");
                            }
                        } else {
                            showToast(hindishare.this, "Please Try Again");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
                        // A failed call prints the stack trace and leaves userInvite and the label
                        // at their session values.
                        dismissProgressDialog();
                        t.printStackTrace();
                    }
                });
    }
}
