// Stand-in for the AdColony ad SDK, which no registry serves: app options.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }
}
