// Stand-in for the AerServ ad SDK, which no registry serves: the events the app switches on.
package com.aerserv.sdk;

public enum AerServEvent {
    PRELOAD_READY,
    VC_READY,
    LOAD_TRANSACTION,
    SHOW_TRANSACTION,
    AD_DISMISSED,
    AD_FAILED
}
