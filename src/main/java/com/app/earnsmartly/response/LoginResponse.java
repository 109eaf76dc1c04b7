package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of login: the user's record as the first entry of data, with an id above 0 when the
 * login is accepted.
 */
public class LoginResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * verify_status "1" means a verified email; loginType "0" is an email account, "1" a social
     * one; under_user_id is the parent (referrer), null until a referral id is added.
     */
    public static class DataBean {
        private int id;
        private String ref_id;
        private String fullname;
        private String email;
        private String contact;
        private String profile_pic;
        private String verify_status;
        private String loginType;
        private String under_user_id;

        public int getId() {
            return id;
        }

        public String getRef_id() {
            return ref_id;
        }

        public String getFullname() {
            return fullname;
        }

        public String getEmail() {
            return email;
        }

        public String getContact() {
            return contact;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public String getVerify_status() {
            return verify_status;
        }

        public String getLoginType() {
            return loginType;
        }

        public String getUnder_user_id() {
            return under_user_id;
        }
    }
}
