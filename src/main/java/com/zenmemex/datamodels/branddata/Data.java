/*
 * One user entry: ids, username, full name, alias, image and thumbnail URLs, role and type, all
 * strings, plus followedBy.
 */
package com.zenmemex.datamodels.branddata;

public class Data {

    private String id;
    private String userId;
    private String username;
    private String fullName;
    private String alias;
    private String image;
    private String thumbnailUrl;
    private String userRole;
    private String userType;
    /**
     * The only field with a setter, so the follow state can be changed on the loaded entry itself.
     */
    private boolean followedBy;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAlias() {
        return alias;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * The boolean getter is named getFollowedBy rather than isFollowedBy.
     */
    public boolean getFollowedBy() {
        return followedBy;
    }

    public void setFollowedBy(boolean followedBy) {
        this.followedBy = followedBy;
    }
}
