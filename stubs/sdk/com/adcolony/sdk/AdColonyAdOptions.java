// Stand-in for the AdColony ad SDK, which no registry serves: per-request ad options.
package com.adcolony.sdk;

public class AdColonyAdOptions {

    private AdColonyUserMetadata userMetadata;

    public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enable) {
        return this;
    }

    public AdColonyAdOptions setUserMetadata(AdColonyUserMetadata metadata) {
        userMetadata = metadata;
        return this;
    }

    public AdColonyUserMetadata getUserMetadata() {
        return userMetadata;
    }
}
