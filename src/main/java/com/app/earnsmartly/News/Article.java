package com.app.earnsmartly.News;

/**
 * One article of the news source's answer, as NewsAdapter shows it.
 */
public class Article {

    private String title;
    private String url;
    private String urlToImage;
    private String publishedAt;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlToImage() {
        return urlToImage;
    }

    /**
     * ISO-8601 text such as "2020-05-01T10:20:30Z"; ISO8601Parse turns it into a Date.
     */
    public String getPublishedAt() {
        return publishedAt;
    }
}
