package com.app.earnsmartly.response;

/**
 * One file of the app's download folder, as DownloadList finds it and DownloadlistAdapter shows
 * it.
 */
public class DownloadListResponse {

    private String downloadFileName;

    public DownloadListResponse(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }
}
