/*
 * Shows a user-helpdesk screen with a custom action bar and four guide images, each decoded from a
 * drawable and scaled to the full display width with its aspect ratio kept. onCreate sets the
 * content view first, looks up the views and then calls getScaledBitmap once per image.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;

public class UGUserHelpdeskActivity extends BaseActivityLight
{

    private TextView mActionBarTitle, mActionBarSubtitle, mActionBarBackLbl;
    private Context context;
    private Activity activity;

    ImageView userGuideImage1;
    ImageView userGuideImage2;
    ImageView userGuideImage3;
    ImageView userGuideImage4;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups on the
        // activity would return null.
        setContentView(R.layout.ug_user_helpdesk_activity);

        //set context
        context = this;
        activity = this;

        //sets up activitys custom action bar
        final View customActionBarView = LayoutInflater.from(this)
                .inflate(R.layout.action_bar_activities_list, null);

        // Title and back label belong to the separately inflated action bar view, so they are
        // looked up on that view and not on the activity.
        mActionBarTitle = (TextView) customActionBarView.findViewById(R.id.tv_title);
        mActionBarTitle.setText(getResources().getString(R.string.user_guide_text));

        mActionBarBackLbl = (TextView) customActionBarView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setText(getResources().getString(R.string.back));
        mActionBarBackLbl.setVisibility(View.VISIBLE);

        //show custom action bar
        getActionBar().setCustomView(customActionBarView);
        // Without enabling custom display, the view passed to setCustomView would not be shown.
        getActionBar().setDisplayShowCustomEnabled(true);

        //show back button
        addBackButton("");

        //sets the sub title text for action bar
        mActionBarSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mActionBarSubtitle.setText(getResources().getString(R.string.user_helpdesk));


        userGuideImage1 = (ImageView) findViewById(R.id.user_guide_sym_1);
        userGuideImage2 = (ImageView) findViewById(R.id.user_guide_sym_2);
        userGuideImage3 = (ImageView) findViewById(R.id.user_guide_sym_3);
        userGuideImage4 = (ImageView) findViewById(R.id.user_guide_sym_4);


        // Each image is decoded at full size and then scaled on the calling thread, so four
        // decodes happen during onCreate.
        userGuideImage1.setImageBitmap(getScaledBitmap(R.drawable.user_guide_symbols_1));
        userGuideImage2.setImageBitmap(getScaledBitmap(R.drawable.user_guide_symbols_2));
        userGuideImage3.setImageBitmap(getScaledBitmap(R.drawable.user_guide_symbols_3));
        userGuideImage4.setImageBitmap(getScaledBitmap(R.drawable.user_guide_symbols_4));

    }

    /**
     * Scales the drawable so its width equals the display width in pixels and its height keeps the
     * same ratio, e.g. a 540x300 image on a 1080-pixel-wide display gives ratio 2.0 and a 1080x600
     * bitmap.
     */
    private Bitmap getScaledBitmap(int resId){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int width = displaymetrics.widthPixels;//this needed display width

        Bitmap bitmapOrig= BitmapFactory.decodeResource(getResources(), resId);
        // Both sides are cast to float to avoid integer division: 1080/720 as ints would give 1
        // instead of 1.5.
        float ratio=(float)width/(float)bitmapOrig.getWidth();

        // The scaled height is truncated by the int cast, and the filter flag smooths the enlarged
        // or shrunk pixels.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapOrig, width, (int) (bitmapOrig.getHeight()*ratio), true);
        return scaledBitmap;
    }
}
