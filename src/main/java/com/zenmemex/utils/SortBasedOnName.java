/*
 * Raw Comparator that orders commonfriend Data objects by friend name, ignoring case; any other
 * element type throws ClassCastException at the cast.
 */
package com.zenmemex.utils;

import com.zenmemex.datamodels.commonfrienddata.Data;

import java.util.Comparator;

//This class for sort
public class SortBasedOnName implements Comparator {

    public int compare(Object firstObject, Object secondObject) {

        Data b1 = (Data) firstObject;
        Data b2 = (Data) secondObject;
        // For example, "bob" sorts before "Carol", because case is ignored.
        return b1.getFriendName().compareToIgnoreCase(b2.getFriendName());
    }

}
