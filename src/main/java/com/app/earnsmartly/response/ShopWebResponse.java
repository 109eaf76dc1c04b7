/*
 * Holds the web-shortcut answer through getters only: a message and one Data per shortcut.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of getCueLinks: the web shortcuts WebShortcutAdapter lists (name, image, link).
 */
public class ShopWebResponse {

    private String message;
    private List<Data> data;

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String app_name;
        private String app_image;
        /**
         * The link is kept as received text; nothing here checks or rewrites it.
         */
        private String generated_link;

        public String getApp_name() {
            return app_name;
        }

        public String getApp_image() {
            return app_image;
        }

        public String getGenerated_link() {
            return generated_link;
        }
    }
}
