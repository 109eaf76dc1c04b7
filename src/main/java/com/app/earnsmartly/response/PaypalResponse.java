/*
 * Holds only the PayPal answer's status code.
 */
package com.app.earnsmartly.response;

/**
 * Answer of addPaypalDetails.
 */
public class PaypalResponse {

    private int status;

    public int getStatus() {
        return status;
    }
}
