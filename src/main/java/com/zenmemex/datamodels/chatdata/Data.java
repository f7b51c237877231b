/*
 * One chat message: sender and receiver ids, text, media URL, send time, sender name and avatar
 * URL, a soundcloud_uri, a second time string, user type, and two flags.
 */
package com.zenmemex.datamodels.chatdata;

public class Data {

    private String message_id;
    private String sender_id;
    private String receiver_id;
    private String message_text;
    private String message_media_url;
    /**
     * message_time and time are separate fields; nothing here relates one to the other.
     */
    private String message_time;
    private String message_user_name;
    private String message_user_avatar_url;
    private String soundcloud_uri;
    private String time;
    private String userType;
    /**
     * No constructor or setter sets isSelf or isUserNameShow, so both stay false unless filled in
     * reflectively.
     */
    private boolean isSelf;
    private boolean isUserNameShow;

    public String getMessage_id() {
        return message_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public String getMessage_text() {
        return message_text;
    }

    public String getMessage_media_url() {
        return message_media_url;
    }

    public String getMessage_time() {
        return message_time;
    }

    public String getMessage_user_name() {
        return message_user_name;
    }

    public String getMessage_user_avatar_url() {
        return message_user_avatar_url;
    }

    public String getSoundcloud_uri() {
        return soundcloud_uri;
    }

    public String getTime() {
        return time;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * The getters for the two flags keep the field names, isSelf and isUserNameShow.
     */
    public boolean isSelf() {
        return isSelf;
    }

    public boolean isUserNameShow() {
        return isUserNameShow;
    }
}
