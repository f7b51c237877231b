package com.zenmemex.datamodels.feedtimelinedata;

/**
 * One file of a post's media ("each" array of media_file).
 */
public class Each {

    private String url;
    private String thumbnail;
    private String complete_url;

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getComplete_url() {
        return complete_url;
    }
}
