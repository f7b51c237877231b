/*
 * The ticker answer: a status string, a timestamp, and the tickers read from the ticker key into
 * tickerData.
 */
package com.zenmemex.datamodels.coinbene;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TickerDataResponse {

    private String status;
    /**
     * A boxed Double, which Gson leaves null when the key is absent.
     */
    private Double timestamp;
    @SerializedName("ticker")
    private ArrayList<TickerData> tickerData;

    public String getStatus() {
        return status;
    }

    public Double getTimestamp() {
        return timestamp;
    }

    public ArrayList<TickerData> getTickerData() {
        return tickerData;
    }
}
