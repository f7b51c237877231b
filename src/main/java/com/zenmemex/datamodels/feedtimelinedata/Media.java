package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;

public class Media implements Serializable {

    private String type;
    private Each[] each;

    public String getType() {
        return type;
    }

    public Each[] getEach() {
        return each;
    }
}
