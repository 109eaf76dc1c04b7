/*
 * Signs a user in by email and password, by Facebook or by Google, then stores a session and
 * routes to the next screen. onCreate reads a device token, builds the Google client and registers
 * the Facebook callback. Both social paths end in socialLoginApi with the account's email, while
 * the login button goes through loginApi after field checks. Each API callback chooses between
 * DrawerActivity and AddReferal depending on whether a parent id came back. onResume makes the
 * same kind of redirect when a session already exists. socialId, userName and deviceToken are
 * fields that the sign-in callbacks fill and the request builders read.
 */
package com.app.earnsmartly.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.earnsmartly.R;
import com.app.earnsmartly.response.LoginResponse;
import com.app.earnsmartly.response.SocialLoginResponse;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends EarnSmartlyActivity implements View.OnClickListener {

    @BindView(R.id.et_email_phone)
    EditText etEmailPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.login_button)
    LoginButton loginButton;
    @BindView(R.id.iv_google)
    Button ivGoogle;

    EditText etconfir, etpass;
    Button submit;

    SessionManager sessionManager;
    CallbackManager callbackManager;
    /**
     * Both values must be set before a request is built; socialLoginApi reads them from these
     * fields rather than from parameters.
     */
    String socialId, deviceToken;
    String parentId;
    String TAG = "LoginActivity";
    String imageUrl, firstName, userName, userEmail;

    /**
     * This request code matches the Google sign-in result in onActivityResult; results with other
     * codes skip the Google handling.
     */
    private static final int RC_SIGN_IN = 9001;
    GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before setContentView so the LoginButton in the layout
        // can be inflated. The callbackManager must exist before registerCallback below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        callbackManager = CallbackManager.Factory.create();
        ButterKnife.bind(this);

        sessionManager = new SessionManager(this);
        // A token already saved in the session is preferred over Firebase's current token.
        if (sessionManager.getToken() != null) {
            deviceToken = sessionManager.getToken();
            Log.d(TAG, "TokenSession " + deviceToken);
        } else {
            // The Firebase token is used only when the session has none stored.
            deviceToken = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG, "Token " + deviceToken);
        }


        // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

// Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Asks Facebook for the profile and email permissions; the Graph request below reads the
        // email field.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Connectivity is checked after Facebook returns; with no network the user gets a
                // toast and no Graph request is sent.
                if (!isNetworkAvailable()) {
                    dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), "An Error Occurred Due to Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (AccessToken.getCurrentAccessToken() != null) {
                    // Fetches the signed-in user's profile asynchronously; onCompleted copies id,
                    // name and email into the shared fields before calling socialLoginApi.
                    GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            JSONObject json = response.getJSONObject();
                            try {
                                // getString throws JSONException when a field is absent, for
                                // example when no email is returned; the catch prints it and no
                                // login request is made.
                                socialId = json.getString("id");

                                if (json.has("picture")) {
                                    imageUrl = json.getJSONObject("picture").getJSONObject("data").getString("url");

                                    Log.e("FbImageUrl", "" + imageUrl);
                                }
                                imageUrl = json.getString("picture");
                                userName = json.getString("name");
                                userEmail = json.getString("email");
                                Log.e("UserLogin", "FBLogin " + socialId + " " + imageUrl + " " + userName + " " + userEmail);


                                socialLoginApi(userEmail);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    // Restricts the Graph response to these fields, which the callback above
                    // reads.
                    parameters.putString("fields", "id, name, link, email, picture");
                    request.setParameters(parameters);
                    request.executeAsync();

                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
            }
        });

        btnLogin.setOnClickListener(this);
        ivGoogle.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first, which handles the
        // LoginButton's result; Google results are then matched by request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // handleSignInResult calls socialLoginApi on success, so the Google path's network
            // request starts from here.
            handleSignInResult(task);

            // Reads the same result intent again through the Auth API, only to log its status
            // code.
            int responseCode = Auth.GoogleSignInApi.getSignInResultFromIntent(data).getStatus().getStatusCode();
            Log.e(TAG, "" + responseCode);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; the catch logs
            // the status code and message, and no login request is sent.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            socialId = account.getId();
            userName = account.getDisplayName();
            userEmail = account.getEmail();
            imageUrl = String.valueOf(account.getPhotoUrl());

            Log.e("UserLogin", "GoogleLogin" + socialId + " " + imageUrl + " " + userName + " " + userEmail + " ");

            if (imageUrl != null) {

                imageUrl = String.valueOf(account.getPhotoUrl());
            }
            Log.e("UserLogin", "GoogleLogin" + socialId + " " + imageUrl + " " + firstName + " " + userEmail + " ");
            socialLoginApi(userEmail);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.e(TAG, "signInResult:failed code" + e.getStatusCode());
            Log.e(TAG, "signInResult:failed message" + e.getMessage());

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (etEmailPhone.getText().toString().isEmpty()) {
                    etEmailPhone.setError("Email required");
                    break;
                }
                if (!isValidEmail(etEmailPhone.getText().toString())) {
                    etEmailPhone.setError("Email not valid");
                    break;
                }
                if (etPassword.getText().toString().isEmpty() || etPassword.getText().toString().length() < 6) {
                    etPassword.setError("Password must be 6 chars required");
                    break;
                }
                loginApi(etEmailPhone.getText().toString(), etPassword.getText().toString());
                break;

            case R.id.iv_google:
                googleSignIn();
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            // Opening registration finishes the login screen, whereas forgot password leaves it on
            // the back stack.
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
        }
    }

    private void googleSignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void loginApi(String email, String password) {
        showProgressDialog(this, "Login...");
        // The device token is sent together with the credentials.
        Call<LoginResponse> call = WebRequest.getClient().loginResponseApi(email, password, deviceToken);
        Log.e(TAG, "DeviceToken :-" + deviceToken);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dismissProgressDialog();
                // A non-2xx status skips all parsing and shows "Please Try Again".
                if (response.isSuccessful()) {
                    LoginResponse loginResponse = response.body();
                    Log.e(TAG, "loginResp " + response.body());
                    List<LoginResponse.DataBean> dataBeanList = loginResponse.getData();
                    Log.e(TAG, "DataBeanList " + dataBeanList);
                    try {
                        // Only the first element of the list is read. An id above zero continues;
                        // zero or below shows "Not Verified! Check Your Email". A null or empty
                        // list throws, and the catch below only prints the exception.
                        if (dataBeanList.get(0).getId() > 0) {
                            String userId = String.valueOf(dataBeanList.get(0).getId());
                            String refCode = dataBeanList.get(0).getRef_id();
                            userName = dataBeanList.get(0).getFullname();
                            String email = dataBeanList.get(0).getEmail();
                            String phone = dataBeanList.get(0).getContact();
                            String profilePic = dataBeanList.get(0).getProfile_pic();

                            String verifyOTp = dataBeanList.get(0).getVerify_status();
                            String logintype = dataBeanList.get(0).getLoginType();

                            parentId = dataBeanList.get(0).getUnder_user_id();

                            // The profile picture value is saved in the "prefs_Img" preferences
                            // under "profile" before routing, even when the check below then
                            // rejects the login.
                            SharedPreferences pref = getSharedPreferences("prefs_Img", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("profile", profilePic);

                            editor.apply();

                            // The login proceeds when the verify status is "1" or the login type
                            // is "0"; the second test runs only when the first fails. A null
                            // verify status throws and ends in the catch.
                            if (verifyOTp.equals("1") || logintype.equals("0")) {

                                // With a parent id, the session is created and a non-cancelable
                                // Telegram dialog appears; only its Ok button opens DrawerActivity
                                // and finishes this screen. Without a parent id, the session is
                                // still created and the user goes to AddReferal.
                                if (parentId != null){
                                    sessionManager.createUserLoginSession(userId, refCode, userName, email, parentId);
                                    Log.e(TAG, "UserId " + userId + " " + refCode + " " + userName + " " + phone + " " + profilePic + " " + parentId);
                                    showToast(LoginActivity.this, "Login Sucessfully");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                    builder.setTitle("Join Us");
                                    builder.setIcon(R.drawable.telegram);

                                    builder.setMessage("Join Us on Telegram");
                                    builder.setCancelable(false);


                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(LoginActivity.this, DrawerActivity.class);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();


                                } else {
                                    sessionManager.createUserLoginSession(userId, refCode, userName, email, parentId);
                                    startActivity(new Intent(LoginActivity.this, AddReferal.class));
                                    finish();

                                }



                            } else {
                                showToast(LoginActivity.this, "Your Email is not Manually Registered");
                            }


                        } else
                            showToast(LoginActivity.this, "Not Verified! Check Your Email");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    showToast(LoginActivity.this, "Please Try Again");
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dismissProgressDialog();
                // A network failure only closes the dialog and prints the trace; the user sees no
                // message.
                t.printStackTrace();
            }
        });
    }

    private void socialLoginApi(String emailFb) {
        showProgressDialog(this, "Login...");
        // The request sends the email, the device token, the literal "1", socialId and userName;
        // the Facebook or Google handler must already have set socialId and userName.
        Call<SocialLoginResponse> call = WebRequest.getClient().socialLoginApi(emailFb, deviceToken, "1", socialId, userName);
        Log.e(TAG, "social response" + socialId + deviceToken + emailFb + userName);
        call.enqueue(new Callback<SocialLoginResponse>() {
            @Override
            public void onResponse(Call<SocialLoginResponse> call, Response<SocialLoginResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    SocialLoginResponse socialLoginResponse = response.body();
                    Log.e(TAG, "SocialLoginResp " + response.body());
                    List<SocialLoginResponse.DataBean> dataBeanList = socialLoginResponse.getData();
                    Log.e(TAG, "DataBeanList " + (dataBeanList != null ? dataBeanList.size() : 0));
                    // A null or an empty data list falls to the else branch, which toasts "Please
                    // Try Again" followed by the server message.
                    if(dataBeanList!=null && !dataBeanList.isEmpty())
                    {
                        Log.e(TAG,"Not Comming");
                        String responseMsg=socialLoginResponse.getMessage();
                        String userId = String.valueOf(dataBeanList.get(0).getId());
                        Log.e(TAG, "UserId " + userId);
                        String refCode = dataBeanList.get(0).getInvite_code();
                        userName = dataBeanList.get(0).getFullname();
                        String email = dataBeanList.get(0).getEmail();
                        String phone = dataBeanList.get(0).getPhone_no();
                        String logintype = dataBeanList.get(0).getLoginType();

                        parentId = dataBeanList.get(0).getUnder_user_id();


                        // A session is created here only for a login type of "1"; any other value
                        // shows the manually-registered toast and the user stays on this screen.
                        if (logintype.equals("1")) {
                            sessionManager.createUserLoginSession(userId, refCode, userName, email, parentId);
                            Log.e(TAG, "SessionLogin" + userId + "\n" + refCode + "\n" + userName + "\n" + email + "\n" + phone + "\n" + parentId);
                            showToast(LoginActivity.this, "Login Sucessfully");

                            // A null parent id routes to AddReferal, and any other value routes to
                            // DrawerActivity. Either way this screen is finished, so back does not
                            // return to it.
                            if (parentId == null){
                                Log.e(TAG,"login type1"+parentId);
                                startActivity(new Intent(LoginActivity.this, AddReferal.class));
                                finish();
                            }

                            else {
                                Log.e(TAG,"login type");
                                startActivity(new Intent(LoginActivity.this, DrawerActivity.class));
                                finish();
                            }

                        } else {
                            showToast(LoginActivity.this, "User registered this mail manually");
                        }
                    }


                    else {

                        Log.e(TAG,"null data");
                        showToast(LoginActivity.this,"Please Try Again"+ socialLoginResponse.getMessage());


                    }


                } else {
                    Log.e(TAG,"null data");
                    showToast(LoginActivity.this, "Please Try Again");
                }

            }

            @Override
            public void onFailure(Call<SocialLoginResponse> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // An existing session skips this screen. A null "UserPhone" entry in the stored details
        // sends the user to AddReferal; any other value sends them to DrawerActivity.
        if (sessionManager.isUserLoggedIn()) {
            if (sessionManager.getUserDetails().get("UserPhone") == null){
                Log.e(TAG,"Is Empty");
                startActivity(new Intent(LoginActivity.this, AddReferal.class));
                finish();


            }

            else {
                Log.e(TAG,"Is Not Empty");
                startActivity(new Intent(LoginActivity.this, DrawerActivity.class));
                finish();
            }



        }
    }


}
