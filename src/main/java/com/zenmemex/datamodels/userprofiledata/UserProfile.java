package com.zenmemex.datamodels.userprofiledata;

import java.io.Serializable;

public class UserProfile implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }
}
