/*
 * Shows a profile screen that asks the signed-in user to re-enter their password, and also shows
 * their point total and two banner ads. onCreate reads the user id and email from SessionManager
 * and starts the points request. It then wires the toolbar back arrow and the links to the
 * forgot-password and change-password screens. The submit button shows a progress dialog and sends
 * the user id and typed password to the password-match service, and each callback branch of that
 * call dismisses the dialog again. Both network calls are asynchronous Retrofit calls, so their
 * callbacks run after onCreate returns and update views found during setup.
 */
package com.app.earnsmartly.activities;

import android.content.Intent;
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
import com.app.earnsmartly.fragments.ProfileFragment;
import com.app.earnsmartly.response.PasswordMatchResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class profiledialog extends EarnSmartlyActivity
{

    TextView forgetpassword ,changepassword;
    String TAG = "PRofileDialog";
    SessionManager sessionManager;
    HashMap<String, String> userDetails;
    String userId,userEmail;
    EditText pass;
    Button submit;
    TextView totalPoints;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiledialog);
        // The session must exist before getUserDetails below, and the userId read from it is sent
        // with both network requests, so it has to be set before getUserTotalPoints runs.
        sessionManager=new SessionManager(this);
        loadBannerAd1();
        loadBannerAd2();
        userDetails = sessionManager.getUserDetails();
        userId = userDetails.get("UserID");
        userEmail = userDetails.get("UserEmail");
        // This is called before the views below are looked up; that works because the request
        // finds its own TextView and its reply arrives later through the callback.
        getUserTotalPoints();
        forgetpassword =findViewById(R.id.forgot_password);
        changepassword =findViewById(R.id.create_password);
        pass = findViewById(R.id.password);
        submit =findViewById(R.id.submit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The arrow goes through onBackPressed, so it also reopens DrawerActivity just as the
        // system back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(profiledialog.this,ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });

        changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(profiledialog.this,changepasswordactivity.class);
                startActivity(intent);
            }
        });

        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only an empty field is caught here; any non-empty text goes to the server, which
                // decides whether it matches.
                if(pass.getText().toString().isEmpty())
                {
                    pass.setError("Incorrect Password");
                }
                else
                {
                    // The dialog stays up until one of the matchpassword callbacks dismisses it.
                    showProgressDialog(profiledialog.this,"please wait");
                    matchpassword(userId,pass.getText().toString());
                }

            }
        });

    }



    /**
     * Configures the view with id small_banner with an AerServConfig for this activity and shows
     * it at once.
     */
    private void loadBannerAd2(){
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_PLACEMENT_ID");
        AerServBanner aerServBanner = (AerServBanner) findViewById(R.id.small_banner);
        aerServBanner.configure(config).show();
    }

    /**
     * Sends the user id and the password as typed, with no trimming, and reacts on the main thread
     * when the reply arrives.
     */
    private void matchpassword(String userId, String password)
    {
        Call<PasswordMatchResponse> call = WebRequest.getClient().passwordmatchapi(userId, password);
        call.enqueue(new Callback<PasswordMatchResponse>() {
            @Override
            public void onResponse(Call<PasswordMatchResponse> call, Response<PasswordMatchResponse> response) {

                final PasswordMatchResponse match_password_response = response.body();
                if (response.isSuccessful()) {
                    Log.e(TAG, "" + response.body().getStatus());

                    Log.e(TAG, "" + match_password_response.getData());

                    // A status above zero counts as a match: the server's data text is shown as a
                    // toast and an Intent naming ProfileFragment is started; zero or below shows
                    // the server's data text as the reason.
                    if (response.body().getStatus() > 0) {

                        Toast.makeText(profiledialog.this, "" + match_password_response.getData(), Toast.LENGTH_LONG).show();
                        dismissProgressDialog();
                        Intent intent = new Intent(profiledialog.this, ProfileFragment.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(profiledialog.this, "" + response.body().getData(), Toast.LENGTH_LONG).show();

                        dismissProgressDialog();
                    }

                } else {
                    // A reply with a non-2xx HTTP code shows a generic retry message instead of
                    // server text.
                    Toast.makeText(profiledialog.this, "Please try again", Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<PasswordMatchResponse> call, Throwable t) {
                // A network or conversion failure shows no message; it only logs the stack trace
                // and closes the dialog so the screen can be used again.
                t.printStackTrace();
                dismissProgressDialog();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

        // Clears the password field each time the screen comes back to the foreground, for example
        // after returning from the forgot or change password screens, so an earlier entry is not
        // submitted again.
        pass.setText("");

    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first, and then DrawerActivity is
        // started in its place.
        super.onBackPressed();
        startActivity(new Intent(profiledialog.this, DrawerActivity.class));

    }

    /**
     * Requests the user's total points and writes them into totalPoints as "Total Points:"
     * followed by the amount, for example "Total Points:120"; a null amount shows "Total
     * Points:0".
     */
    private void getUserTotalPoints() {
        totalPoints = findViewById(R.id.totalPoints);
        Call<UserTotalPoints> call = WebRequest.getClient().getusertotalpoints(userId);
        call.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                final UserTotalPoints earn_response = response.body();
                Log.e("DashBoard", "" + earn_response);
                // Needs a 2xx reply and a non-empty totaluserpoints list; an empty list falls
                // through to the retry toast, just like an HTTP error.
                if (response.isSuccessful() && !earn_response.getData().getTotaluserpoints().isEmpty()) {
                    final UserTotalPoints.Data data = earn_response.getData();
                    Log.e("DashBoard", "" + data);
                    // Only index 0 is read.
                    final String earing = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                    if (earing != null) {
                        totalPoints.setText("Total Points:" + earing);
                    } else {
                        totalPoints.setText("Total Points:0");
                    }

                } else {
                    Toast.makeText(profiledialog.this, "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                // Unlike the password check there is no dialog to close here, so a failure leaves
                // the label showing its layout text.
                t.printStackTrace();


            }
        });
    }



}
