package com.app.earnsmartly.firebase;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.midenor.CPAleadTrack;

/**
 * Application subclass, so onCreate runs once per process before any screen is shown.
 */
public class MyFirebaseAnalyticsService extends Application {

    private FirebaseAnalytics mFirebaseAnalytics;
    String TAG = MyFirebaseAnalyticsService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        CPAleadTrack.track(this);
    }
}
