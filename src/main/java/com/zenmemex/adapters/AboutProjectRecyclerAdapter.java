/*
 * Binds each AboutData to a read-only RecyclerView row that shows its label and its value rendered
 * from HTML. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder, with no
 * editing or network calls.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.AboutData;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

public class AboutProjectRecyclerAdapter extends  RecyclerView.Adapter<AboutProjectRecyclerAdapter.ViewHolder> {

	private Context context;
	private ArrayList<AboutData> arr;
	private AppPreference mAppPreference;
	private String userType;
	boolean isMyProfile;

	public AboutProjectRecyclerAdapter(Context context, ArrayList<AboutData> arr,
			boolean isMyProfile, String userType) {
		this.context = context;
		this.arr = arr;
		this.isMyProfile = isMyProfile;
		this.userType = userType;
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		// The row is inflated without a parent, so the layout root's size settings are not
		// applied; the next line sets full width and content height instead.
		View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.new_about_list_row, null, false);

		itemLayoutView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ViewHolder viewHolder = new ViewHolder(itemLayoutView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final AboutProjectRecyclerAdapter.ViewHolder viewHolder , final int position) {
		final AboutData aboutData = arr.get(position);
		viewHolder.textViewLable.setText(aboutData.getKeyText());
		// The value goes through UtilityMethods.fromHtml, as in the list adapter, so stored markup
		// is formatted.
		viewHolder.textViewValue.setText(UtilityMethods.fromHtml(aboutData.getValueText()));
	}

	@Override
	public int getItemCount() {
		return arr.size();
	}

	/**
	 * Caches the label and value views, looked up once per created row.
	 */
	public class ViewHolder  extends RecyclerView.ViewHolder {
		TextView textViewLable, textViewValue;

		public ViewHolder (View v) {
			super(v);
			textViewLable = (TextView) v.findViewById(R.id.textViewLable);
			textViewValue = (TextView) v.findViewById(R.id.textViewValue);
		}
	}
}
