/*
 * Fills a list with square mood images loaded from each Data entry's URL, using a side length
 * computed once in the constructor from the screen width. getView reuses rows through a ViewHolder
 * kept in the view's tag, and Glide loads every image into that holder's ImageView.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmemex.R;
import com.zenmemex.datamodels.mooddata.Data;

import java.util.ArrayList;

public class MoodAdaptor extends BaseAdapter {
	private ArrayList<Data> listData;
	private LayoutInflater layoutInflater;
	private Activity context;
	private int imgWidth;

	public MoodAdaptor(Activity context, ArrayList<Data> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(context);
		this.context = context;

		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Each image side is a quarter of 80% of the screen width; on a screen 1080 pixels wide
		// that is 1080 * 0.80 * 0.25 = 216 pixels.
		imgWidth = (int) (metrics.widthPixels * 0.80f * 0.25f);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.e_mood_items, null);
			holder = new ViewHolder();
			holder.moodIcon = (ImageView) convertView.findViewById(R.id.moodIcon);

			// The size is set only when the row is first inflated; recycled rows keep these params
			// through the holder.
			holder.moodIcon.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth)); // image width and height are equal.

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Glide ties the request to the Activity and resizes the image to the same square,
		// center-cropped, with the profile icon shown while loading and on error.
		Glide.with(context)
				.load(listData.get(position).getUrl())
				.error(R.drawable.profile_iconn)
				.placeholder(R.drawable.profile_iconn)
				.override(imgWidth,imgWidth)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
				.into(holder.moodIcon);


		return convertView;
	}

	static class ViewHolder {
		ImageView moodIcon;
	}
}
