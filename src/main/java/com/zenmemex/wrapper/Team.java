/*
 * A read-only player record; with no setter or constructor, its three fields stay null unless
 * filled reflectively or by deserialization.
 */
package com.zenmemex.wrapper;

import java.io.Serializable;

public class Team implements Serializable {

    private String playerId;
    private String fullName;
    private String thumbnail_url;

    public String getPlayerId() {
        return playerId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
