package com.midenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URLDecoder;

/**
 * Receives the install-referrer broadcast (com.android.vending.INSTALL_REFERRER). The guid is the
 * referrer's utm_content parameter; it is kept in guid and in the "cpalead" preferences under
 * "utm_content", and the whole referrer under "ref", where CPAleadTrack reads them.
 */
public class ReferralReceiver extends BroadcastReceiver {

    public static String guid = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }

        try {
            referrer = URLDecoder.decode(referrer, "UTF-8");
        } catch (Exception e) {
        }

        // The referrer is a query string, for example "utm_source=cpalead&utm_content=<guid>".
        for (String param : referrer.split("&")) {
            int eq = param.indexOf('=');
            if (eq > 0 && param.substring(0, eq).equals("utm_content")) {
                guid = param.substring(eq + 1);
            }
        }

        SharedPreferences shared = context.getSharedPreferences("cpalead", Context.MODE_PRIVATE);
        shared.edit()
                .putString("utm_content", guid)
                .putString("ref", referrer)
                .commit();
    }
}
