package com.midenor;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Looks up the Google advertising id. AdvertisingIdClient blocks and refuses the main thread;
 * CPAleadTrack only calls this from its background thread and tasks.
 */
public final class CPAleadTrackGpsHelper {

    /**
     * The advertising id, or "" when it cannot be had.
     */
    public static String getAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String id = info.getId();
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }
}
