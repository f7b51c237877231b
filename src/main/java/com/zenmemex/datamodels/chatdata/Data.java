package com.zenmemex.datamodels.chatdata;

import java.io.Serializable;

public class Data implements Serializable {

    private String message_id;
    private String sender_id;
    private String receiver_id;
    private String message_text;
    private String message_media_url;
    private String message_time;
    private String message_user_name;
    private String message_user_avatar_url;
    private String soundcloud_uri;
    private String time;
    private String userType;
    private boolean self;
    private boolean userNameShow;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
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

    public String getMessage_text() {
        return message_text;
    }

    public void setMessage_text(String message_text) {
        this.message_text = message_text;
    }

    public String getMessage_media_url() {
        return message_media_url;
    }

    public void setMessage_media_url(String message_media_url) {
        this.message_media_url = message_media_url;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getMessage_user_name() {
        return message_user_name;
    }

    public void setMessage_user_name(String message_user_name) {
        this.message_user_name = message_user_name;
    }

    public String getMessage_user_avatar_url() {
        return message_user_avatar_url;
    }

    public void setMessage_user_avatar_url(String message_user_avatar_url) {
        this.message_user_avatar_url = message_user_avatar_url;
    }

    public String getSoundcloud_uri() {
        return soundcloud_uri;
    }

    public void setSoundcloud_uri(String soundcloud_uri) {
        this.soundcloud_uri = soundcloud_uri;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isUserNameShow() {
        return userNameShow;
    }

    public void setUserNameShow(boolean userNameShow) {
        this.userNameShow = userNameShow;
    }
}
