/*
 * One sponsor or favourite entry shown in a list of Item rows; it always reports itself as a plain
 * row, never a section.
 */
package com.zenmemex.datamodels.sponsordata;

import com.zenmemex.utils.Item;

public class Data implements Item {

    private String favourateId;
    private String userId;
    private String userName;
    private String userType;
    private String thumbnail_url;
    /**
     * isSponsor is a public field that is read and written directly, without an accessor.
     */
    public boolean isSponsor;

    public String getFavourateId() {
        return favourateId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    /**
     * Always false, so this entry never stands in for a section header in a mixed Item list.
     */
    @Override
    public boolean isSection() {
        return false;
    }
}
