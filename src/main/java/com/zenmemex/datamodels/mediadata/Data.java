/*
 * A mutable media item with an id, name, description, type and link, each with a plain getter and
 * setter pair.
 */
package com.zenmemex.datamodels.mediadata;

public class Data {

    private String id;
    private String name;
    private String desc;
    /**
     * type is a free string; every setter stores any value, null included, without checks.
     */
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
