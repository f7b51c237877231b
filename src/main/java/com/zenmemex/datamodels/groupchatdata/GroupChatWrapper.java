/*
 * Wraps one chat group's data; getData returns null when no group was set.
 */
package com.zenmemex.datamodels.groupchatdata;

public class GroupChatWrapper {

    private Data data;

    public Data getData() {
        return data;
    }
}
