package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of getSocialProfileDatabyEmail: the record of a social-login user, found by email, as
 * the first entry of data.
 */
public class SocialProfileData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fullname;
        private String email;
        private String profile_pic;

        public String getFullname() {
            return fullname;
        }

        public String getEmail() {
            return email;
        }

        public String getProfile_pic() {
            return profile_pic;
        }
    }
}
