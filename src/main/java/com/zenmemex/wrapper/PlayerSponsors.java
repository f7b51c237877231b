/*
 * A read-only holder for one sponsor entry: private fields with getters only, and no setter or
 * constructor. Values can therefore arrive only through reflection or deserialization, and each
 * getter returns null until then.
 */
package com.zenmemex.wrapper;

import java.io.Serializable;

public class PlayerSponsors implements Serializable {

    private String sponsorId;
    private String campignId;
    private String userId;
    private String userName;
    /**
     * Only fullName is public, so unlike the other fields it can also be written directly.
     */
    public String fullName;
    private String alias;
    private String userType;
    private String thumbnail_url;

    public String getSponsorId() {
        return sponsorId;
    }

    public String getCampignId() {
        return campignId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserType() {
        return userType;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
