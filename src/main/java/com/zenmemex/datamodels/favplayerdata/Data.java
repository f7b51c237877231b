package com.zenmemex.datamodels.favplayerdata;

import java.io.Serializable;

public class Data implements Serializable {

    private String favouriteId;
    private String title;
    private String description;
    private String logo;

    public String getFavouriteId() {
        return favouriteId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }
}
