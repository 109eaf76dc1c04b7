package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of topUsersOfMonthByLevel: the month's top users, one row each in TopEarningAdapter.
 */
public class TopUserEarningResponse {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String earing_amount;

        public String getUser_id() {
            return user_id;
        }

        public String getEaring_amount() {
            return earing_amount;
        }
    }
}
