// Stand-in for the AdColony ad SDK, which no registry serves: the reward callback.
package com.adcolony.sdk;

public interface AdColonyRewardListener {

    void onReward(AdColonyReward reward);
}
