/*
 * Wraps the plan data object; getData returns null when none was set.
 */
package com.zenmemex.datamodels.plansdata;

public class PlanPackages {

    private PlanData data;

    public PlanData getData() {
        return data;
    }
}
