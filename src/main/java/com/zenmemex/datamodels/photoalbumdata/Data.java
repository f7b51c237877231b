package com.zenmemex.datamodels.photoalbumdata;

import java.io.Serializable;

public class Data implements Serializable {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
