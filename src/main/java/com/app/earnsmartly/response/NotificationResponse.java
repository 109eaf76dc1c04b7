/*
 * Holds the notification answer through getters only: a status and one DataBean per notification.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of getNotification (and of the api.php notification action): the notifications
 * NotificationAdapter lists.
 */
public class NotificationResponse {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String description;
        /**
         * created_at is kept as received text; nothing here parses it, so ordering or formatting
         * falls to the caller.
         */
        private String created_at;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
