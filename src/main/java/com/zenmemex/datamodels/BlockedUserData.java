/*
 * Carries a blocked user's full name, user name and ID as strings, each reached through its own
 * getter and setter.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class BlockedUserData {

    private String blockedFullName;
    private String blockedUserName;
    /**
     * Held as a string, not a number, and null until set; nothing checks it against the two names.
     */
    private String blockedUserID;

    public String getBlockedFullName() {
        return blockedFullName;
    }

    public void setBlockedFullName(String blockedFullName) {
        this.blockedFullName = blockedFullName;
    }

    public String getBlockedUserName() {
        return blockedUserName;
    }

    public void setBlockedUserName(String blockedUserName) {
        this.blockedUserName = blockedUserName;
    }

    public String getBlockedUserID() {
        return blockedUserID;
    }

    public void setBlockedUserID(String blockedUserID) {
        this.blockedUserID = blockedUserID;
    }
}
