/*
 * Holds one conversation or message entry as mutable strings and flags, plus a nested
 * SponsorsFavoriteData in chatSponsor. Callers fill it through setters and read it through
 * getters, and none of these check or convert values. Fields are declared at scattered points
 * between the accessors, which Java permits. Related values such as time and timestamp, or
 * sender_id, receiver_id and friendId, are stored independently, and no method keeps them in step.
 * toString reports only part of the state.
 */
package com.zenmemex.datamodels.conversationdata;

import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;

public class Data {
    private String time;

    private String friendUrl;

    private String chatType;

    private String send;

    /**
     * sender_id and receiver_id keep their underscore names, and their accessors mirror them as
     * getSender_id, setSender_id, getReceiver_id and setReceiver_id.
     */
    private String sender_id;

    private String friendThumbnailUrl;

    private String friendUsername;

    private String media;

    private String msg;
    private String msgId;

    private String userType;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    private String playerType;
    private String location;
    private String contactName;
    private String contactNumber;
    /**
     * online and canChat start false until their setters run.
     */
    private boolean online;

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object show in
     * this one.
     */
    public SponsorsFavoriteData getChatSponsor() {
        return chatSponsor;
    }

    public void setChatSponsor(SponsorsFavoriteData chatSponsor) {
        this.chatSponsor = chatSponsor;
    }

    /**
     * Declared after the accessors that use it; where a field sits in the class body has no effect
     * on methods that read it.
     */
    private SponsorsFavoriteData chatSponsor;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * timestamp is its own field, separate from time; setting one leaves the other unchanged.
     */
    private String timestamp;

    private String friendName;

    private String friendId;

    private String receiver_id;

    /**
     * unreadMsg is a string, so a count such as "3" must be parsed by the caller, and null or
     * non-numeric text passes through unchanged.
     */
    private String unreadMsg;

    private String groupName;

    private boolean canChat;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFriendUrl() {
        return friendUrl;
    }

    public void setFriendUrl(String friendUrl) {
        this.friendUrl = friendUrl;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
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

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getUnreadMsg() {
        return unreadMsg;
    }

    public void setUnreadMsg(String unreadMsg) {
        this.unreadMsg = unreadMsg;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isCanChat() {
        return canChat;
    }

    public void setCanChat(boolean canChat) {
        this.canChat = canChat;
    }

    @Override
    public String toString() {
        // Prints twelve fields under the label ClassPojo. msgId, userType, playerType, location,
        // contactName, contactNumber, online, chatSponsor, timestamp, unreadMsg, groupName and
        // canChat never appear, so logs built from this output omit them.
        return "ClassPojo [time = " + time + ", friendUrl = " + friendUrl + ", chatType = " + chatType + ", send = " + send + ", sender_id = " + sender_id + ", friendThumbnailUrl = " + friendThumbnailUrl + ", friendUsername = " + friendUsername + ", media = " + media + ", msg = " + msg + ", friendName = " + friendName + ", friendId = " + friendId + ", receiver_id = " + receiver_id + "]";
    }
}
