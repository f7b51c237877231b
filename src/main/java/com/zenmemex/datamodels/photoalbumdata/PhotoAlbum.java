package com.zenmemex.datamodels.photoalbumdata;

import java.io.Serializable;

public class PhotoAlbum implements Serializable {

    private Data[] data;

    public Data[] getData() {
        return data;
    }
}
