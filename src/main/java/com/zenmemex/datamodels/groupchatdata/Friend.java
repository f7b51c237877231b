/*
 * Member record of a chat group with identity, name parts, two image links, a user type and an
 * admin flag, all exposed through getters only.
 */
package com.zenmemex.datamodels.groupchatdata;

/**
 * One member of a chat group.
 */
public class Friend {

    private String id;
    private String username;
    /**
     * fullname is kept apart from firstName and lastName; nothing here joins or splits them.
     */
    private String fullname;
    private String firstName;
    private String lastName;
    private String alias;
    private String thumbnail_url;
    private String avatar_url;
    private String userType;
    /**
     * The getter is isAdmin, without a get prefix; it reads false when no value was set.
     */
    private boolean isAdmin;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAlias() {
        return alias;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isAdmin() {
        return isAdmin;
    }
}
