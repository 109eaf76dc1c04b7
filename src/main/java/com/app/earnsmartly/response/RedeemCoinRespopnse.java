package com.app.earnsmartly.response;

/**
 * Answer of redeemCoin: the text shown after a redeem request.
 */
public class RedeemCoinRespopnse {

    private String message;

    public String getMessage() {
        return message;
    }
}
