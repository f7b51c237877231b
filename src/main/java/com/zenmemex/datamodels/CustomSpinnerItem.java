package com.zenmemex.datamodels;

import java.io.Serializable;

public class CustomSpinnerItem implements Serializable {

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
