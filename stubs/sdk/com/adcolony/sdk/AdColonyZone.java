// Stand-in for the AdColony ad SDK, which no registry serves: a zone (the app only receives it).
package com.adcolony.sdk;

public class AdColonyZone {
}
