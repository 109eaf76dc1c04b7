/*
 * Sign-up form that checks full name, email, password and contact in that order, stopping at the
 * first bad field with an error shown on it. Valid input is sent to the register endpoint together
 * with the device token stored in SessionManager. When the server's status is above zero, its
 * message is shown and the login screen opens; otherwise the message is shown and the form stays.
 * Back, from the system or the toolbar icon, always opens the login screen instead of the previous
 * one.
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
import com.app.earnsmartly.response.RegisterResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends EarnSmartlyActivity implements View.OnClickListener {

    EditText etFullName;
    EditText etEmail;
    EditText etPassword;
    EditText etContact;
    Button btnRegister;

    SessionManager sessionManager;
    String deviceToken;
    String TAG = "RegisterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etFullName = (EditText) findViewById(R.id.et_fullname);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);
        etContact = (EditText) findViewById(R.id.et_contact);
        btnRegister = (Button) findViewById(R.id.btn_register);

        sessionManager = new SessionManager(this);
        // Read once at creation; this stored value is what registerApi sends, and a null token is
        // sent as it is.
        deviceToken = sessionManager.getToken();
        Log.d(TAG, "TokenSession " + deviceToken);

        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Each failed check sets an error and breaks out of the switch, so only the first
                // bad field is flagged per tap.
                if (etFullName.getText().toString().isEmpty()) {
                    etFullName.setError("Full name required");
                    break;
                }
                if (etEmail.getText().toString().isEmpty()) {
                    etEmail.setError("Email required");
                    break;
                }
                // Uses the inherited isValidEmail helper; a non-empty but malformed address stops
                // here.
                if (!isValidEmail(etEmail.getText().toString())) {
                    etEmail.setError("Email not valid");
                    break;
                }
                // The length test also covers empty text: "abc12" (5 chars) is refused and
                // "abc123" (6) passes.
                if (etPassword.getText().toString().isEmpty() || etPassword.getText().toString().length() < 6) {
                    etPassword.setError("Password must be 6 chars required");
                    break;
                }
                if (etContact.getText().toString().isEmpty()) {
                    etContact.setError("Contact required");
                    break;
                }
                // Field text is sent untrimmed, exactly as typed.
                registerApi(etFullName.getText().toString(), etEmail.getText().toString(),
                        etPassword.getText().toString(), etContact.getText().toString());
                break;
        }
    }

    private void registerApi(String fullname, String email, String password, String contact) {
        // The dialog opens before the request and is dismissed first in both callbacks, so it
        // closes whatever the outcome.
        showProgressDialog(this, "Register...");
        Call<RegisterResponse> call = WebRequest.getClient().registerResponseApi(fullname, email, password, contact, "0", deviceToken);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    RegisterResponse registerResponse = response.body();
                    Log.e(TAG, "RegisterResp " + response.body());
                    // Status above zero means the account was created; the server message is shown
                    // either way.
                    if (registerResponse.getStatus() > 0) {
                        showToast(RegisterActivity.this, registerResponse.getMessage());
                        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                        // Finishing removes the form, so back from the login screen does not
                        // return to it.
                        finish();
                    } else
                        showToast(RegisterActivity.this, registerResponse.getMessage());
                } else
                    showToast(RegisterActivity.this, "Please Try Again");
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // The user gets no message here; the form stays filled so they can tap again.
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * The toolbar icon calls onBackPressed too, so both routes open LoginActivity and close this
     * screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        finish();
    }
}
