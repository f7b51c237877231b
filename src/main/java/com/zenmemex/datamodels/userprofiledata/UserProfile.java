/*
 * Wraps one profile data object; getData returns null when none was set.
 */
package com.zenmemex.datamodels.userprofiledata;

public class UserProfile {

    private Data data;

    public Data getData() {
        return data;
    }
}
