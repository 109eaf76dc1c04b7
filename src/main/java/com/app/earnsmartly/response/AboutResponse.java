package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of aboutApp: the app description, read from the first entry.
 */
public class AboutResponse {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String appdesc;

        public String getAppdesc() {
            return appdesc;
        }
    }
}
