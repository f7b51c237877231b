package com.zenmemex.datamodels.plansdata;

import java.io.Serializable;

public class MembershipPlans implements Serializable {

    private long id;
    private String name;
    private String cost;
    private boolean defaultPlan;
    private boolean myPlan;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public boolean isDefaultPlan() {
        return defaultPlan;
    }

    public void setDefaultPlan(boolean defaultPlan) {
        this.defaultPlan = defaultPlan;
    }

    public boolean isMyPlan() {
        return myPlan;
    }

    public void setMyPlan(boolean myPlan) {
        this.myPlan = myPlan;
    }
}
