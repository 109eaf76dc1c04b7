package com.app.earnsmartly.response;

import java.util.List;

/**
 * Shop sites (image, name, link) inside a nested "response" object, as ShopAdapter lists them.
 */
public class ShopResponse {

    private ResponseBean response;

    public static class ResponseBean {
        private List<DataBean> data;

        public static class DataBean {
            private String image;
            private String name;
            private String link;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
