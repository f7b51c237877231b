/*
 * Keeps one person's profile and chat details as mutable strings and flags, filled and read
 * through plain accessors and passed around as a Serializable value. Four booleans are public, and
 * two of them, isFriend and isReq, have no accessors, so callers read and write those fields
 * directly. The alias field is reached through two accessor pairs. isSection, the one Item method
 * defined here, returns false for every instance, and no method checks or converts its input.
 */
package com.zenmemex.datamodels.commonfrienddata;

import com.zenmemex.utils.Item;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields makes bytes written under the earlier shape fail to deserialize. Every field is
 * a String or a boolean, so serialization needs nothing extra.
 */
public class Data implements Item, Serializable {

    private String userType;
    private String friendUrl;
    private String friendThumbnailUrl;
    private String friendUsername;
    private String friendName;
    private String friendFirstName;
    private String friendLastName;
    private String alias;
    private String friendId;
    private String friendMsg;
    private String chatType;
    private String flag;
    private String country;
    private String statement;
    private String lastMsgDate;
    /**
     * Like the other private booleans here, canChat starts false until its setter runs.
     */
    private boolean canChat;
    /**
     * Public with no accessor: code reads and writes isFriend and isReq directly, and both start
     * false.
     */
    public boolean isFriend;
    /**
     * A new instance starts unchecked (userChecked false) but enabled (checkEnable true). The
     * accessors below and direct writes to these fields change the same values.
     */
    public boolean userChecked = false;
    public boolean checkEnable = true;
    public boolean isReq;
    private String msg;

    private String city;
    private String connectionDate;
    /**
     * The field is named isAdmin while its accessors are isAdmin() and setAdmin; Java allows a
     * field and a method to share a name.
     */
    private boolean isAdmin;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFriendUrl() {
        return friendUrl;
    }

    public void setFriendUrl(String friendUrl) {
        this.friendUrl = friendUrl;
    }

    public String getFriendThumbnailUrl() {
        return friendThumbnailUrl;
    }

    public void setFriendThumbnailUrl(String friendThumbnailUrl) {
        this.friendThumbnailUrl = friendThumbnailUrl;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendFirstName() {
        return friendFirstName;
    }

    public void setFriendFirstName(String friendFirstName) {
        this.friendFirstName = friendFirstName;
    }

    public String getFriendLastName() {
        return friendLastName;
    }

    public void setFriendLastName(String friendLastName) {
        this.friendLastName = friendLastName;
    }

    /**
     * getFriendAlias/setFriendAlias and getAlias/setAlias all use the one alias field, so a write
     * through either pair changes what both getters return.
     */
    public String getFriendAlias() {
        return alias;
    }

    public void setFriendAlias(String alias) {
        this.alias = alias;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendMsg() {
        return friendMsg;
    }

    public void setFriendMsg(String friendMsg) {
        this.friendMsg = friendMsg;
    }

    public boolean isUserChecked() {
        return userChecked;
    }

    /**
     * Writes the same public field that callers may also assign directly; no other field changes
     * with it.
     */
    public void setUserChecked(boolean userChecked) {
        this.userChecked = userChecked;
    }

    public boolean isCheckEnable() {
        return checkEnable;
    }

    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConnectionDate() {
        return connectionDate;
    }

    public void setConnectionDate(String connectionDate) {
        this.connectionDate = connectionDate;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getLastMsgDate() {
        return lastMsgDate;
    }

    public void setLastMsgDate(String lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public boolean isCanChat() {
        return canChat;
    }

    public void setCanChat(boolean canChat) {
        this.canChat = canChat;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * The field is assigned without this. because the parameter is named admin, not isAdmin, so
     * nothing shadows the field.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints the four public flags and isAdmin first, then the strings, then canChat and msg.
        // A null string shows between quotes, for example alias='null', while msg is printed
        // without quotes.
        return "Data{" +
                "isReq=" + isReq +
                ", isFriend=" + isFriend +
                ", userChecked=" + userChecked +
                ", checkEnable=" + checkEnable +
                ", isAdmin=" + isAdmin +
                ", userType='" + userType + '\'' +
                ", friendUrl='" + friendUrl + '\'' +
                ", friendThumbnailUrl='" + friendThumbnailUrl + '\'' +
                ", friendUsername='" + friendUsername + '\'' +
                ", friendName='" + friendName + '\'' +
                ", friendFirstName='" + friendFirstName + '\'' +
                ", friendLastName='" + friendLastName + '\'' +
                ", alias='" + alias + '\'' +
                ", friendId='" + friendId + '\'' +
                ", friendMsg='" + friendMsg + '\'' +
                ", chatType='" + chatType + '\'' +
                ", flag='" + flag + '\'' +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", connectionDate='" + connectionDate + '\'' +
                ", statement='" + statement + '\'' +
                ", lastMsgDate='" + lastMsgDate + '\'' +
                ", canChat=" + canChat +
                ", Msg=" + msg +
                '}';
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
