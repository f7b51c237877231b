package com.zenmemex.datamodels.swapcurrencydata;

import java.io.Serializable;

public class Order implements Serializable {

    private String status;
    private String description;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
