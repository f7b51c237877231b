/*
 * One spinner entry: a title, a detail line and an int picture id, all read-only.
 */
package com.zenmemex.datamodels;

public class CustomSpinnerItem {

    private String title;
    private String detail;
    private int itemPicId;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getItemPicId() {
        return itemPicId;
    }
}
