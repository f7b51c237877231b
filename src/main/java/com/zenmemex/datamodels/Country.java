/*
 * A country with id, name and flag, each read through a getter.
 */
package com.zenmemex.datamodels;

public class Country {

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
