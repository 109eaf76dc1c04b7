package com.app.earnsmartly.response;

/**
 * Answer of matchPassword: status above 0 when the password matches; data is the text shown to
 * the user either way.
 */
public class PasswordMatchResponse {

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
