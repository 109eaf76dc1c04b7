/*
 * Models the points summary as a status plus one data object of ten lists that all share a single
 * entry type, so every kind of earning is read the same way: take the list's first entry, then its
 * amount text.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of usersTotalPoints: the user's points, in total and per kind of earning. Each kind is a
 * one-entry list whose earing_amount is the sum, as text.
 */
public class UserTotalPoints {

    private int status;
    /**
     * Unlike most answers here, data is a single object, not a list, so each kind of earning is a
     * named field rather than an entry.
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Holds the overall total; the nine lists below each hold one kind of earning.
         */
        private List<PointsBean> totaluserpoints;
        private List<PointsBean> totalDailyCheckinPoints;
        private List<PointsBean> spinnerPoints;
        private List<PointsBean> videosPoint;
        private List<PointsBean> totalThirtyDaysPoints;
        private List<PointsBean> magicPoints;
        private List<PointsBean> totalgamespoints;
        private List<PointsBean> installPoint;
        private List<PointsBean> referralPoint;
        private List<PointsBean> levelPoint;

        public List<PointsBean> getTotaluserpoints() {
            return totaluserpoints;
        }

        public List<PointsBean> getTotalDailyCheckinPoints() {
            return totalDailyCheckinPoints;
        }

        public List<PointsBean> getSpinnerPoints() {
            return spinnerPoints;
        }

        public List<PointsBean> getVideosPoint() {
            return videosPoint;
        }

        public List<PointsBean> getTotalThirtyDaysPoints() {
            return totalThirtyDaysPoints;
        }

        public List<PointsBean> getMagicPoints() {
            return magicPoints;
        }

        public List<PointsBean> getTotalgamespoints() {
            return totalgamespoints;
        }

        public List<PointsBean> getInstallPoint() {
            return installPoint;
        }

        public List<PointsBean> getReferralPoint() {
            return referralPoint;
        }

        public List<PointsBean> getLevelPoint() {
            return levelPoint;
        }
    }

    /**
     * Shared by all ten lists; the amount arrives as text, so a caller converts it (for example
     * "150" parsed to 150) before doing arithmetic.
     */
    public static class PointsBean {
        private String earing_amount;

        public String getEaring_amount() {
            return earing_amount;
        }
    }
}
