package com.zenmemex.datamodels;

import java.io.Serializable;

public class LinkedInData implements Serializable {

    private String dataTitle;
    private String dataDescription;
    private String dataImageUrl;
    private String dataUrl;

    public String getDataTitle() {
        return dataTitle;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    public String getDataDescription() {
        return dataDescription;
    }

    public void setDataDescription(String dataDescription) {
        this.dataDescription = dataDescription;
    }

    public String getDataImageUrl() {
        return dataImageUrl;
    }

    public void setDataImageUrl(String dataImageUrl) {
        this.dataImageUrl = dataImageUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }
}
