// Stand-in for the AerServ ad SDK, which no registry serves: the ad event callback.
package com.aerserv.sdk;

import java.util.List;

public interface AerServEventListener {

    void onAerServEvent(AerServEvent event, List<Object> args);
}
