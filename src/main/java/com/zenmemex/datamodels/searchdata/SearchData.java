/*
 * One user search hit: identity and display strings plus three relation flags (followed by,
 * friend, requested) that callers can change through setters, while the other fields are
 * read-only.
 */
package com.zenmemex.datamodels.searchdata;

public class SearchData {

    private String id;
    private String username;
    private String fullName;
    private String alias;
    private String image;
    private String msg;
    private String playerType;
    private boolean isFollowedBy;
    private boolean isFriend;
    /**
     * The three flags are independent booleans and each starts false; nothing here stops, for
     * example, isFriend and isRequested from both being true.
     */
    private boolean isRequested;

    public String getId() {
        return id;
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

    public String getMsg() {
        return msg;
    }

    public String getPlayerType() {
        return playerType;
    }

    public boolean isFollowedBy() {
        return isFollowedBy;
    }

    /**
     * The setter names drop the is prefix: setFollowedBy, setFriend and setRequested write
     * isFollowedBy, isFriend and isRequested.
     */
    public void setFollowedBy(boolean isFollowedBy) {
        this.isFollowedBy = isFollowedBy;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean isRequested() {
        return isRequested;
    }

    public void setRequested(boolean isRequested) {
        this.isRequested = isRequested;
    }
}
