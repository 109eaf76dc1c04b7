/*
 * Holds the blog answer, read through getters only: a top-level id and one Data per post.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of blog: the posts BlogAdapter lists (image, description, link).
 */
public class BLogResponse {

    private int id;
    private List<Data> data;

    public int getId() {
        return id;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * All three post fields are kept as text, with no checks on their form.
     */
    public static class Data {
        private String blog_img;
        private String blog_desc;
        private String bloglink;

        public String getBlog_img() {
            return blog_img;
        }

        public String getBlog_desc() {
            return blog_desc;
        }

        public String getBloglink() {
            return bloglink;
        }
    }
}
