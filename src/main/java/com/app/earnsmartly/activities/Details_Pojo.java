package com.app.earnsmartly.activities;

import java.util.List;

/**
 * Answer of contactInfo: the app's contact details. ContactFragment reads the first entry; its
 * phone holds two numbers separated by a comma (general questions, account questions).
 */
public class Details_Pojo {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String address;
        private String phone;
        private String email;

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }
}
