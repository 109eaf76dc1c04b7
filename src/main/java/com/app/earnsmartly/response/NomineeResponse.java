/*
 * Holds the nominee answer's message through a getter.
 */
package com.app.earnsmartly.response;

/**
 * Answer of addNominneDetails.
 */
public class NomineeResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
