/*
 * Lets a signed-in user change their password while AerServ banner and interstitial ads run on the
 * same screen. onCreate binds the views, reads the user ID from SessionManager, requests the point
 * total and wires the submit button. createnewpass validates the three fields and only then calls
 * socialpassword, which posts the change and opens profiledialog on a successful status. The
 * interstitial flow shares isAdLoaded and interstitial between loadInterstitialAd, its listener
 * and showInterstitial, so the ad is shown from the listener once the preload is ready.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.ChangePasswordResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class changepasswordactivity extends AppCompatActivity {
    EditText etpass, etconfirm,etoldpass;
    Button submit;
    String TAG = "createpassword";
    SessionManager sessionManager;
    /**
     * Session map read once in onCreate; only its "UserID" entry is used here.
     */
    HashMap<String, String> user;
    String userId;
    private AerServInterstitial interstitial = null;
    /**
     * Set true by the listener on PRELOAD_READY and false on AD_DISMISSED or AD_FAILED; it gates
     * both showInterstitial and building a new interstitial.
     */
    private boolean isAdLoaded = false;
    private AerServBanner banner = null;
    TextView totalPoints;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createpaswword_dialog);

        // interstitial is still null at this point, so this call only logs that no ad is loaded;
        // the real show comes from the PRELOAD_READY event.
        showInterstitial();
        loadInterstitialAd();
        // The SDK init runs after the interstitial has already been created with preload enabled.
        AerServSdk.init(this, "YOUR_AERSERV_APP_ID");

        // Both banner methods look up views from the layout, so they must run after
        // setContentView.
        loadBanner();
        loadBannerAd2();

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

        etoldpass=findViewById(R.id.oldpassword);
        etpass = (EditText) findViewById(R.id.newpassword);
        etconfirm = (EditText) findViewById(R.id.confirm_password);
        sessionManager = new SessionManager(this);
        user = sessionManager.getUserDetails();
        // userId must be set before getUserTotalPoints below, because that request sends it; a
        // missing "UserID" entry leaves it null.
        userId = user.get("UserID");
        Log.e(TAG, "" + user.get("UserID"));
        Log.e(TAG, "" + userId);
        getUserTotalPoints();
        submit = (Button) findViewById(R.id.submittpassword);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createnewpass();
            }
        });

    }
    /**
     * Same steps as loadBanner, but for the small_banner view with its own placement config.
     */
    private void loadBannerAd2() {
        // Create a configuration object for the placement
        AerServConfig config = new AerServConfig(this, "YOUR_SMALL_BANNER_PLACEMENT_ID");

        // Create an instance of AerServBanner
        AerServBanner banner = findViewById(R.id.small_banner);

        // Configure the banner ad with the config
        banner.configure(config);

        // Load an ad
        banner.show();
    }
    /**
     * Checks run in order and stop at the first failure, so only one field shows an error per tap;
     * for example an old password of five characters sets "Incorrect Password" and the new fields
     * are not checked. The confirm field is sent as the new password because by then it equals the
     * new one.
     */
    private void createnewpass() {
        if ( etoldpass.getText().toString().isEmpty()||etoldpass.getText().toString().length() < 6) {
            etoldpass.setError("Incorrect Password");


        } else if (etpass.getText().toString().isEmpty()||etpass.getText().toString().length() < 6) {
            etpass.setError("Password must be 6 chars required");

        } else if (!etconfirm
                .getText()
                .toString()
                .equals(etpass.getText().toString())) {
            etconfirm.setError("Confirm password not matched");

        } else {
            socialpassword(userId, etoldpass.getText().toString(),etconfirm.getText().toString());
        }


    }

    /**
     * Sends the user ID, old password and new password through the WebRequest client; the call is
     * queued, and the activity stays interactive until the callback runs.
     */
    private void socialpassword(String userId, String oldpass ,String confirm) {

        WebRequest.getClient().changepasswordapi(userId,oldpass,confirm).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                // Only the HTTP status decides success here; the body's message is just logged
                // before profiledialog is started, and this activity is not finished.
                if (response.isSuccessful()) {

                    Log.e("ChangePassword", "" + response.body().getMsg());
                    startActivity(new Intent(changepasswordactivity.this,profiledialog.class));

                } else {
                    Toast.makeText(changepasswordactivity.this, "please Try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                // Network or conversion errors only print a stack trace; the user sees no message.
                t.printStackTrace();
            }
        });

    }
    /**
     * Builds one preloading interstitial unless a loaded one is already held. With preload on, the
     * SDK caches the ad and reports PRELOAD_READY, at which point the listener shows it at once.
     */
    public void loadInterstitialAd() {



        if (!this.isAdLoaded) {
            // Create AerServ event listener
            final AerServEventListener listener = new AerServEventListener() {

                @Override
                public void onAerServEvent(AerServEvent event, List args) {
                    switch (event) {
                        case PRELOAD_READY:
                            //Think of this as onLoaded. Ad is completely cached and ready to show.
                            isAdLoaded = true;
                            showInterstitial();
                            break;
                        case AD_DISMISSED:
                            //Ad was dismissed (close button was clicked)
                            //Reset isAdLoaded so a new ad can be cached.
                            isAdLoaded = false;
                            Log.v(inmobinterstitial.class.getSimpleName(), "Interstitial was shown.");
                            break;
                        // This branch has no break and falls into default, which only breaks;
                        // showInterstitial here just logs because isAdLoaded was cleared first.
                        case AD_FAILED:
                            //Ad failed to load.
                            //Reset isAdLoaded so a new ad can be cached.
                            isAdLoaded = false;
                            showInterstitial();
                            Log.v(inmobinterstitial.class.getSimpleName(), "Interstitial failed to load.");
                        default:
                            break;
                    }
                }
            };

            // Create an AerServ configuration object that the interstital will use
            final AerServConfig config = new AerServConfig(this, "YOUR_INTERSTITIAL_PLACEMENT_ID")
                    .setEventListener(listener)
                    .setPreload(true);

            // Create Interstitial instance with above configuration
            interstitial = new AerServInterstitial(config);
        } else {
            Log.v(inmobinterstitial.class.getSimpleName(), "Interstitial has already been loaded");
        }
    }
    /**
     * Shows only when an instance exists and its preload has finished, so calls before
     * PRELOAD_READY or after a dismissal are logged and ignored.
     */
    public void showInterstitial() {
        // Display the interstitial if its ready else log ad has not loaded
        if (interstitial != null && isAdLoaded) {
            interstitial.show();
        } else {
            Log.v(inmobinterstitial.class.getSimpleName(), "Interstitial has not been loaded");
        }
    }
    /**
     * Binds totalPoints just before queuing the request, so the callback finds the view already
     * set.
     */
    private void getUserTotalPoints() {
        totalPoints = findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                // Null-checks the body and data, and the list inside data for an entry.
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                Log.e("DashBoard", "" + data);
                // A 2xx status alone is not enough: the body must carry data with at least one
                // entry, otherwise the toast appears. For a first entry with earing_amount "120"
                // the label reads "Total Points:120"; a null amount leaves the label unchanged.
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    // Takes only the first entry.
                    String earing_amount = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                    if (earing_amount != null) {
                        totalPoints.setText("Total Points:" + earing_amount);
                    }

                } else {
                    Toast.makeText(changepasswordactivity.this, "Please try again", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    /**
     * configure must come before show so the banner view has its placement config when it loads.
     */
    private void loadBanner() {
        AerServConfig config = new AerServConfig(this, "YOUR_CHANGE_BANNER_PLACEMENT_ID");
        AerServBanner banner = findViewById(R.id.change_banner);
        banner.configure(config);
        banner.show();
    }
}
