package com.app.earnsmartly.response;

/**
 * Answer of the api.php rating action. Nothing in the app sends a rating yet.
 */
public class Rate_us {

    private int status;
    private String message;
}
