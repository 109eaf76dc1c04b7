package com.app.earnsmartly.response;

/**
 * Answer of checkRefID: whether the referral id was accepted for the user.
 */
public class AddReferralIdResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
