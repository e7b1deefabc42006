package com.obvarex.murottalalquran;

/**
 * One row of a reciter's download list: the file name without ".mp3", the row title and the
 * download URL.
 */
public class DownloadItem {

    private final String name;
    private final String title;
    private final String url;

    public DownloadItem(String name, String title, String url) {
        this.name = name;
        this.title = title;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
