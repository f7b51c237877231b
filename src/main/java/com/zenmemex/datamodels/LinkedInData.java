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

    public String getDataDescription() {
        return dataDescription;
    }

    public String getDataImageUrl() {
        return dataImageUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }
}
