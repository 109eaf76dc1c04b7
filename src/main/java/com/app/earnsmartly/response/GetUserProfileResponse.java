package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of getUserInfo. The top-level id is above 0 when the user was found; the user's record is
 * the first entry of data.
 */
public class GetUserProfileResponse {

    private int id;
    private List<DataBean> data;

    public int getId() {
        return id;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The user's record: account fields, and the profile fields that updateProfile sends.
     * loginType is "0" for an email account and "1" for a social one; under_user_id is the
     * parent (referrer), null until a referral id is added.
     */
    public static class DataBean {
        private int id;
        private String fullname;
        private String email;
        private String ref_id;
        private String under_user_id;
        private String loginType;
        private String profile_pic;
        private String phone_no;
        private String dob;
        private String gender;
        private String whatsapp_no;
        private String country;
        private String state;
        private String city;
        private String houseNo;
        private String phone_privacy;

        public int getId() {
            return id;
        }

        public String getFullname() {
            return fullname;
        }

        public String getEmail() {
            return email;
        }

        public String getRef_id() {
            return ref_id;
        }

        public String getUnder_user_id() {
            return under_user_id;
        }

        public String getLoginType() {
            return loginType;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getWhatsapp_no() {
            return whatsapp_no;
        }

        public String getCountry() {
            return country;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }

        public String getHouseNo() {
            return houseNo;
        }

        public String getPhone_privacy() {
            return phone_privacy;
        }
    }
}
