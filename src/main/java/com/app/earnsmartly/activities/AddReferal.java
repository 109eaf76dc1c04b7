/*
 * Collects an optional referral id and finishes the user's setup. Submit and skip both call the
 * same referral endpoint, with the flag "1" and the typed id, or "0" and an empty id. When the
 * server's status is above zero, getParentId loads the user's profile and takes the first entry's
 * under_user_id as the parent id. It then rewrites the login session with the details read in
 * onCreate plus that parent id, and opens DrawerActivity. Other replies show a toast; network
 * failures only print the stack trace.
 */
package com.app.earnsmartly.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.app.earnsmartly.R;
import com.app.earnsmartly.response.AddReferralIdResponse;
import com.app.earnsmartly.response.GetUserProfileResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddReferal extends EarnSmartlyActivity implements View.OnClickListener {

    /**
     * Sent as isRefID to tell the server whether refID carries a code; WITHOUT_REF_ID always goes
     * with an empty string.
     */
    private static final String WITH_REF_ID = "1";
    private static final String WITHOUT_REF_ID = "0";

    EditText etReferralId;
    Button btnSubmit, btnSkip;

    SessionManager sessionManager;
    HashMap<String, String> userDetails;
    String userId, refCode, userName, userEmail;
    String TAG = "AddReferal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_referal);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        etReferralId = (EditText) findViewById(R.id.et_referral_id);
        btnSubmit = (Button) findViewById(R.id.btn_submit_referral);
        btnSkip = (Button) findViewById(R.id.btn_skip_referral);

        sessionManager = new SessionManager(this);
        // Read once here; userId and userName feed both requests, and all four values are written
        // back unchanged in getParentId.
        userDetails = sessionManager.getUserDetails();
        userId = userDetails.get("UserID");
        refCode = userDetails.get("UserRefCode");
        userName = userDetails.get("UserName");
        userEmail = userDetails.get("UserEmail");
        Log.e(TAG, "UserDetails " + userId + " " + refCode + " " + userName + " " + userEmail);

        btnSubmit.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_referral:
                // Only an empty field is refused here, with an error on the field and no request;
                // text of spaces alone is sent.
                if (etReferralId.getText().toString().isEmpty()) {
                    etReferralId.setError("Refer Id required");
                    break;
                }
                addReferralApi(etReferralId.getText().toString(), WITH_REF_ID);
                break;
            case R.id.btn_skip_referral:
                addReferralApi("", WITHOUT_REF_ID);
                break;
        }
    }

    private void addReferralApi(String refID, String isRefID) {
        // Shown before enqueue and dismissed first in both callbacks, so it closes whatever the
        // outcome.
        showProgressDialog(this, "Please wait...");
        Call<AddReferralIdResponse> call = WebRequest.getClient().getReferralResponse(refID, userId, isRefID, userName);
        call.enqueue(new Callback<AddReferralIdResponse>() {
            @Override
            public void onResponse(Call<AddReferralIdResponse> call, Response<AddReferralIdResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    AddReferralIdResponse addReferralIdResponse = response.body();
                    Log.e(TAG, "ReferralResp " + response.body());
                    // Status above zero means the referral step was accepted. The server message
                    // is shown either way, but only success moves on to getParentId.
                    if (addReferralIdResponse.getStatus() > 0) {
                        showToast(AddReferal.this, addReferralIdResponse.getMessage());
                        getParentId();
                    } else
                        showToast(AddReferal.this, addReferralIdResponse.getMessage());
                } else
                    showToast(AddReferal.this, "Please Try Again");
            }

            @Override
            public void onFailure(Call<AddReferralIdResponse> call, Throwable t) {
                // The user sees no message here, only the closed dialog.
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Second request of the chain, run only after a successful referral call; it finishes the flow
     * on success.
     */
    private void getParentId() {
        showProgressDialog(this, "Please wait...");
        WebRequest.getClient().getUserProfileApi(userId).enqueue(new Callback<GetUserProfileResponse>() {
            @Override
            public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    GetUserProfileResponse getUserProfileResponse = response.body();
                    Log.e(TAG, "GetUserProfile " + getUserProfileResponse);
                    // An id above zero counts as a valid profile, and only the first data entry is
                    // read.
                    if (getUserProfileResponse.getId() > 0) {
                        List<GetUserProfileResponse.DataBean> dataList = getUserProfileResponse.getData();
                        String parentId = dataList.get(0).getUnder_user_id();
                        // The session now holds the parent id alongside the user's existing
                        // details.
                        sessionManager.createUserLoginSession(userId, refCode, userName, userEmail, parentId);
                        Log.e(TAG, "ParentId " + parentId);
                        startActivity(new Intent(AddReferal.this, DrawerActivity.class));
                        // Finishing removes this screen, so back from DrawerActivity does not
                        // return here.
                        finish();
                    } else {
                        showToast(AddReferal.this, "Please try again");
                    }
                } else {
                    showToast(AddReferal.this, "Please Try Again");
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
