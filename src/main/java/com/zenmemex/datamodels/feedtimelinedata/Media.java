/*
 * A post's media: a type string and the array of its Each files.
 */
package com.zenmemex.datamodels.feedtimelinedata;

public class Media {

    private String type;
    private Each[] each;

    public String getType() {
        return type;
    }

    public Each[] getEach() {
        return each;
    }
}
