/*
 * Holds one reply decoded by Gson. The "status", "timestamp" and "orders" keys land in the three
 * fields through their SerializedName strings, and "orders" becomes a nested OrdersData. All three
 * fields carry Expose, so a Gson built to skip unexposed fields still reads them. Accessors store
 * and return values without checks, so any key missing from the JSON leaves its field null.
 */
package com.zenmemex.datamodels.coinbene.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenOrdersDataResponse {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * A JSON number is read into a boxed Double, so an absent key gives null rather than 0.0.
     */
    @Expose
    @SerializedName("timestamp")
    private Double timestamp;

    /**
     * The JSON key "orders" is bound here, so the field can be renamed but the annotation string
     * must keep matching the payload.
     */
    @Expose
    @SerializedName("orders")
    private OrdersData openOrdersData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Double timestamp) {
        this.timestamp = timestamp;
    }

    public OrdersData getOpenOrdersData() {
        return openOrdersData;
    }

    public void setOpenOrdersData(OrdersData openOrdersData) {
        this.openOrdersData = openOrdersData;
    }

    @Override
    public String toString() {
        return "OpenOrdersDataResponse{" +
                "status='" + status + '\'' +
                "timestamp='" + timestamp + '\'' +
                 ", openOrdersData=" + openOrdersData +
                '}';
    }
}
