package com.zenmemex.datamodels.swapcurrencydata;

import java.io.Serializable;

public class Order implements Serializable {

    private String status;
    private String description;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
