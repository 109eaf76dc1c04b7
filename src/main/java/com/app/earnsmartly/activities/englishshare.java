/*
 * Shows a share text passed in the intent under "DataEnglish" and lets the user send it, followed
 * by their sponsor ID, through the system share sheet. onCreate reads the user ID and refer code
 * from SessionManager, queues getProfileApi and binds the views. The profile callback then
 * replaces userInvite with the server's ref_id and shows it in sponserid. The share button reads
 * userInvite at tap time, so it sends whichever value is current then.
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

public class englishshare extends EarnSmartlyActivity {
    TextView shareEnglish, downloadLink;
    Button share;
    String englishshare;
    TextView sponserid;
    SessionManager session;
    /**
     * userInvite starts as the session's "UserRefCode" and is overwritten by the profile
     * response's ref_id.
     */
    String userId, userInvite;
    String TAG = "EnglishShare";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_englishshare);
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        userId = user.get("UserID");
        userInvite = user.get("UserRefCode");
        // Queued before the views are bound; the callback writes to sponserid, so it relies on the
        // findViewById calls below having run by then.
        getProfileApi();
        shareEnglish = (TextView) findViewById(R.id.gettingenglishitext);
        share = (Button) findViewById(R.id.btn_English);

        // Unlike the Hindi screen, no initial sponsor text is set here; the label keeps its layout
        // text until the profile response gives a non-null ref_id.
        sponserid = (TextView) findViewById(R.id.Sponserid);
        downloadLink = (TextView) findViewById(R.id.download_link);
        downloadLink.setText("Download Link: https://download.example");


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


        englishshare = getIntent().getStringExtra("DataEnglish");

        if (englishshare != null) {
            shareEnglish.setText(englishshare);
        }

        // Logs the TextView object itself, not its text.
        Log.e("Sponserid", "" + sponserid);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // userInvite holds the session's refer code until the profile response arrives.
                // A null englishshare becomes "null". There is no separator before
                // "Sponser Id:".
                sendIntent.putExtra(Intent.EXTRA_TEXT, englishshare + "Sponser Id:" + userInvite);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });

    }

    private void getProfileApi() {
        WebRequest.getClient()
                .getUserProfileApi(userId)
                .enqueue(new Callback<GetUserProfileResponse>() {
                    @Override
                    public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                        if (response.isSuccessful()) {
                            GetUserProfileResponse getUserProfileResponse = response.body();
                            Log.e(TAG, "GetUserProfile " + getUserProfileResponse);
                            // A response with id 0 or less counts as a failure and shows "Please
                            // try again". A non-2xx status shows "Please Try Again", so the two
                            // messages tell the cases apart.
                            if (getUserProfileResponse.getId() > 0) {

                                List<GetUserProfileResponse.DataBean> dataList = getUserProfileResponse.getData();
                                Log.e(TAG, "dataList " + dataList.size());
                                // Only the first data entry is used. Its ref_id replaces the
                                // session code even when null; in that case the label keeps its
                                // old text but a later share sends "null". For ref_id "R100" the
                                // label reads "Sponser Id: R100".
                                userInvite = dataList.get(0).getRef_id();

                                if (userInvite != null) {
                                    sponserid.setText("Sponser Id: " + userInvite);
                                }
                            } else {
                                showToast(englishshare.this, "Please try again");
                            }
                        } else {
                            showToast(englishshare.this, "Please Try Again");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
                        dismissProgressDialog();
                        t.printStackTrace();
                    }
                });
    }
}
