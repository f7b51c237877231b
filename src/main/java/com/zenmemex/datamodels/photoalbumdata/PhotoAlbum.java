package com.zenmemex.datamodels.photoalbumdata;

import java.io.Serializable;

public class PhotoAlbum implements Serializable {

    private String responseCode;
    private Data[] data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }
}
