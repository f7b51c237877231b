package com.zenmemex.datamodels.coinbene;

import java.io.Serializable;
import java.util.ArrayList;

public class TickerDataResponse implements Serializable {

    private String status;
    private String timestamp;
    private ArrayList<TickerData> tickerData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public ArrayList<TickerData> getTickerData() {
        return tickerData;
    }

    public void setTickerData(ArrayList<TickerData> tickerData) {
        this.tickerData = tickerData;
    }
}
