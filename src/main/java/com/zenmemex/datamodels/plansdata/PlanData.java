/*
 * Groups a list of MembershipPlans packages with one MyPlanDetails currentPackage. Both start
 * null. The setters store and the getters return the same references without copying, so a change
 * made elsewhere to the list shows through here.
 */
package com.zenmemex.datamodels.plansdata;

import java.util.ArrayList;

public class PlanData {

    private ArrayList<MembershipPlans> packages;
    private MyPlanDetails currentPackage;

    public ArrayList<MembershipPlans> getPackages() {
        return packages;
    }

    public void setPackages(ArrayList<MembershipPlans> packages) {
        this.packages = packages;
    }

    public MyPlanDetails getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(MyPlanDetails currentPackage) {
        this.currentPackage = currentPackage;
    }
}
