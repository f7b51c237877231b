package com.zenmemex.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Accounts;
import standin.Backend;

/** What the job tests do as a user: a member with his details filled, log in and out, drawer, lists. */
final class Users {

    static final String PASSWORD = "Goal#2026x";

    private Users() {
    }

    /** A user of that type whose profile details are filled in (name, birthday, gender, country). */
    static Accounts.User member(String name, String userType) {
        Accounts.User user = Backend.shared().area(Accounts.class).add(name + System.nanoTime(), PASSWORD, userType);
        for (String key : new String[] {"first_name", "firstName"}) {
            user.record.put(key, name);
        }
        for (String key : new String[] {"last_name", "lastName"}) {
            user.record.put(key, "Tester");
        }
        user.record.put("fullName", name + " Tester");
        user.record.put("birthday", "1990-05-01");
        user.record.put("gender", "male");
        user.record.put("country", "1");
        return user;
    }

    /** From the start: the login screen, his name and password, and home. */
    static HomeActivity logIn(Accounts.User user) throws Exception {
        Activity login = AppHost.launch();
        LoginJobTest.logIn(login, user.get("username"), PASSWORD);
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next.getComponent().getClassName()
                .equals(HomeActivity.class.getName()) ? next : new Intent(login, HomeActivity.class)).setup().get();
        AppHost.waitFor(() -> home.getSinchServiceInterface() != null);
        return home;
    }

    /** Drawer Logout and Yes. */
    static void logOut(HomeActivity home) throws Exception {
        drawer(home, HomeActivity.LOGOUT, -1);
        answer(R.id.dlg_btnSubmit);
    }

    /** Once a dialog with that button shows (UtilityMethods' dialogs), taps the button. */
    static void answer(int button) throws Exception {
        AppHost.waitFor(() -> shownWith(button) != null);
        shownWith(button).findViewById(button).performClick();
    }

    /** Waits until no request of the screens shows its progress dialog. */
    static void settled() throws Exception {
        AppHost.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof android.app.ProgressDialog && dialog.isShowing()));
    }

    private static Dialog shownWith(int button) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(button) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** A drawer entry: a group (child -1) or a group's child; BaseActivity routes 500 ms later. */
    static void drawer(HomeActivity home, int group, int child) {
        ExpandableListView list = home.mDrawerList;
        long position = ExpandableListView.getPackedPositionForGroup(group);
        if (child >= 0) {
            list.expandGroup(group);
            position = ExpandableListView.getPackedPositionForChild(group, child);
        }
        list.performItemClick(null, list.getFlatListPosition(position), 0);
        later(600);
    }

    /** Lets that much time pass on the main looper (debounces, delayed routing). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The fragment of that class below the given one (pager pages), whose arguments hold the value; null if none. */
    static <T extends Fragment> T find(Fragment parent, Class<T> type, String argument) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) && (argument == null
                    || (child.getArguments() != null && child.getArguments().toString().contains("=" + argument)))) {
                return type.cast(child);
            }
            T below = find(child, type, argument);
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    /** The fragment shown in home. */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_content_frame);
    }

    /** How many rows a list shows once its adapter is set (headers and footers left out), -1 before. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list to its end as its scroll listener sees it, which asks for its next page. */
    static void toEnd(ListView list) {
        AbsListView.OnScrollListener pager = shadowOf(list).getOnScrollListener();
        pager.onScroll(list, 0, list.getCount(), list.getCount());
        pager.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The row views of a list, as its adapter makes them (footers left out). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of the visible text views in a view, one after the other. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String text = view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            text += texts(((android.view.ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    /** The text of a row's view with that id. */
    static String text(ListView list, int position, int id) {
        return ((android.widget.TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
