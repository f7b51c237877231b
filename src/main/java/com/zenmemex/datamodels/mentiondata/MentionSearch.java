/*
 * One mention search hit: username, full name and image link, read through getters only; unset
 * values read as null.
 */
package com.zenmemex.datamodels.mentiondata;

public class MentionSearch {

    private String username;
    private String fullName;
    private String image;

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }

    public String getImage() {
        return image;
    }
}
