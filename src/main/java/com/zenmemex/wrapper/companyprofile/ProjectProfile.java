package com.zenmemex.wrapper.companyprofile;

import java.io.Serializable;

/**
 * Answer of the project/company profile call; the profile is in data.
 */
public class ProjectProfile implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }
}
