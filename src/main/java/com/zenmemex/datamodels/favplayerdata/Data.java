/*
 * One favourite: an id, a title, a description and a logo, all read-only strings.
 */
package com.zenmemex.datamodels.favplayerdata;

public class Data {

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
