package com.zenmemex.datamodels;

import java.io.Serializable;

public class City implements Serializable {

    public String id;
    private String name;

    public String getName() {
        return name;
    }
}
