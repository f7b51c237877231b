/*
 * Shows the plan picked in the plan list and lets the user subscribe to or unsubscribe from it.
 * onCreate reads the plan from ZenmemexApplication, fills the views, and sets isSubscribe once.
 * The button hands this activity to APIAccess.fetchData as both the context and the handler. Its
 * httpPost builds the request and picks the endpoint from isSubscribe, and httpAfterPost reads the
 * reply. On success it stores the new package id and closes the screen.
 */
package com.zenmemex.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.plansdata.MembershipPlans;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.Constants;
import com.zenmemex.wrapper.GenericWrapper;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Details of the membership plan chosen in MembershipPlansActivity, which hands it over through
 * ZenmemexApplication. A plan the user does not hold can be subscribed to; the user's own plan,
 * unless it is the default one, can be unsubscribed from, which returns the user to the default
 * plan (id 0).
 */
public class PlanDetailsActivity extends BaseActivityLight implements HttpNetworkBase {

    /**
     * Set once in onCreate and read later by both network callbacks for its id. The application
     * must hold a selected plan before this screen opens; a null one makes onCreate fail at the
     * first getter.
     */
    private MembershipPlans plan;
    /**
     * Stays false when the button is hidden; no request can be sent then.
     */
    private boolean isSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_membership_plan_item);
        addBackButton(getResources().getString(R.string.details));
        AnalyticsTrackers.trackScreen(this, "MEMBERSHIP_PLAN_DETAILS", "opened..");
        plan = ZenmemexApplication.getSelectedMembershipPlans();

        TextView planTitleTv = (TextView) findViewById(R.id.tv_plan_name);
        TextView planPriceTv = (TextView) findViewById(R.id.tv_plan_cost);
        TextView planDescriptionTv = (TextView) findViewById(R.id.tv_plan_details);
        TextView planValidityDateTV = (TextView) findViewById(R.id.tv_plan_validity);
        Button planBtn = (Button) findViewById(R.id.subscribe_unsubscribe_btn);

        planTitleTv.setText(plan.getName());
        // The cost is compared as a string, so a cost of "9.99" shows as "9.99" in bold followed
        // by the per-month text. Either the default flag or a cost of exactly "0" shows the free
        // label.
        if (plan.isDefaultPlan() || plan.getCost().equalsIgnoreCase("0")) {
            planPriceTv.setText(Html.fromHtml("<b>" + getResources().getString(R.string.free) + "</b>"));
        } else {
            planPriceTv.setText(Html.fromHtml("<b>" + plan.getCost() + "</b> " + getResources().getString(R.string.usd_per_mon)));
        }
        // The same descriptions as the plan list, by plan id.
        if (plan.getId() == Constants.UserType.STANDARD.getValue()) {
            planDescriptionTv.setText(getResources().getString(R.string.genral_updates));
        } else if (plan.getId() == Constants.UserType.PRIORITY.getValue()) {
            planDescriptionTv.setText(getResources().getString(R.string.priority_updates));
        } else if (plan.getId() == Constants.UserType.EXCLSIVE.getValue()) {
            planDescriptionTv.setText(getResources().getString(R.string.exclusive_updates));
        }
        // Only the default plan gets a validity text here; other plans keep what the layout holds.
        if (plan.isDefaultPlan()) {
            planValidityDateTV.setText(getResources().getString(R.string.default_text));
        }
        if (plan.isMyPlan()) {
            findViewById(R.id.layout_plan_item).setBackgroundResource(R.drawable.plan_item_selected_bg);
        }

        // There are three outcomes. The user's own default plan hides the button. The user's own
        // paid plan offers unsubscribe. Any plan the user does not hold, default included, offers
        // subscribe.
        if (plan.isMyPlan() && plan.isDefaultPlan()) {
            // Nobody leaves the default plan except by taking another one.
            planBtn.setVisibility(View.GONE);
        } else {
            isSubscribe = !plan.isMyPlan();
            planBtn.setText(getResources().getString(isSubscribe ? R.string.subscribe : R.string.unsubscribe));
            planBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label carries the plan id, for example "plan 2" for id 2.
                    AnalyticsTrackers.trackApplicationEvent(mActivity, "MEMBERSHIP_PLAN_DETAILS",
                            isSubscribe ? "clicked_on_subscribe" : "clicked_on_unsubscribe",
                            "plan " + plan.getId(), 0.0f);
                    APIAccess.fetchData(PlanDetailsActivity.this, PlanDetailsActivity.this, PlanDetailsActivity.this);
                }
            });
        }
    }

    @Override
    public String httpPost() {
        MultipartEntity reqEntity = new MultipartEntity();
        // If a body cannot be built, the exception is only printed. The request is still sent with
        // the parts added so far.
        try {
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(this).getUserID()));
            reqEntity.addPart("packageId", new StringBody(String.valueOf(plan.getId())));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same three parts go to both endpoints; only the endpoint depends on the action.
        if (isSubscribe) {
            return APIAccess.openConnection("https://app-backend.example/api/subscribeplan", reqEntity, this);
        }
        return APIAccess.openConnection("https://app-backend.example/api/unsubscribeplan", reqEntity, this);
    }

    @Override
    public String httpAfterPost(String response) {
        try {
            // Gson returns null for a null response, and a missing response code gives a null
            // getter. Both end in the catch below, which shows the generic error toast.
            GenericWrapper wrapper = new Gson().fromJson(response, GenericWrapper.class);
            if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                // The plan list marks the plan whose id is stored here as the user's own.
                AppPreference.getInstance(this).setString(AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(),
                        isSubscribe ? String.valueOf(plan.getId()) : "0");
                Toast.makeText(this, wrapper.getResponseMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // On any code other than "200" the screen stays open, so the user can try again.
                Toast.makeText(this, wrapper.getResponseMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        // The returned value is not used by this screen.
        return null;
    }
}
