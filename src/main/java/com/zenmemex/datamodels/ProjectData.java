package com.zenmemex.datamodels;

/**
 * One row of a project profile's figure lists: a header when mType is 0, a key/value row when it is 1.
 */
public class ProjectData {

    private String mKey;
    private String mValue;
    private int mType;

    public ProjectData(String mKey, String mValue, int mType) {
        this.mKey = mKey;
        this.mValue = mValue;
        this.mType = mType;
    }

    public String getmKey() {
        return mKey;
    }

    public String getmValue() {
        return mValue;
    }

    public int getmType() {
        return mType;
    }
}
