package com.zenmemex.datamodels;

import java.io.Serializable;

public class Country implements Serializable {

    public String id;
    private String name;
    private String flag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }
}
