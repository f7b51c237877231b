package com.zenmemex.wrapper;

import org.json.JSONObject;

/**
 * Answer of the simple calls (follow, friend request, send mail...). data is kept as a JSONObject
 * because callers read single keys from it (getBoolean("isFollowedBy"), getString("followers")).
 */
public class GenericWrapper {

    private String responseCode;
    private String responseMessage;
    private JSONObject data;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public JSONObject getData() {
        return data;
    }
}
