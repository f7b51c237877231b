/*
 * Result of a swap order: a status string and a description, both read-only.
 */
package com.zenmemex.datamodels.swapcurrencydata;

public class Order {

    private String status;
    private String description;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
