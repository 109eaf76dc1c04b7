package com.app.earnsmartly.response;

/**
 * Answer of changePassword; its text is under "msg", not "message".
 */
public class ChangePasswordResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
