/*
 * Loads the membership plans offered to the signed-in user and opens a details screen for the one
 * tapped. onResume resets UrlIndex to 0 and starts a fetch through APIAccess, so the list reloads
 * each time the screen returns to the front. httpPost builds the request for the current UrlIndex.
 * For index 0, httpAfterPost parses the PlanPackages reply, flags the user's current plan and the
 * plan with id 0, and attaches a PackageListAdapter. The adapter styles each row from those flags
 * and from the plan's cost and id.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.plansdata.MembershipPlans;
import com.zenmemex.datamodels.plansdata.PlanPackages;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.Constants;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class MembershipPlansActivity extends BaseActivityLight implements HttpNetworkBase  {
    //Widgets
    private ListView planListView;

    //Fields
    private Context context;
    private MultipartEntity reqEntity;
    private String strUserID,strLid;
    /**
     * Set only after a successful package parse. PackageListAdapter reads it, so no adapter can
     * work before then.
     */
    ArrayList<MembershipPlans> membershipPlanses;
    /**
     * Kept after parsing because rows for the user's current plan read their validity from its
     * current package.
     */
    private PlanPackages planPackages;
    private  Activity activity;
    /**
     * Selects the request in httpPost: 0 lists packages, 1 subscribes and 2 unsubscribes.
     * httpAfterPost handles only index 0.
     */
    int UrlIndex =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_plans);

        activity=this;
        AnalyticsTrackers.trackScreen(activity, "MEMBERSHIP_PLAN", "opened..");

        planListView=(ListView) findViewById(R.id.planListView);
        context = this;
        // Read once in onCreate and sent with requests. strLid goes only into the package-list
        // request.
        strUserID= AppPreference.getInstance(context).getUserID();
        strLid = AppPreference.getInstance(context).getAppLanguage();
        addBackButton(getResources().getString(R.string.membership_plans_text));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before every fetch so that httpPost requests the package list.
        UrlIndex =0;
        // Runs on each resume, so returning from the details screen reloads the plans and the
        // current-plan marks.
        APIAccess.fetchData(this, context, this);
    }
    @Override
    public String httpPost() {
        String strResponse = "";
        if(UrlIndex ==0 ) {
            getPackageListParam();
            strResponse = APIAccess.openConnection("https://app-backend.example/api/packages", reqEntity, context);
        }else if(UrlIndex ==1){
            subscribePlanParam();
            strResponse = APIAccess.openConnection("https://app-backend.example/api/subscribeplan", reqEntity, context);
        }else if(UrlIndex ==2){
            unSubscribePlanParam();
            strResponse = APIAccess.openConnection("https://app-backend.example/api/unsubscribeplan", reqEntity, context);
        }
        // An index outside 0 to 2 returns an empty string without making a request.
        return strResponse;
    }

    @Override
    public String httpAfterPost(String response) {

        if(UrlIndex ==0 ){
            Gson gson = new Gson();
            try {
                planPackages = gson.fromJson(response, PlanPackages.class);
                // A missing data block or an empty package list leaves the previous adapter and
                // list in place.
                if(planPackages.getData()!=null && planPackages.getData().getPackages().size()>0){

                  for(MembershipPlans plans: planPackages.getData().getPackages()){
                      long id = plans.getId();
                      // The stored package id defaults to "0" and is parsed on every iteration.
                      // With nothing stored, the plan with id 0 becomes both my plan and the
                      // default plan. A stored value that is not a number throws and lands in the
                      // catch.
                      if(id== Long.valueOf(AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(),"0"))){
                         plans.setMyPlan(true);
                      }

                      // Id 0 marks the default plan.
                      if(id==0){
                          plans.setDefaultPlan(true);
                      }

                  }
                    membershipPlanses = planPackages.getData().getPackages();
                    // A new adapter on every load, so the list redraws from the freshly flagged
                    // packages.
                    planListView.setAdapter(new PackageListAdapter());
                }
            }
            catch (Exception e) {

                // Any parse or lookup failure returns an empty string and keeps the old list.
                return "";
            }
        }

        return null;
    }

    /**
     * Package-list request carries userId, the app language as lid, and requestType android.
     */
    private void getPackageListParam() {
        try {

            StringBody strUserIDBody = new StringBody(strUserID);
            StringBody strRequestBody = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", strUserIDBody);
            reqEntity.addPart("lid", new StringBody(strLid));
            reqEntity.addPart("requestType", strRequestBody);
        } catch (Exception e) {
            // The failure is only printed, and httpPost still sends whatever reqEntity holds.
            System.out.println("err" + e);
        }
    }

    /**
     * Subscribe and unsubscribe send the same two fields. Only the endpoint tells them apart.
     */
    private void subscribePlanParam() {
        try {

            StringBody strUserIDBody = new StringBody(strUserID);
            StringBody strRequestBody = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", strUserIDBody);
            reqEntity.addPart("requestType", strRequestBody);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    private void unSubscribePlanParam() {
        try {
            StringBody strUserIDBody = new StringBody(strUserID);
            StringBody strRequestBody = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", strUserIDBody);
            reqEntity.addPart("requestType", strRequestBody);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    class PackageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Valid only after httpAfterPost has filled membershipPlanses.
            return membershipPlanses.size();
        }

        @Override
        public Object getItem(int position) {
            return membershipPlanses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so each property that can differ between rows must be set on
            // every path below.
            View view = convertView;
            if (view == null) {
                view = View.inflate(context, R.layout.layout_membership_plan_item, null);
            }
            RelativeLayout planBg = (RelativeLayout) view.findViewById(R.id.layout_plan_item);
            TextView planTitleTv = (TextView) view.findViewById(R.id.tv_plan_name);
            TextView planPriceTv = (TextView) view.findViewById(R.id.tv_plan_cost);
            TextView planDescriptionTv = (TextView) view.findViewById(R.id.tv_plan_details);
            TextView planValidityDateTV = (TextView) view.findViewById(R.id.tv_plan_validity);
            Button planBtn = (Button) view.findViewById(R.id.subscribe_unsubscribe_btn);
            MembershipPlans plan = membershipPlanses.get(position);

            planTitleTv.setText(plan.getName());

            // A cost string of exactly "0" counts as free, but "0.00" does not. The price text set
            // here is always overwritten below, since both later branches set it. What stays is
            // the hidden description.
            if(plan.getCost().equalsIgnoreCase("0"))
            {
                planPriceTv.setText(Html.fromHtml("<b>"+getResources().getString(R.string.free)+"</b>"));
                planDescriptionTv.setText(getResources().getString(R.string.default_text));
                planDescriptionTv.setVisibility(View.INVISIBLE);
                planBtn.setVisibility(View.VISIBLE);
            }
            else
            {
                planPriceTv.setText(Html.fromHtml("<b>"+plan.getCost()+"</b> "+getResources().getString(R.string.usd_per_mon)));

                planDescriptionTv.setVisibility(View.INVISIBLE);
                planBtn.setVisibility(View.VISIBLE);
            }

            // Current plan that is also the default: free label, highlighted background and
            // default validity text.
            if(plan.isMyPlan() && plan.isDefaultPlan()){

                planPriceTv.setText(Html.fromHtml("<b>"+getResources().getString(R.string.free)+"</b>"));
                planBg.setBackgroundResource(R.drawable.plan_item_selected_bg);
                planBtn.setText(getResources().getString(R.string.details));
                planValidityDateTV.setText(getResources().getString(R.string.default_text));
                planBtn.setVisibility(View.VISIBLE);
                planValidityDateTV.setVisibility(View.VISIBLE);
            }
            else {

                // The price set in this branch is replaced by the myPlan check below. A default
                // plan that is not the user's ends up showing its cost string and the per-month
                // label.
                if (plan.isDefaultPlan()){

                    planPriceTv.setText(Html.fromHtml("<b>"+getResources().getString(R.string.free)+"</b>"));
                    planValidityDateTV.setText(getResources().getString(R.string.default_text));
                    planValidityDateTV.setVisibility(View.VISIBLE);
                    planBtn.setVisibility(View.VISIBLE);
                }else {
                    planPriceTv.setText(Html.fromHtml("<b>"+plan.getCost()+"</b> "+getResources().getString(R.string.usd_per_mon)));
                    planValidityDateTV.setText(getResources().getString(R.string.default_text));
                    planValidityDateTV.setVisibility(View.VISIBLE);
                    planBtn.setVisibility(View.VISIBLE);

                }

                // Current plan: the validity comes from the response's current package rather than
                // from the plan row.
                if(plan.isMyPlan()){
                    planPriceTv.setText(Html.fromHtml("<b>"+plan.getCost()+"</b> "+getResources().getString(R.string.usd_per_mon)));
                    planValidityDateTV.setText(planPackages.getData().getCurrentPackage().getValidity());
                    planValidityDateTV.setVisibility(View.VISIBLE);
                    planBg.setBackgroundResource(R.drawable.plan_item_selected_bg);
                    planBtn.setVisibility(View.VISIBLE);
                    planBtn.setText(getResources().getString(R.string.details));
                } else {
                    planPriceTv.setText(Html.fromHtml("<b>"+plan.getCost()+"</b> "+getResources().getString(R.string.usd_per_mon)));
                    planBtn.setText(getResources().getString(R.string.details));
                    planBtn.setVisibility(View.VISIBLE);
                    planBg.setBackgroundResource(R.drawable.plan_item_un_selected_bg);
                    // Other rows hide the validity and use the unselected background, which resets
                    // a recycled highlighted view.
                    planValidityDateTV.setVisibility(View.INVISIBLE);
                }
            }

            // Plan ids that match a user type show that type's update text. Any other id keeps the
            // description hidden from the cost branch above.
            if(plan.getId()== Constants.UserType.STANDARD.getValue()){

                planDescriptionTv.setText(getResources().getString(R.string.genral_updates));
                planDescriptionTv.setVisibility(View.VISIBLE);

            }else if(plan.getId()==Constants.UserType.PRIORITY.getValue()){

                planDescriptionTv.setText(getResources().getString(R.string.priority_updates));
                planDescriptionTv.setVisibility(View.VISIBLE);

            }else if(plan.getId()==Constants.UserType.EXCLSIVE.getValue()){

                planDescriptionTv.setText(getResources().getString(R.string.exclusive_updates));
                planDescriptionTv.setVisibility(View.VISIBLE);
            }

            planBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logs the tap before the plan is handed over.
                    AnalyticsTrackers.trackApplicationEvent(activity,
                            "go to plan selection screen",
                            "clicked_on_membership_plan_details",
                            "details.......",0.0f);
                    // The chosen plan is handed over through ZenmemexApplication rather than
                    // intent extras.
                    ZenmemexApplication.setSelectedMembershipPlans(membershipPlanses.get(position));
                    startActivity(new Intent(MembershipPlansActivity.this, PlanDetailsActivity.class));
                }

            });
            return view;
        }
    }

}
