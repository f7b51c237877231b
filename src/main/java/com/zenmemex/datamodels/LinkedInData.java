/*
 * Four strings, a title, a description, an image URL and a URL, each with only a getter and no
 * setter.
 */
package com.zenmemex.datamodels;

public class LinkedInData {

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
