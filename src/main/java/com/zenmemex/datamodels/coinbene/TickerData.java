/*
 * Every price and amount is kept as the String received, so callers must parse it before comparing
 * or calculating. The id field is the only one with a setter.
 */
package com.zenmemex.datamodels.coinbene;

import com.google.gson.annotations.SerializedName;

/**
 * One ticker of the exchange's market answer. The 24 hour figures come under keys that start with
 * a digit, hence the SerializedName annotations.
 */
public class TickerData {

    /**
     * Settable after parsing, unlike every other field of the ticker.
     */
    private String id;
    private String symbol;
    private String last;
    private String bid;
    private String ask;
    @SerializedName("24hrHigh")
    private String twentyFourHourHigh;
    @SerializedName("24hrLow")
    private String twentyFourHourLow;
    @SerializedName("24hrVol")
    private String twentyFourHourVolume;
    @SerializedName("24hrAmt")
    private String twentyFourHourAmount;

    public String getId() {
        return id;
    }

    /**
     * Lets a caller fill or replace the id on an already parsed ticker.
     */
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

    public String getTwentyFourHourHigh() {
        return twentyFourHourHigh;
    }

    public String getTwentyFourHourLow() {
        return twentyFourHourLow;
    }

    public String getTwentyFourHourVolume() {
        return twentyFourHourVolume;
    }

    public String getTwentyFourHourAmount() {
        return twentyFourHourAmount;
    }
}
