/*
 * Holds the feedback answer: a status code and a message, through getters.
 */
package com.app.earnsmartly.response;

/**
 * Answer of feedBack.
 */
public class FeedbackResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
