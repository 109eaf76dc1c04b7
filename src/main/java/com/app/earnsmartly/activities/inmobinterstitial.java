package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.app.earnsmartly.R;

import java.util.List;

/**
 * Screen whose only job is to preload an interstitial and show it once it is cached.
 */
public class inmobinterstitial extends AppCompatActivity {
    private static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static final String APP_ID = "YOUR_AERSERV_APP_ID";
    private AerServInterstitial interstitial = null;
    private boolean isAdLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inmobinterstitial);

        // The interstitial is built before AerServSdk.init, the same order as in
        // changepasswordactivity.
        loadInterstitialAd();
        AerServSdk.init(this, APP_ID);
    }
        /*
         * This method loads an Interstitial ad. The found ad is cached and a call to
         * show() is needed to actually display the interstitial advertisement.
         */
    public void loadInterstitialAd() {
        // isAdLoaded is set only by the listener, so repeated calls before PRELOAD_READY each
        // build a new instance.
        if (!this.isAdLoaded) {
            // Create AerServ event listener
            final AerServEventListener listener = new AerServEventListener() {

                @Override
                public void onAerServEvent(AerServEvent event, List args) {
                    switch (event) {
                        case PRELOAD_READY:
                            //Think of this as onLoaded. Ad is completely cached and ready to show.
                            isAdLoaded = true;
                            // Shows the ad as soon as it is cached instead of waiting for user
                            // action.
                            showInterstitial();
                            break;
                        case AD_DISMISSED:
                            //Ad was dismissed (close button was clicked)
                            //Reset isAdLoaded so a new ad can be cached.
                            isAdLoaded = false;
                            Log.e(inmobinterstitial.class.getSimpleName(), "Interstitial was shown.");
                            break;
                        // Falls through into default, which only breaks; no retry is made.
                        case AD_FAILED:
                            //Ad failed to load.
                            //Reset isAdLoaded so a new ad can be cached.
                            isAdLoaded = false;
                            Log.e(inmobinterstitial.class.getSimpleName(), "Interstitial failed to load.");
                        default:
                            break;
                    }
                }
            };

            // Create an AerServ configuration object that the interstital will use
            final AerServConfig config = new AerServConfig(this, INTERSTITIAL_PLACEMENT_ID)
                    .setEventListener(listener)
                    .setPreload(true);

            // Create Interstitial instance with above configuration
            interstitial = new AerServInterstitial(config);
        } else {
            Log.v(inmobinterstitial.class.getSimpleName(), "Interstitial has already been loaded");
        }
    }
    /*
     * This method actually shows an interstitial ad if one has been loaded.
     */
    public void showInterstitial() {
        // Display the interstitial if its ready else log ad has not loaded
        if (interstitial != null && isAdLoaded) {
            interstitial.show();
        } else {
            Log.v(inmobinterstitial.class.getSimpleName(), "Interstitial has not been loaded");
        }
    }
    }
