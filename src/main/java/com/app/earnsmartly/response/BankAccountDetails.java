/*
 * Holds the payout-details answer through getters only: status, message and a list of DataBean
 * entries.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of userAccountDetails for one detail type (0 bank, 1 Paytm, 2 PayPal/UPI): the user's
 * stored payout details.
 */
public class BankAccountDetails {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bean type carries the bank, PayPal and Paytm fields together; a caller reads the ones
     * matching the detail type it asked for.
     */
    public static class DataBean {
        private String account_no;
        private String paypal_email;
        private String paytmPhoneNo;

        public String getAccount_no() {
            return account_no;
        }

        public String getPaypal_email() {
            return paypal_email;
        }

        public String getPaytmPhoneNo() {
            return paytmPhoneNo;
        }
    }
}
