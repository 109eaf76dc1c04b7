/*
 * Holds the payout history through getters only: a status and one Data per payout.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of bankHistory: the user's payouts, one row each in BankHistoryAdapter.
 */
public class BankHistoryResponse {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * Amount stays text; a caller that sums or compares amounts must parse it first.
         */
        private String amount;
        private String payment_method;
        private String transaction_id;
        /**
         * The transaction time is kept as received text; nothing here parses or orders it.
         */
        private String success_TransactionTime;
        private String sendTo;

        public String getAmount() {
            return amount;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getSuccess_TransactionTime() {
            return success_TransactionTime;
        }

        public String getSendTo() {
            return sendTo;
        }
    }
}
