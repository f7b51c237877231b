/*
 * One album with an id, name, thumbnail URL and photocount; photocount is a String, so it must be
 * parsed before any arithmetic.
 */
package com.zenmemex.datamodels.albumdata;

public class Data {

    private String albumId;
    private String albumName;
    private String photocount;
    private String thumbUrl;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getPhotocount() {
        return photocount;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
