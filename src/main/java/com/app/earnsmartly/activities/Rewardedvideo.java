/*
 * Shows an AerServ rewarded interstitial as soon as the screen opens and ties its playback to the
 * activity lifecycle. onCreate initialises the SDK, then loadRewardedAd builds and shows the ad.
 * onPause, onPostResume and onDestroy pause, resume and kill that same interstitial, so
 * loadRewardedAd must have run before them. A toast appears when the SDK reports the reward
 * transaction.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.app.earnsmartly.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rewardedvideo extends AppCompatActivity {

    private static final String APP_ID = "YOUR_AERSERV_APP_ID";

    /**
     * Created by loadRewardedAd; each call replaces it with a new ad.
     */
    AerServInterstitial interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardedvideo);

        // The SDK must be initialised before the config and interstitial are built.
        AerServSdk.init(this, APP_ID);
        loadRewardedAd();
    }

    public void loadRewardedAd() {

        // Shows a toast once the rewarded transaction has happened
        final AerServEventListener eventListener = new AerServEventListener() {
            @Override
            public void onAerServEvent(AerServEvent event, List<Object> args) {
                // Only SHOW_TRANSACTION is acted on; every other event is ignored.
                switch (event) {
                    case SHOW_TRANSACTION:
                        Toast.makeText(Rewardedvideo.this,"Points added sucessfully", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }

            }

        };

        // Publisher key sent with the ad request.
        Map<String, String> pubkeyData = new HashMap<>();
        pubkeyData.put("key", "rewardedvideo");

        // Create an AerServConfig instance for configuring the AerServAd
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_PLACEMENT_ID")
                .setPubKeys(pubkeyData)
                .setEventListener(eventListener)
                .enableBackButton(true)
                .setBackButtonTimeout(10000);

        interstitial = new AerServInterstitial(config);
        interstitial.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        interstitial.pause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onPostResume also runs on first start, so play is called right after the show issued
        // from onCreate.
        interstitial.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitial.kill();
    }
}
