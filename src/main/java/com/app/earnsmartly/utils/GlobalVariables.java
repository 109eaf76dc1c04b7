package com.app.earnsmartly.utils;

/**
 * Values shared across screens.
 */
public class GlobalVariables {

    // Title and body of the last push message, set by MyFirebaseMessagingService.
    public static String NOTIFICTION_TITLE;
    public static String NOTIFICTION_BODY;

    // The earning_type numbers of the screens that send none of their own (2 daily check-in,
    // 3 spin wheel, 5 video and 8 thirty-day challenge are written in their screens).
    public static final String EARNING_TYPE_MAGIC_REWARD = "6";
    public static final String EARNING_TYPE_GAMES = "7";
}
