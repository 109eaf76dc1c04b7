// Stand-in for the AerServ ad SDK, which no registry serves: the placement configuration.
package com.aerserv.sdk;

import android.content.Context;

import java.util.Map;

public class AerServConfig {

    AerServEventListener eventListener;
    boolean preload;

    public AerServConfig(Context context, String placementId) {
    }

    /**
     * setPubKeys, enableBackButton and setBackButtonTimeout ignore their arguments here; the real
     * SDK applies them.
     */
    public AerServConfig setPubKeys(Map<String, String> pubKeys) {
        return this;
    }

    public AerServConfig setEventListener(AerServEventListener listener) {
        eventListener = listener;
        return this;
    }

    public AerServConfig enableBackButton(boolean enable) {
        return this;
    }

    public AerServConfig setBackButtonTimeout(int timeout) {
        return this;
    }

    public AerServConfig setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }
}
