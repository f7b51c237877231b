package com.zenmemex.wrapper.companyprofile;

import java.io.Serializable;

public class ProjectProfile implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }
}
