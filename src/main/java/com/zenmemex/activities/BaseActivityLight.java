package com.zenmemex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zenmemex.R;

/**
 * Base of the screens without the navigation drawer. The action bar, progress dialog, Sinch
 * service and notification badge come from BaseActivity.
 */
public abstract class BaseActivityLight extends BaseActivity {

    /**
     * mActivity is set in onCreate.
     */
    protected Activity mActivity;
    private boolean isProgressShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // These screens have no drawer: an empty drawer layout that is never shown lets
        // BaseActivity's back key, onPostCreate and configuration handling run as they are.
        mDrawerLayout = new DrawerLayout(this);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.drawable, R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        if (mDrawerIcon != null) {
            mDrawerIcon.setVisibility(View.GONE);
        }
    }

    protected void addBackButton(String title) {
        // Home-as-up taps reach onOptionsItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarTitle.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void showProgressBar(String msg) {
        super.showProgressBar(msg);
        isProgressShown = !isFinishing();
    }

    @Override
    protected void dismissProgressBar() {
        super.dismissProgressBar();
        isProgressShown = false;
    }

    /**
     * The message is updated only while a dialog is showing; otherwise the call does nothing.
     */
    protected void changeProgessMsg(String msg) {
        if (isProgressShown) {
            showProgressBar(msg);
        }
    }

    /**
     * Height of the system status bar in pixels, 0 when the system names none.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Height of the theme's action bar in pixels, 0 when the theme has none.
     */
    public int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    protected void animateVisibleButtomUpView(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up));
        v.setVisibility(View.VISIBLE);
    }

    protected void animateHideButtomDownView(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down));
        v.setVisibility(View.GONE);
    }
}
