package com.zenmemex.datamodels.plansdata;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPlanDetails implements Serializable {

    private ArrayList<MembershipPlans> packages;

    public ArrayList<MembershipPlans> getPackages() {
        return packages;
    }

    public void setPackages(ArrayList<MembershipPlans> packages) {
        this.packages = packages;
    }
}
