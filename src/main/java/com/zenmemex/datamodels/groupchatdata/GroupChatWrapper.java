package com.zenmemex.datamodels.groupchatdata;

import java.io.Serializable;

public class GroupChatWrapper implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }
}
