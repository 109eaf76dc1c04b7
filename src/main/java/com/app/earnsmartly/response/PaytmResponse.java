/*
 * Holds only the Paytm answer's message text.
 */
package com.app.earnsmartly.response;

/**
 * Answer of addPaytmDetails.
 */
public class PaytmResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
