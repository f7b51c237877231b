package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;

public class Each implements Serializable {

    private String url;
    private String thumbnail;
    private String complete_url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getComplete_url() {
        return complete_url;
    }

    public void setComplete_url(String complete_url) {
        this.complete_url = complete_url;
    }
}
