package com.zenmemex.datamodels.branddata;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandDto implements Serializable {

    private String responseCode;
    private ArrayList<Data> data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }
}
