/*
 * A city; id is a public field, and name is read through getName.
 */
package com.zenmemex.datamodels;

public class City {

    public String id;
    private String name;

    public String getName() {
        return name;
    }
}
