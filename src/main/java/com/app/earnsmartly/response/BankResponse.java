/*
 * Holds the bank-details answer: an id and a message, through getters.
 */
package com.app.earnsmartly.response;

/**
 * Answer of addBankDetails.
 */
public class BankResponse {

    private int id;
    private String message;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
