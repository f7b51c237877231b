package com.zenmemex.customs;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One app that can crop an image, as a row of the crop chooser: its label, its icon and the
 * intent that starts its crop activity.
 */
public class CropingOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
