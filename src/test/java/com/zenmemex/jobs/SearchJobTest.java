package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.fragments.CompanyFragment;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Accounts;
import standin.Backend;
import standin.Call;
import standin.StandInRunner;

/** Search: a tab picked from the drawer lists its type's users once; typed search, follow, the profile. */
@RunWith(StandInRunner.class)
public class SearchJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);

    @Test
    public void organizationsAreFoundByNameFollowedAndOpened() throws Exception {
        Accounts.User fan = Users.member("finder", "user");
        Accounts.User kitWorks = accounts.byName("kitworks");
        long companies = accounts.users.values().stream().filter(u -> u.get("userType").equals("company")).count();

        HomeActivity home = Users.logIn(fan);
        Users.drawer(home, HomeActivity.SEARCH, 0);
        Users.later(1100);
        Users.drawer(home, HomeActivity.SEARCH, 2);
        Users.later(1100);
        CompanyFragment organizations = Users.find(Users.shown(home), CompanyFragment.class, null);
        ListView list = organizations.getView().findViewById(R.id.searchList);
        AppHost.waitFor(() -> Users.rows(list) > 0);
        Users.later(1100);
        assertEquals(companies, Users.rows(list));

        ((EditText) organizations.getView().findViewById(R.id.editSearch)).setText("works");
        Users.later(1100);
        AppHost.waitFor(() -> Users.rows(list) == 1);
        assertEquals("Kit Works", Users.text(list, 0, R.id.textView1));
        Users.row(list, 0).findViewById(R.id.btn1).performClick();
        AppHost.waitFor(() -> fan.following.contains(kitWorks.id));
        Users.row(list, 0).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfilePage.class.getName(), profile.getComponent().getClassName());
        assertEquals(kitWorks.id, profile.getStringExtra("profileId"));

        organizations.getView().findViewById(R.id.btnSend).performClick();
        AppHost.waitFor(() -> lastSearch().get("search").isEmpty());
        assertEquals("company", lastSearch().get("userType"));
    }

    private static Call lastSearch() {
        Call last = null;
        for (Call call : Backend.shared().calls.toArray(new Call[0])) {
            last = call.path.equals("/api/searchuser") ? call : last;
        }
        return last;
    }
}
