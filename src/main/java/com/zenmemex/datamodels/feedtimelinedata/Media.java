package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;

public class Media implements Serializable {

    private String type;
    private Each[] each;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Each[] getEach() {
        return each;
    }

    public void setEach(Each[] each) {
        this.each = each;
    }
}
