/*
 * Carries only the message text that updateProfile returns to the app.
 */
package com.app.earnsmartly.response;

/**
 * Answer of updateProfile.
 */
public class UpdateProfileResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
