/*
 * Person row of a people list, also used for header rows. The no-argument constructor leaves every
 * field at its default, and the full constructor sets all thirteen fields in one call. There are
 * no setters, so a row built with the full constructor keeps the values it was given.
 */
package com.zenmemex.datamodels.peopledata;

/**
 * One person of a project's team. The list screen also builds header rows with the constructor:
 * mKey holds the header title and mType is 0 for a header, 1 for a person.
 */
public class Data {

    private String mKey;
    private boolean followedBy;
    private String id;
    private String userId;
    private String thumbnailUrl;
    private String userType;
    private String userRole;
    private String alias;
    private String username;
    private String image;
    private String fullName;
    private String msg;
    private int mType;

    /**
     * Leaves the strings null, followedBy false and mType 0, and 0 is the header value, so such a
     * row counts as a header unless mType is filled in later.
     */
    public Data() {
    }

    /**
     * Stores the arguments in the given order without checks; for a header row, with a title in
     * mKey and mType 0, the person fields may all be null.
     */
    public Data(String mKey, boolean followedBy, String id, String userId, String thumbnailUrl,
                String userType, String userRole, String alias, String username, String image,
                String fullName, String msg, int mType) {
        this.mKey = mKey;
        this.followedBy = followedBy;
        this.id = id;
        this.userId = userId;
        this.thumbnailUrl = thumbnailUrl;
        this.userType = userType;
        this.userRole = userRole;
        this.alias = alias;
        this.username = username;
        this.image = image;
        this.fullName = fullName;
        this.msg = msg;
        this.mType = mType;
    }

    public String getmKey() {
        return mKey;
    }

    /**
     * Named getFollowedBy rather than isFollowedBy; returns false when never set.
     */
    public boolean getFollowedBy() {
        return followedBy;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getAlias() {
        return alias;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMsg() {
        return msg;
    }

    public int getmType() {
        return mType;
    }
}
