package com.zenmemex.datamodels;

import java.io.Serializable;

public class CustomSpinnerItem implements Serializable {

    private String title;
    private String detail;
    private int itemPicId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getItemPicId() {
        return itemPicId;
    }

    public void setItemPicId(int itemPicId) {
        this.itemPicId = itemPicId;
    }
}
