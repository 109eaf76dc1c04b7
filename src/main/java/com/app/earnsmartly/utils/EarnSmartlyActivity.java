package com.app.earnsmartly.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.app.earnsmartly.R;

import java.util.List;

/**
 * Base of the app's screens: toasts, one progress dialog at a time, the network and email checks,
 * and the AerServ interstitial and banner that several screens show.
 */
public class EarnSmartlyActivity extends AppCompatActivity {

    private static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static final String BANNER_PLACEMENT_ID = "YOUR_AERSERV_BANNER_ID";

    private ProgressDialog progressDialog;
    private AerServInterstitial interstitial = null;
    private boolean isAdLoaded = false;

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces any dialog still showing, so at most one is up at a time.
     */
    public void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /*
     * Preloads an interstitial and shows it as soon as it is cached, as inmobinterstitial does.
     */
    public void loadInterstitialAd() {
        if (!this.isAdLoaded) {
            final AerServEventListener listener = new AerServEventListener() {

                @Override
                public void onAerServEvent(AerServEvent event, List args) {
                    switch (event) {
                        case PRELOAD_READY:
                            // Ad is completely cached and ready to show.
                            isAdLoaded = true;
                            showInterstitial();
                            break;
                        case AD_DISMISSED:
                            // Reset isAdLoaded so a new ad can be cached.
                            isAdLoaded = false;
                            break;
                        case AD_FAILED:
                            isAdLoaded = false;
                            Log.e(EarnSmartlyActivity.class.getSimpleName(), "Interstitial failed to load.");
                        default:
                            break;
                    }
                }
            };

            final AerServConfig config = new AerServConfig(this, INTERSTITIAL_PLACEMENT_ID)
                    .setEventListener(listener)
                    .setPreload(true);

            interstitial = new AerServInterstitial(config);
        } else {
            Log.v(EarnSmartlyActivity.class.getSimpleName(), "Interstitial has already been loaded");
        }
    }

    private void showInterstitial() {
        if (interstitial != null && isAdLoaded) {
            interstitial.show();
        } else {
            Log.v(EarnSmartlyActivity.class.getSimpleName(), "Interstitial has not been loaded");
        }
    }

    /**
     * Shows a banner in the screen's R.id.banner view; call it after setContentView.
     */
    public void loadBannerAd1() {
        AerServConfig config = new AerServConfig(this, BANNER_PLACEMENT_ID);
        AerServBanner banner = findViewById(R.id.banner);
        banner.configure(config).show();
    }
}
