// Stand-in for the AerServ ad SDK, which no registry serves: there is nothing to initialise.
package com.aerserv.sdk;

import android.app.Activity;

public class AerServSdk {

    public static void init(Activity activity, String appId) {
    }
}
