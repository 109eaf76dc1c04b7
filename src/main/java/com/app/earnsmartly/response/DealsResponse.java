/*
 * Holds the deals answer through getters only: a message and one Data per deal.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of getDeals: the deals DealAdapter lists; tapping one opens its link.
 */
public class DealsResponse {

    private String message;
    private List<Data> data;

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Returning the message lets the object be logged or joined into text directly; with no
     * message, concatenation writes "null".
     */
    @Override
    public String toString() {
        return message;
    }

    public static class Data {
        private int id;
        private String dealName;
        private String dealDesc;
        private String dealImage;
        /**
         * Name, description, image and link are all kept as text, unchecked.
         */
        private String dealLink;

        public int getId() {
            return id;
        }

        public String getDealName() {
            return dealName;
        }

        public String getDealDesc() {
            return dealDesc;
        }

        public String getDealImage() {
            return dealImage;
        }

        public String getDealLink() {
            return dealLink;
        }
    }
}
