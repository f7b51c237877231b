package com.zenmemex.datamodels.mentiondata;

import java.io.Serializable;

public class MentionSearch implements Serializable {

    private String username;
    private String fullName;
    private String image;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
