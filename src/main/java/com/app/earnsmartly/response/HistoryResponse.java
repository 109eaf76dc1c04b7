package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of userActivityHistory for one earning type: the user's earnings of that type, one row
 * each in the history adapters.
 */
public class HistoryResponse {

    private int id;
    private List<DataBean> data;

    public int getId() {
        return id;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String particular;
        private String earing_amount;

        public String getParticular() {
            return particular;
        }

        public String getEaring_amount() {
            return earing_amount;
        }
    }
}
