package com.zenmemex.datamodels.coinbene;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TickerDataResponse implements Serializable {

    private String status;
    private Double timestamp;
    @SerializedName("ticker")
    private ArrayList<TickerData> tickerData;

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

    public ArrayList<TickerData> getTickerData() {
        return tickerData;
    }

    public void setTickerData(ArrayList<TickerData> tickerData) {
        this.tickerData = tickerData;
    }
}
