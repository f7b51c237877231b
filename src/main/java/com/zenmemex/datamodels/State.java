/*
 * A state with an id and a name, both read-only.
 */
package com.zenmemex.datamodels;

public class State {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
