package com.app.earnsmartly.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;

import java.util.List;

/**
 * Base of the app's fragments: toasts, one progress dialog at a time, and an interstitial that
 * screens with their own rewarded ad override.
 */
public class EarnSamrtlyFragment extends Fragment {

    private static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";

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

    /*
     * Preloads an interstitial and shows it as soon as it is cached, as EarnSmartlyActivity does.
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
                            Log.e(EarnSamrtlyFragment.class.getSimpleName(), "Interstitial failed to load.");
                        default:
                            break;
                    }
                }
            };

            final AerServConfig config = new AerServConfig(getActivity(), INTERSTITIAL_PLACEMENT_ID)
                    .setEventListener(listener)
                    .setPreload(true);

            interstitial = new AerServInterstitial(config);
        } else {
            Log.v(EarnSamrtlyFragment.class.getSimpleName(), "Interstitial has already been loaded");
        }
    }

    private void showInterstitial() {
        if (interstitial != null && isAdLoaded) {
            interstitial.show();
        } else {
            Log.v(EarnSamrtlyFragment.class.getSimpleName(), "Interstitial has not been loaded");
        }
    }
}
