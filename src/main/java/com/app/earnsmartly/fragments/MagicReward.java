/*
 * Screen that shows a banner ad and the user's point total when it opens. Tapping the magic button
 * shows a loading dialog and then a rewarded interstitial ad. The ad SDK is initialised in
 * onCreate before any ad config is built. The user id read from the session there is shared by the
 * points lookup and by the credit call that the interstitial's listener makes when the SDK reports
 * SHOW_TRANSACTION.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.UserResponseApi;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.GlobalVariables;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Magic reward: a rewarded ad, after which the magic-reward points are credited, as Dailycheckin
 * does for the daily check-in.
 */
public class MagicReward extends EarnSmartlyActivity {

    /**
     * Log tag used for every log line this screen writes.
     */
    String TAG = "MagicReward";

    Button magic;
    TextView totalPoints;
    HashMap<String, String> userDetails;
    AerServInterstitial interstitial;

    SessionManager sessionManager;
    /**
     * This is set once in onCreate, before either request that sends it is started.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_magic_reward);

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

        magic = findViewById(R.id.magic);

        sessionManager = new SessionManager(this);
        userDetails = sessionManager.getUserDetails();
        // HashMap.get returns null if the session holds no "UserID" entry.
        userId = userDetails.get("UserID");
        Log.e(TAG, "UserData " + userId);

        // The SDK is initialised here, before loadBannerAd2 and any interstitial build their
        // configs with their own placement ids.
        AerServSdk.init(this, "1022119");

        loadBannerAd2();
        // This and the banner load start asynchronously, so nothing fixes which one finishes
        // first.
        getUserTotalPoints();

        magic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                magicReward();
            }
        });
    }

    private void loadBannerAd2() {
        AerServConfig aerServConfig = new AerServConfig(this, "1068940");
        ((AerServBanner) findViewById(R.id.small_banner)).configure(aerServConfig).show();
    }

    /**
     * The loading dialog stays up until the SDK reports VC_READY or the credit request comes back
     * successful.
     */
    private void magicReward() {
        showProgressDialog(this, "Loading...");
        loadRewardedAd();
    }

    /**
     * Each call builds a new config, listener and interstitial and replaces the field, so every
     * tap on the button starts a fresh ad.
     */
    public void loadRewardedAd() {
        AerServEventListener aerServEventListener = new AerServEventListener() {
            @Override
            public void onAerServEvent(AerServEvent event, List list) {
                switch (event) {
                    case SHOW_TRANSACTION:
                        // Credit the magic reward once the rewarded ad has been shown
                        WebRequest.getClient().getuserresponseapi(userId, "", GlobalVariables.EARNING_TYPE_MAGIC_REWARD, "", "").enqueue(new Callback<UserResponseApi>() {
                            @Override
                            public void onResponse(Call<UserResponseApi> call, Response<UserResponseApi> response) {
                                // Retrofit gives a null body for a non-2xx response, so the body
                                // is only used inside the success branch.
                                UserResponseApi reward = response.body();

                                if (response.isSuccessful()) {
                                    Log.e(TAG, "" + response.body().getMessage());
                                    Toast.makeText(MagicReward.this, "" + reward.getMessage(), Toast.LENGTH_SHORT).show();
                                    dismissProgressDialog();

                                } else {
                                    Toast.makeText(MagicReward.this, "PLease try again", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<UserResponseApi> call, Throwable t) {
                                // A network failure is only logged, with no toast.
                                t.printStackTrace();
                            }
                        });
                        break;
                    // Once the ad reports ready, this closes the dialog opened in magicReward.
                    // Every event other than these two is ignored.
                    case VC_READY:
                        dismissProgressDialog();

                        break;
                    default:
                        break;
                }
            }
        };

        Map<String, String> placementIds = new HashMap<>();
        // This map is passed to setPubKeys under the single key "key".
        placementIds.put("key", "rewardedvideo");

        // The config allows the back button and sets its timeout to 10000.
        AerServConfig aerServConfig = new AerServConfig(this, "1068942")
                .setPubKeys(placementIds)
                .setEventListener(aerServEventListener)
                .enableBackButton(true)
                .setBackButtonTimeout(10000);
        interstitial = new AerServInterstitial(aerServConfig);
        interstitial.show();
    }

    private void getUserTotalPoints() {
        totalPoints = findViewById(R.id.totalPoints);
        // The label's text is set only from this callback.
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints usertotalPoints = response.body();
                Log.e("DashBoard", "" + usertotalPoints);
                // A missing body or missing data goes to the retry toast instead of throwing.
                UserTotalPoints.Data data = usertotalPoints != null ? usertotalPoints.getData() : null;
                if (response.isSuccessful() && data != null) {
                    // Only the first entry of totaluserpoints is read, so the list needs at least
                    // one entry.
                    String totalPointss = data.getTotaluserpoints().get(0).getEaring_amount();
                    // A null amount leaves the label's text as it was.
                    if (totalPointss != null) {
                        totalPoints.setText("Total Points:" + totalPointss);
                    }
                } else {
                    Toast.makeText(MagicReward.this, "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
