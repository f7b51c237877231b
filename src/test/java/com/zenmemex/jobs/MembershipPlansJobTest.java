/*
 * Reaches MembershipPlansActivity from Settings, opens the details of the plan in the third row,
 * subscribes, and later unsubscribes. The checks fall on the account's packageid in Accounts and
 * on the validity text that Plans keeps per user. The list controller is paused and resumed
 * between the two steps before its row is read again. details clicks a row's button and builds the
 * activity the list started.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.MembershipPlansActivity;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;
import standin.Plans;
import standin.StandInRunner;

/** Membership plans: from Settings, a plan's details subscribe to it and unsubscribe, and the list shows the plan held. */
@RunWith(StandInRunner.class)
public class MembershipPlansJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);
    private final Plans plans = Backend.shared().area(Plans.class);

    @Test
    @Config(qualifiers = "h1200dp")
    public void aPlanTakenInItsDetailsIsTheOneTheListMarksUntilItIsLeft() throws Exception {
        Accounts.User fan = accounts.add("member" + System.nanoTime(), "Plan#2026x", "user");
        Activity settings = WalletJobTest.drawer(WalletJobTest.home(fan), HomeActivity.SETTINGS, -1);
        settings.findViewById(R.id.membershipPlans).performClick();
        Intent shown = shadowOf(settings).getNextStartedActivity();
        ActivityController<MembershipPlansActivity> list = Robolectric.buildActivity(MembershipPlansActivity.class, shown).setup();
        ListView rows = list.get().findViewById(R.id.planListView);
        AppHost.waitFor(() -> rows.getChildCount() == 4);
        assertEquals("Priority", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_plan_name)).getText().toString());

        Activity details = details(list.get(), rows.getChildAt(2));
        Button subscribe = details.findViewById(R.id.subscribe_unsubscribe_btn);
        assertEquals("Subscribe", subscribe.getText().toString());
        subscribe.performClick();
        AppHost.waitFor(details::isFinishing);
        assertEquals("You are subscribed to the Priority plan", ShadowToast.getTextOfLatestToast());
        // Subscribing to the plan in the row at index 2 sets the account's packageid to "2".
        assertEquals("2", fan.get("packageid"));

        // Paused and resumed so the list is shown again; the wait then expects the row's validity
        // to equal what Plans holds for this user.
        list.pause().resume();
        AppHost.waitFor(() -> ((TextView) rows.getChildAt(2).findViewById(R.id.tv_plan_validity)).getText()
                .toString().equals(plans.validity.get(fan.id)));
        Button unsubscribe = details(list.get(), rows.getChildAt(2)).findViewById(R.id.subscribe_unsubscribe_btn);
        assertEquals("Unsubscribe", unsubscribe.getText().toString());
        unsubscribe.performClick();
        // Unsubscribing is checked on the account only: packageid goes back to "0".
        AppHost.waitFor(() -> "0".equals(fan.get("packageid")));
    }

    /**
     * Clicks the row's own button, not the row itself, then builds the started activity through
     * WalletJobTest.next.
     */
    private static Activity details(Activity list, View row) throws Exception {
        row.findViewById(R.id.subscribe_unsubscribe_btn).performClick();
        return WalletJobTest.next(list);
    }
}
