package com.zenmemex.datamodels.coinbene;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TickerData implements Serializable {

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

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getTwentyHourHigh() {
        return twentyHourHigh;
    }

    public void setTwentyHourHigh(String twentyHourHigh) {
        this.twentyHourHigh = twentyHourHigh;
    }

    public String getTwentyHourLow() {
        return twentyHourLow;
    }

    public void setTwentyHourLow(String twentyHourLow) {
        this.twentyHourLow = twentyHourLow;
    }

    public String getTwentyHourVolume() {
        return twentyHourVolume;
    }

    public void setTwentyHourVolume(String twentyHourVolume) {
        this.twentyHourVolume = twentyHourVolume;
    }

    public String getTwentyHourAmount() {
        return twentyHourAmount;
    }

    public void setTwentyHourAmount(String twentyHourAmount) {
        this.twentyHourAmount = twentyHourAmount;
    }
}
