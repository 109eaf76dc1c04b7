package com.app.earnsmartly.response;

/**
 * Answer of getSpinnerTime: the time of the user's last spin, as SpinFragment sends it with a
 * spin's points. Nothing in the app asks for it yet.
 */
public class SpinnerLastTime {

    private int status;
    private String message;
    private String spinnerTime;
}
