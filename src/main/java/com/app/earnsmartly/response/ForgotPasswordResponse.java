package com.app.earnsmartly.response;

/**
 * Answer of forgetPassword. The result sits in a nested "response" object; an id of 0 or less
 * means the mail was not sent, and its message says why.
 */
public class ForgotPasswordResponse {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private int id;
        private String message;

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }
    }
}
