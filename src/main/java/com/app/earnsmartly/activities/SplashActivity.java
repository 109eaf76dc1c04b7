/*
 * Shows the splash layout and, after a five-second timer, routes the user to the next screen based
 * on the stored session. The session's user details are read once in onCreate. When the timer
 * finishes it checks login state and the stored phone value to choose DrawerActivity, AddReferal
 * or LoginActivity, then finishes this activity. onCreate and onResume start the timer only when
 * the network is available, and onPause cancels it, so leaving the screen stops the redirect.
 */
package com.app.earnsmartly.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.app.earnsmartly.R;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;

import java.util.HashMap;

public class SplashActivity extends EarnSmartlyActivity {

    String TAG = "SPLASHACTIVITY";
    SessionManager sessionManager;
    /**
     * Snapshot of the session taken in onCreate, from which userId, parentId and userName are
     * read.
     */
    HashMap<String, String> userDetails;
    String userId;
    /**
     * Holds the "UserPhone" value. Whether it is null, not its content, decides where a logged-in
     * user goes.
     */
    String parentId;
    String userName;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sessionManager = new SessionManager(this);

        userDetails = sessionManager.getUserDetails();
        userId = userDetails.get("UserID");
        parentId = userDetails.get("UserPhone");

        userName = userDetails.get("UserName");
        Log.e(TAG, "UserDetails " + userId + " " + parentId + userName);
        if (isNetworkAvailable()) {
            timeForSplash();
        } else {
            showToast(SplashActivity.this, "Check your Internet Connection!");
        }
    }

    /**
     * Starts a new timer on every call, after cancelling the one before, since onCreate and
     * onResume both call this.
     */
    private void timeForSplash() {
        sessionManager = new SessionManager(this);
        // onCreate and onResume both call this method, so cancelling first keeps only one timer
        // running.
        if (timer != null) timer.cancel();
        // Runs 5000 ms in total with a 3000 ms tick interval. onTick does nothing, so only the end
        // matters.
        timer = new CountDownTimer(5000, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                // Login state is read from the session when the timer ends rather than in
                // onCreate.
                if (sessionManager.isUserLoggedIn()) {
                    // A logged-in user with a stored phone value goes to the drawer; one without
                    // goes to AddReferal.
                    if (parentId != null) {
                        startActivity(new Intent(SplashActivity.this, DrawerActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, AddReferal.class));
                        finish();
                    }


                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            timeForSplash();
        } else {
            // Without a network no timer starts, so the screen stays until a later resume finds a
            // connection.
            showToast(SplashActivity.this, "Check your Internet Connection!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending redirect while the screen is in the background; onResume starts a new
        // one.
        if (timer != null) timer.cancel();
    }
}
