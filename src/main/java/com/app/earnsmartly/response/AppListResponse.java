/*
 * Holds the app-list answer: a message and one DataBean per install offer, read through getters
 * only; nothing here sets a field.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of the api.php app-list action: the install offers AppInstallAdapter shows.
 */
public class AppListResponse {

    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String description;
        /**
         * Logo and target link are plain strings; nothing here checks their form.
         */
        private String app_logo;
        private String app_url;
        /**
         * Points arrive as text, so any arithmetic on them needs a parse first.
         */
        private String points;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getApp_logo() {
            return app_logo;
        }

        public String getApp_url() {
            return app_url;
        }

        public String getPoints() {
            return points;
        }
    }
}
