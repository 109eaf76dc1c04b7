package com.app.earnsmartly.response;

/**
 * Answer of addDirectEarningPoints: status above 0 when the points were added, and the text
 * shown to the user.
 */
public class UserResponseApi {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
