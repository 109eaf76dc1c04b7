// Stand-in for the AdColony ad SDK, which no registry serves: a reward (the app reads none of its fields).
package com.adcolony.sdk;

public class AdColonyReward {
}
