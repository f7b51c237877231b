/*
 * Holds an int resource with a name and a description, all set together in the constructor,
 * resource first.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class ListItem {
    public String name;
    public String desc;
    public int resource;

    public ListItem(int resource, String name, String desc) {
        this.resource = resource;
        this.name = name;
        this.desc = desc;
    }
}
