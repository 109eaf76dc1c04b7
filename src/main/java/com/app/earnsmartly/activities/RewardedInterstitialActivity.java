/*
 * Loads and shows AdColony rewarded interstitial video ads for one zone. onCreate configures the
 * SDK, builds ad options that carry targeting metadata, registers a reward listener and creates a
 * listener that stores a filled ad. onResume then requests a new ad through that listener whenever
 * no ad is held or the held one has expired. The listener's callbacks enable the show button when
 * an ad fills and disable it when the ad opens or expires. An expiring ad triggers a fresh request
 * with the same options.
 */
package com.app.earnsmartly.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.app.earnsmartly.R;

// AdColony: Rewarded AdColonyInterstitial Video ad
public class RewardedInterstitialActivity extends AppCompatActivity {
    private final String APP_ID  = "YOUR_ADCOLONY_APP_ID"; // add your app id here
    private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID"; // add your zone id here
    private final String TAG = "AdColonyDemo";
    private Button      showButton;
    private ProgressBar progress;
    /**
     * The most recent ad passed to the listener. It is null until the first fill and is replaced
     * on each later fill.
     */
    private AdColonyInterstitial ad;
    /**
     * Shared by every request made in onResume and onExpiring, so a location added in onResume
     * stays in later requests too.
     */
    private AdColonyAdOptions    adOptions;
    /**
     * Kept as a field because onResume passes it to each request. Its callbacks read showButton,
     * which onCreate assigns before onResume can make a request through this listener.
     */
    private AdColonyInterstitialListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_interstitial);
        progress = (ProgressBar)findViewById(R.id.progress);

        // Configures the SDK with the app and zone before the first request below.
        AdColony.configure(this, APP_ID, ZONE_ID);
        // This separate request shows its ad as soon as it fills, apart from the listener field
        // and the show button.
        AdColony.requestInterstitial(ZONE_ID, new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Your code to display the ad
                ad.show();
            }
        });
        AdColonyAppOptions appOptions = new AdColonyAppOptions().setUserID("unique_user_id");
        // Configures the SDK again, this time with app options that carry a user ID.
        AdColony.configure(this, appOptions,APP_ID, ZONE_ID);

        //Passing data for targeting
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation(AdColonyUserMetadata.USER_EDUCATION_BACHELORS_DEGREE)
                .setUserGender(AdColonyUserMetadata.USER_MALE);

        // Enables the confirmation and results dialogs and attaches the targeting metadata.
        // onResume may later add the user's location to this same metadata object.
        adOptions = new AdColonyAdOptions()
                .enableConfirmationDialog(true)
                .enableResultsDialog(true)
                .setUserMetadata(metadata);

        // Set a reward listener
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {
                // Rewards are only logged; nothing else happens here when a reward arrives.
                Log.d(TAG, "onReward");

            }
        } );

        listener = new AdColonyInterstitialListener() {
            @Override // Ad passed in is available to show
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                // Stored so the show button's click handler can display it.
                ad = adColonyInterstitial;
                showButton.setEnabled(true); // Enable button for user interaction
                progress.setVisibility(View.INVISIBLE);
                Log.d(TAG, "onRequestFilled");

            }
            @Override // Ad request was not filled
            public void onRequestNotFilled(AdColonyZone zone) {
                // Only the spinner is hidden; the button is left in whatever state it had.
                progress.setVisibility(View.INVISIBLE);
                Log.d(TAG, "onRequestNotFilled");
            }
            @Override // Ad opened, reset UI to reflect state change
            public void onOpened(AdColonyInterstitial ad){
                showButton.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                Log.d(TAG, "onOpened");

            }
            @Override // Request a new ad if ad is expiring
            public void onExpiring(AdColonyInterstitial ad){
                showButton.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                // Passes this same listener again, so the replacement ad arrives through these
                // callbacks and re-enables the button.
                AdColony.requestInterstitial(ZONE_ID, this, adOptions);
                Log.d(TAG, "onExpiring");
            }
        };

        showButton = (Button)findViewById( R.id.showbutton);
        // A click shows the stored ad, which stays null until onRequestFilled has run.
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Will show the ad
                ad.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A request is made on each resume that finds no usable ad, for example after returning
        // from an ad that has since expired. A still-valid ad is kept and no request is made.
        if (ad == null || ad.isExpired()) {

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Location targeting is optional: it is added only with a location permission, and the
            // ad is requested either way.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // getLastKnownLocation returns null when GPS has no cached fix, and that value
                // goes straight into the metadata.
                Location userLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // Updates the metadata object already held by adOptions, so the location applies
                // to this request and later ones.
                adOptions.setUserMetadata(adOptions.getUserMetadata().setUserLocation(userLocation));
            }

            progress.setVisibility(View.VISIBLE);
            // The progress bar stays visible until onRequestFilled or onRequestNotFilled hides it.
            AdColony.requestInterstitial(ZONE_ID, listener, adOptions);
        }
    }
}
