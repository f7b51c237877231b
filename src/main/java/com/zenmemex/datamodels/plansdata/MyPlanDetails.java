package com.zenmemex.datamodels.plansdata;

/**
 * The user's current package (PlanData.currentPackage).
 */
public class MyPlanDetails {

    private String validity;

    public String getValidity() {
        return validity;
    }
}
