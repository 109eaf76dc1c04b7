package com.app.earnsmartly.response;

/**
 * Answer of getCreateTicket. CreateFragment only checks that the call succeeded.
 */
public class CreateResponse {

    private int status;
    private String message;
}
