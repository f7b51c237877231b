/*
 * One album photo: an id and an image link, read-only through getters.
 */
package com.zenmemex.datamodels.photoalbumdata;

public class Data {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
