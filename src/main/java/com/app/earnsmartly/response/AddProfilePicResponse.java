package com.app.earnsmartly.response;

/**
 * Answer of add_profile_pic (multipart upload of the user's picture).
 */
public class AddProfilePicResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
