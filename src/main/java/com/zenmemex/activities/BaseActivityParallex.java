/*
 * Gives parallax view pager screens a shared base. It keeps the activity as mActivity, shows a
 * back arrow and title in the support action bar, and maps the home item to onBackPressed. It also
 * manages a single non-cancelable progress dialog and slides views in or out with the bottom_up
 * and bottom_down animations.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.desmond.parallaxviewpager.ParallaxViewPagerBaseActivity;
import com.zenmemex.R;

/**
 * this class acts as Base activity and use as parent class to other activities
 */
public abstract class BaseActivityParallex extends ParallaxViewPagerBaseActivity {
    /**
     * Set in onCreate; showProgressBar builds its dialog on it.
     */
    protected Activity mActivity;
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    protected void addBackButton(String title) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow that addBackButton turns on; it acts like the back key
        // and the event is consumed.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * method to show a progressbar
     */
    public void showProgressBar(String msg) {
        // Replaces any earlier dialog; a null or empty message falls back to please_wait, and
        // nothing is shown while the activity is finishing.
        dismissProgressBar();
        progressDialog = new ProgressDialog(mActivity);

        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.please_wait);
        }

        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is showing, so it never brings a dismissed one back.
     */
    protected void changeProgessMsg(String msg) {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        }
    }

    /**
     * Method to dismiss a Progressbar
     */
    public void dismissProgressBar() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;
    }

    /**
     * The view is made VISIBLE after bottom_up starts on it; the hide variant sets GONE right
     * after starting bottom_down.
     */
    protected void animateVisibleButtomUpView(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up));
        v.setVisibility(View.VISIBLE);
    }

    protected void animateHideButtomDownView(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down));
        v.setVisibility(View.GONE);
    }
}
