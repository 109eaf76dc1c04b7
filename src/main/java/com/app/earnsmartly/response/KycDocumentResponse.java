package com.app.earnsmartly.response;

/**
 * Answer of addBankDocument (multipart upload of one KYC document).
 */
public class KycDocumentResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
