/*
 * Holds the album's photos as an array; getData returns the array itself, or null.
 */
package com.zenmemex.datamodels.photoalbumdata;

public class PhotoAlbum {

    private Data[] data;

    public Data[] getData() {
        return data;
    }
}
