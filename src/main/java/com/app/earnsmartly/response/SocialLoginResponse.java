package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of social_Login: the user's record (created on first sign-in) as the first entry of
 * data, or no data and a message.
 */
public class SocialLoginResponse {

    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * invite_code is the user's own refer code; loginType "1" is a social account, "0" an email
     * one; under_user_id is the parent (referrer), null until a referral id is added.
     */
    public static class DataBean {
        private int id;
        private String invite_code;
        private String fullname;
        private String email;
        private String phone_no;
        private String loginType;
        private String under_user_id;

        public int getId() {
            return id;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getFullname() {
            return fullname;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getLoginType() {
            return loginType;
        }

        public String getUnder_user_id() {
            return under_user_id;
        }
    }
}
