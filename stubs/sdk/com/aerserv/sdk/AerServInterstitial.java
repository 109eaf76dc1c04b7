// Stand-in for the AerServ ad SDK, which no registry serves: an interstitial that is "watched" at once.
// A preloading config reports PRELOAD_READY; show() reports the ad as ready, loaded, shown and closed,
// each posted on the main looper as the real SDK calls back.
package com.aerserv.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AerServInterstitial {

    private final AerServConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AerServInterstitial(AerServConfig config) {
        this.config = config;
        if (config.preload) {
            report(AerServEvent.PRELOAD_READY);
        }
    }

    public void show() {
        report(AerServEvent.VC_READY);
        report(AerServEvent.LOAD_TRANSACTION);
        report(AerServEvent.SHOW_TRANSACTION);
        report(AerServEvent.AD_DISMISSED);
    }

    public void pause() {
    }

    public void play() {
    }

    public void kill() {
        handler.removeCallbacksAndMessages(null);
    }

    private void report(final AerServEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                config.eventListener.onAerServEvent(event, new ArrayList<Object>());
            }
        });
    }
}
