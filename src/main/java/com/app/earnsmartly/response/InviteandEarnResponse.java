/*
 * Holds the share-text answer through getters only: a status and a list of Data entries.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of userGuide: the share texts, each in English and in Hindi.
 */
public class InviteandEarnResponse {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Each entry carries both language versions; a caller picks one of the two per entry.
     */
    public static class Data {
        private String english_description;
        private String hindi_description;

        public String getEnglish_description() {
            return english_description;
        }

        public String getHindi_description() {
            return hindi_description;
        }
    }
}
