/*
 * Renders one topic of a seven-field record as a section in a sectioned RecyclerView: a header
 * with the topic name, one item row and a footer. The constructor turns the topic constant into a
 * title. getCustomData then turns that title back into a list index and picks the matching value
 * from the given list. Binding reads that single value and the title.
 */
package com.zenmemex.utils;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenmemex.R;
import com.zenmemex.wrapper.NameValuePair;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class CustomSection extends StatelessSection {
	public static final int SUMMARY = 0;
	public static final int PROBLEM = 1;
	public static final int SOLUTION = 2;
	public static final int TECHNOLOGY = 3;
	public static final int MODEL = 4;
	public static final int STATUS = 5;
	public static final int EXPERIENCE = 6;
	/**
	 * Should be one of the constants above; any other value leaves title null.
	 */
	final int topic;
	String title;
	List<String> list;

	private static final String TAG = "CustomSection";

	public CustomSection(int topic, ArrayList<NameValuePair> list) {
		super(SectionParameters.builder().itemResourceId(R.layout.section_ex2_item).headerResourceId(R.layout.section_ex2_header).build());

		this.topic = topic;
		switch (topic) {
		case SUMMARY:
			title = "SUMMARY";
			break;
		case PROBLEM:
			title = "PROBLEM";
			break;
		case SOLUTION:
			title = "SOLUTION";
			break;

		case TECHNOLOGY:
			title = "TECHNOLOGY";
			break;

		case MODEL:
			title = "MODEL";
			break;
		case STATUS:
			title = "STATUS";
			break;
		case EXPERIENCE:
			title = "EXPERIENCE";
			break;
		}

		// The list must be non-null and hold at least topic + 1 entries, or get throws
		// IndexOutOfBoundsException; for an unknown topic, index 0 is used.
		this.list = getCustomData(title, list);

	}

	/**
	 * Example: topic 3 gives the title "TECHNOLOGY" and returns a one-element list holding
	 * itemList.get(3).value. A null or empty resource falls back to index 0, and a non-empty
	 * string that matches no topic returns an empty list.
	 */
	public List<String> getCustomData(String resource, ArrayList<NameValuePair> itemList) {
		Log.d(TAG, "ArrayResource: " + resource + "\tItemList Size: " + itemList.size());
		ArrayList<String> list = new ArrayList<String>();

		if (!TextUtils.isEmpty(resource)) {
			if (resource.equalsIgnoreCase("SUMMARY")) {
				list.add(itemList.get(0).value);
			} else if (resource.equalsIgnoreCase("PROBLEM")) {
				list.add(itemList.get(1).value);
			} else if (resource.equalsIgnoreCase("SOLUTION")) {
				list.add(itemList.get(2).value);
			} else if (resource.equalsIgnoreCase("TECHNOLOGY")) {
				list.add(itemList.get(3).value);
			} else if (resource.equalsIgnoreCase("MODEL")) {
				list.add(itemList.get(4).value);
			} else if (resource.equalsIgnoreCase("STATUS")) {
				list.add(itemList.get(5).value);
			} else if (resource.equalsIgnoreCase("EXPERIENCE")) {
				list.add(itemList.get(6).value);
			}
		} else {
			list.add(itemList.get(0).value);
		}

		return list;
	}

	@Override
	public int getContentItemsTotal() {
		// When the list comes from the constructor this is 1, so the section shows a single row.
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder getItemViewHolder(View view) {
		return new CustomItemViewHolder(view);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
		CustomItemViewHolder itemHolder = (CustomItemViewHolder) holder;
		final String item = list.get(position);
		// The pipe is escaped because split takes a regex, and only the text before the first '|'
		// is shown: "Low cost|details" shows "Low cost", and text with no pipe is shown whole.
		String[] value_string = item.split("\\|");

		itemHolder.tvHeader.setText(value_string[0]);
		itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
		return new CustomHeaderViewHolder(view);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		CustomHeaderViewHolder headerHolder = (CustomHeaderViewHolder) holder;

		// Shows the title chosen from topic in the constructor.
		headerHolder.tvTitle.setText(title);
	}

	@Override
	public RecyclerView.ViewHolder getFooterViewHolder(View view) {
		return new CustomFooterViewHolder(view);
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
		CustomFooterViewHolder footerHolder = (CustomFooterViewHolder) holder;

		footerHolder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

}
