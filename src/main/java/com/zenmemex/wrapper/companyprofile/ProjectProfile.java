package com.zenmemex.wrapper.companyprofile;

/**
 * Answer of the project/company profile call; the profile is in data.
 */
public class ProjectProfile {

    private Data data;

    public Data getData() {
        return data;
    }
}
