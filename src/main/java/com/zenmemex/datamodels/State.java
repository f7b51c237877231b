package com.zenmemex.datamodels;

import java.io.Serializable;

public class State implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
