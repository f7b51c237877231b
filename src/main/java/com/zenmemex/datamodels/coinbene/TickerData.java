package com.zenmemex.datamodels.coinbene;

import com.google.gson.annotations.SerializedName;

/**
 * One ticker of the exchange's market answer. The 24 hour figures come under keys that start with
 * a digit, hence the SerializedName annotations.
 */
public class TickerData {

    private String id;
    private String symbol;
    private String last;
    private String bid;
    private String ask;
    @SerializedName("24hrHigh")
    private String twentyHourHigh;
    @SerializedName("24hrLow")
    private String twentyHourLow;
    @SerializedName("24hrVol")
    private String twentyHourVolume;
    @SerializedName("24hrAmt")
    private String twentyHourAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getLast() {
        return last;
    }

    public String getBid() {
        return bid;
    }

    public String getAsk() {
        return ask;
    }

    public String getTwentyHourHigh() {
        return twentyHourHigh;
    }

    public String getTwentyHourLow() {
        return twentyHourLow;
    }

    public String getTwentyHourVolume() {
        return twentyHourVolume;
    }

    public String getTwentyHourAmount() {
        return twentyHourAmount;
    }
}
