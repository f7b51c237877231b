/*
 * Bare holder for one chat message's sender ID, text and avatar URL.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class ChatActivityData {

    public String strsender_id;
    public String strmessage_text;
    public String strmessage_user_avatar_url;
}
