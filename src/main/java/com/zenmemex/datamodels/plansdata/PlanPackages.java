package com.zenmemex.datamodels.plansdata;

import java.io.Serializable;

public class PlanPackages implements Serializable {

    private String responseCode;
    private MyPlanDetails data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public MyPlanDetails getData() {
        return data;
    }

    public void setData(MyPlanDetails data) {
        this.data = data;
    }
}
