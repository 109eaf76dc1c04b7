/*
 * Hosts Kiip for any activity built on it. It keeps one Kiip fragment attached by tag, opens a
 * Kiip session when the activity starts and ends it when the activity stops. Both session
 * callbacks pass the returned poptart to onPoptart, which shows it through the fragment. The
 * fragment must therefore be set in onCreate before onStart runs. Failures from either call are
 * ignored.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.KiipFragmentCompat;
import me.kiip.sdk.Poptart;

public class BaseActivity extends FragmentActivity {

    /**
     * The tag under which the Kiip fragment is added and later found again.
     */
    private static final String KIIP_TAG = "kiip_fragment_tag";
    private KiipFragmentCompat mKiipFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the fragment manager has already restored the fragment, so it is
        // looked up here; adding another would attach a second one.
        if (savedInstanceState != null) {
            // Reuse the Kiip fragment that was already added
            mKiipFragment = (KiipFragmentCompat) getSupportFragmentManager()
                    .findFragmentByTag(KIIP_TAG);
        } else {
            // First start: add the Kiip fragment
            mKiipFragment = new KiipFragmentCompat();
            // Added without a container, so the fragment has no view in this activity's layout.
            getSupportFragmentManager().beginTransaction()
                    .add(mKiipFragment, KIIP_TAG)
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Kiip.getInstance().startSession(new Kiip.Callback() {
            @Override
            public void onFinished(Kiip kiip, Poptart poptart) {
                onPoptart(poptart);
            }

            @Override
            public void onFailed(Kiip kiip, Exception e) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Kiip.getInstance().endSession(new Kiip.Callback() {
            @Override
            public void onFinished(Kiip kiip, Poptart poptart) {
                onPoptart(poptart);
            }

            @Override
            public void onFailed(Kiip kiip, Exception e) {
            }
        });
    }

    /**
     * Public, so subclasses and other callers can show a poptart through the same fragment.
     */
    public void onPoptart(Poptart poptart) {
        mKiipFragment.showPoptart(poptart);
    }
}
