/*
 * Holds the registration answer: a status code and a message, through getters.
 */
package com.app.earnsmartly.response;

/**
 * Answer of registerUser.
 */
public class RegisterResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
