/*
 * One membership plan with an id, name and cost, plus two flags that callers may set: whether it
 * is the default plan and whether it is the user's plan.
 */
package com.zenmemex.datamodels.plansdata;

public class MembershipPlans {

    private long id;
    private String name;
    /**
     * cost is kept as text; no number is parsed from it here.
     */
    private String cost;
    private boolean isDefaultPlan;
    private boolean isMyPlan;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCost() {
        return cost;
    }

    public boolean isDefaultPlan() {
        return isDefaultPlan;
    }

    public void setDefaultPlan(boolean isDefaultPlan) {
        this.isDefaultPlan = isDefaultPlan;
    }

    public boolean isMyPlan() {
        return isMyPlan;
    }

    public void setMyPlan(boolean isMyPlan) {
        this.isMyPlan = isMyPlan;
    }
}
