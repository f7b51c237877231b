package com.zenmemex.datamodels.mentiondata;

import java.io.Serializable;

public class MentionSearch implements Serializable {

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
