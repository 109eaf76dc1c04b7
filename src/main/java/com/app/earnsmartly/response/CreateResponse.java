package com.app.earnsmartly.response;

/**
 * Answer of getCreateTicket. CreateFragment checks that the call succeeded and adds the answer's
 * message to its toast.
 */
public class CreateResponse {

    private int status;
    private String message;

    @Override
    public String toString() {
        return message;
    }
}
