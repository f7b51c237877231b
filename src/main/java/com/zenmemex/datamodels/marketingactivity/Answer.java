/*
 * Holds one answer option: its id, its text and an int isSelected, all public fields.
 */
package com.zenmemex.datamodels.marketingactivity;

import java.io.Serializable;

public class Answer implements Serializable {

    public String aid;
    public String atext;
    public int isSelected;
}
