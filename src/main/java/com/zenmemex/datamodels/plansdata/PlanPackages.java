package com.zenmemex.datamodels.plansdata;

public class PlanPackages {

    private String responseCode;
    private PlanData data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public PlanData getData() {
        return data;
    }

    public void setData(PlanData data) {
        this.data = data;
    }
}
