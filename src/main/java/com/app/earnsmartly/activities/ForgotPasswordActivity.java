/*
 * Checks an email typed into the form and sends it to a forgot-password web service, reporting the
 * outcome with toasts. onCreate binds the views with ButterKnife, loads an interstitial ad from
 * the base activity and routes submit clicks to onClick. onClick calls forgotPasswordApi only when
 * the email is non-empty and passes isValidEmail. The request runs asynchronously, and a progress
 * dialog stays up until its callback fires.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.earnsmartly.R;
import com.app.earnsmartly.response.ForgotPasswordResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.webServices.WebRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends EarnSmartlyActivity implements View.OnClickListener {

    @BindView(R.id.et_email_phone)
    EditText etEmail;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    String TAG = "ForgotPasswordActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Must run after setContentView so the layout's views exist; until it runs, etEmail and
        // btnSubmit are null and the listener call below would throw.
        ButterKnife.bind(this);


        loadInterstitialAd();


        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The empty check comes first, so a blank field gets "Email required" rather than
                // the format error.
                if (etEmail.getText().toString().isEmpty())
                    etEmail.setError("Email required");
                else if (!isValidEmail(etEmail.getText().toString()))
                    etEmail.setError("Email is not valid");
                else
                    forgotPasswordApi(etEmail.getText().toString());

                break;
        }

    }

    private void forgotPasswordApi(String email) {
        // Both onResponse and onFailure dismiss this dialog, so every outcome of the call closes
        // it.
        showProgressDialog(ForgotPasswordActivity.this, "Checking Email...");
        Call<ForgotPasswordResponse> call = WebRequest.getClient().forgotPasswordApi(email);
        call.enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ForgotPasswordResponse response1 = response.body();
                    Log.e(TAG, "Resp " + response.body());
                    // The server message is toasted only when the returned id is zero or negative;
                    // a positive id produces no message from this callback.
                    if (response1.getResponse().getId() <= 0)
                        showToast(ForgotPasswordActivity.this, response1.getResponse().getMessage());


                } else showToast(ForgotPasswordActivity.this, "Please Try Again");
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                // A network failure closes the dialog and prints the stack trace, with no message
                // shown to the user.
                dismissProgressDialog();
                t.printStackTrace();
            }
        });

    }

}
