package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of getSpinnerValues: the wheel's items, each a coin amount as text.
 */
public class SpinWheelText {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
