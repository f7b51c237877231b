package com.zenmemex.datamodels.plansdata;

public class MyPlanDetails {

    private String validity;

    public String getValidity() {
        return validity;
    }
}
