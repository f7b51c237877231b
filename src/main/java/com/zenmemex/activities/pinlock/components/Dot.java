package com.zenmemex.activities.pinlock.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmemex.R;

public class Dot extends View {

	private TypedArray styledAttributes;

	/**
	 * 
	 * @param context
	 * @param styledAttributes
	 * @param filled
	 *            - Indicates if Dot is filled by input or is empty
	 */
	public Dot(Context context, TypedArray styledAttributes, boolean filled) {

		super(context);
		this.styledAttributes = styledAttributes;

		setBackground(filled);
		setLayoutParameters();
	}

	/**
	 * 
	 * @Description: Sets layout's parameters which can be changed by xml
	 *               attributes
	 */
	private void setLayoutParameters() {

		int size = styledAttributes.getDimensionPixelOffset(
				R.styleable.PinLockView_dotDiameter,
				50);
		int margin = styledAttributes.getDimensionPixelOffset(
				R.styleable.PinLockView_dotSpacing,
				30);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(margin, 0, margin, 0);
		setLayoutParams(params);
	}

	/**
	 * 
	 * @Description: Apply drawable to this view from xml attributes
	 * @param filled
	 *            - Indicates the current state of dot (Filled or Empty)
	 */
	private void setBackground(boolean filled) {
		Log.d("Dot", "setBackground - Filled: " + filled);
		if (filled)
			setBackgroundResource(styledAttributes.getResourceId(
					R.styleable.PinLockView_dotFilledBackground,
					R.drawable.dot_filled));
		else
			setBackgroundResource(styledAttributes.getResourceId(
					R.styleable.PinLockView_dotEmptyBackground,
					R.drawable.dot_empty));
	}
}
