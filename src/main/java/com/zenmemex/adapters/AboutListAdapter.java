/*
 * Shows a profile's about entries as list rows and lets the user edit a row in place, then sends
 * the change to a profile service. Each row's Holder caches its views, and getView rebinds the
 * label, value, tracking link, birthday picker and industry spinner from the row's AboutData. On
 * an editable row, tapping the edit icon switches between viewing and editing. Leaving edit mode
 * writes the text back into the AboutData, stores it in selectedData and starts
 * APIAccess.fetchDataInBackground with this adapter, which is expected to drive httpPost and then
 * httpAfterPost. Tapping the icon on a non-editable row opens an edit-profile screen chosen by
 * userType.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sinch.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.EditBrandProfile;
import com.zenmemex.activities.EditChannelProfile;
import com.zenmemex.activities.EditFanProfile;
import com.zenmemex.activities.EditNonProfitProfile;
import com.zenmemex.activities.EditPlayerProfile;
import com.zenmemex.activities.EditTeamProfile;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.CustomSearchableSpinner;
import com.zenmemex.datamodels.AboutData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.bluecabin.textoo.LinksHandler;
import org.bluecabin.textoo.Textoo;

public class AboutListAdapter extends BaseAdapter implements HttpNetworkBase {

	private Context context;
	private ArrayList<AboutData> arr;
	private LayoutInflater inflater;
	private AppPreference mAppPreference;
	private String userType;
	/**
	 * Row most recently saved from edit mode; httpPost builds its request from it, so it keeps the
	 * last edit until the next save replaces it.
	 */
	private AboutData selectedData;
	boolean isMyProfile;

	public AboutListAdapter(Context context, ArrayList<AboutData> arr,
			boolean isMyProfile, String userType) {
		this.context = context;
		this.arr = arr;
		this.isMyProfile = isMyProfile;
		this.userType = userType;
		initialiseNormalVariable();
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	/**
	 * Returns the position itself rather than the AboutData, so callers that need the entry must
	 * index arr.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final AboutListAdapter.Holder holder;
		// A recycled row reuses its Holder through the view tag, but it may still carry the
		// listeners and visibility of another entry, so each bind step below sets them again.
		if (convertView == null) {

			convertView = View.inflate(context, R.layout.about_list_row, null);
			holder = new AboutListAdapter.Holder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (AboutListAdapter.Holder) convertView.getTag();
		}

		final AboutData aboutData = arr.get(position);
		setAboutData(aboutData, holder);
		setMyProfileView(aboutData, isMyProfile, holder);
		setClickListener(holder, aboutData);
		setDateOfBirthData(aboutData, holder);
		// Called with false for every row, so the spinner is hidden and the edit box is refilled
		// from the spinner's current selection on each bind.
		showIndustryData(aboutData,holder,false);
		// The flag is true in view mode and false while a row is being edited, so a row scrolled
		// back into view keeps its edit box showing.
		if (aboutData.isEditIconVisible()) {
			holder.editTextValue.setVisibility(View.GONE);
			holder.textViewValue.setVisibility(View.VISIBLE);
		} else {
			holder.editTextValue.setVisibility(View.VISIBLE);
			holder.textViewValue.setVisibility(View.GONE);
		}
		// When a tracking URL is present, the value is shown in a link-enabled view, and tapping
		// any link in it opens the tracking URL rather than the link's own target.
		if(!TextUtils.isEmpty(aboutData.getTrackingUrl())){
			holder.textViewTrackingUrl.setText(UtilityMethods.fromHtml(aboutData.getValueText()));
			holder.textViewTrackingUrl.setVisibility(View.VISIBLE);
			holder.textViewValue.setVisibility(View.GONE);
			Textoo.config(holder.textViewTrackingUrl).addLinksHandler(
					new LinksHandler() {
						@Override
						public boolean onClick(View v, String url) {
							openWebPage(aboutData.getTrackingUrl());
							return true;
						}
					}).apply();
		}else{
			holder.textViewTrackingUrl.setVisibility(View.GONE);
			holder.textViewValue.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void openWebPage(String url) {
		Uri webpage = Uri.parse(url);
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			webpage = Uri.parse("http://" + url);
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}

	private void setAboutData(AboutData aboutData,
			AboutListAdapter.Holder holder) {
		holder.textViewLable.setText(aboutData.getKeyText());

		// The value is rendered as HTML through UtilityMethods.fromHtml, so markup in the stored
		// text is formatted, not shown literally.
		holder.textViewValue.setText(UtilityMethods.fromHtml(aboutData.getValueText()));

	}

	/**
	 * This method set visiblity of edit the about icon according to current
	 * user is profile is user's own profile or not.
	 * 
	 * @param aboutData
	 * @param isMyProfile
	 * @param holder
	 */
	private void setMyProfileView(AboutData aboutData, boolean isMyProfile,
			AboutListAdapter.Holder holder) {
		if (isMyProfile) {
			if (aboutData.getKeyAPI() != null
					&& aboutData.getKeyAPI().equalsIgnoreCase(
							Data.KeyConstants.username_key)) {
				holder.editIcon.setVisibility(View.GONE);
				holder.textViewValue.setGravity(Gravity.LEFT);
			} else {
				holder.editIcon.setVisibility(View.GONE);
			}

		} else {
			holder.editIcon.setVisibility(View.GONE);
		}

		// The verified row hides the edit icon and left-aligns its value whether or not the
		// profile is the user's own.
		if (aboutData.getKeyAPI() != null
				&& aboutData.getKeyAPI().equalsIgnoreCase(
						Data.KeyConstants.verified_key)) {
			holder.editIcon.setVisibility(View.GONE);
			holder.textViewValue.setGravity(Gravity.LEFT);
		}
	}

	private void setDateOfBirthData(AboutData aboutData,
			final AboutListAdapter.Holder holder) {
		// Clearing the listener first keeps a recycled row from holding on to a birthday picker
		// that belonged to another entry.
		holder.editTextValue.setOnClickListener(null);
		if (aboutData.getKeyAPI() != null
				&& aboutData.getKeyAPI().equalsIgnoreCase(
						Data.KeyConstants.birthday_key)) 
		{
			// The birthday is read as day-month-year split on dashes. For example, "7-3-1990"
			// gives day 7, month index 2 (Calendar months start at 0) and year 1990, and it is
			// shown as "07-03-1990".
			String[] birthdate = aboutData.getValueText().split("-");
			final Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);

			// Year, month and day are parsed in that order. If a part is missing or is not a
			// number, the parts parsed before the failure are kept, the rest stay at today's date,
			// and the raw text is shown.
			try {
				year = Integer.valueOf(birthdate[2]);
				month = Integer.valueOf(birthdate[1]) - 1;
				day = Integer.valueOf(birthdate[0]);
				holder.textViewValue.setText(String.format("%02d-%02d-%04d",
						day, (month + 1), year));
			} catch (Exception e) 
			{
				e.printStackTrace();
				holder.textViewValue.setText(aboutData.getValueText());
			}
			// Final copies let the anonymous click listener capture the parsed date as the
			// picker's starting value.
			final int finalPYear = year;
			final int finalPMonth = month;
			final int finalPDay = day;
			holder.editTextValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DatePickerDialog datePickerDialog = new DatePickerDialog(
							context, new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									// The picked date goes only into the edit box; it reaches the
									// AboutData when the edit icon is tapped to save.
									holder.editTextValue.setText(String.format(
											"%02d-%02d-%04d", dayOfMonth,
											(monthOfYear + 1), year));
								}
							}, finalPYear, finalPMonth, finalPDay);

					datePickerDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
								}
							});
					DatePicker datePicker = datePickerDialog.getDatePicker();
					// The latest selectable date is the moment the row was bound, so a future
					// birthday can't be picked.
					datePicker.setMaxDate(cal.getTimeInMillis());
					datePickerDialog.show();

				}
			});
		}
	}
	/**
	 * With show true, the edit box is swapped for the spinner. With show false, the spinner is
	 * hidden and its selected item's text is copied into the edit box, which is how an industry
	 * choice becomes the saved value.
	 */
	private void showIndustryData(AboutData aboutData, Holder holder,boolean show) {
		if(show){
			holder.industrySpinner.setVisibility(View.VISIBLE);
			holder.editTextValue.setVisibility(View.GONE);
		}else{
			holder.industrySpinner.setVisibility(View.GONE);
			holder.editTextValue.setText(holder.industrySpinner.getSelectedItem().toString());
			holder.editTextValue.setVisibility(View.VISIBLE);
		}
	}

	private void setClickListener(final AboutListAdapter.Holder holder,
			final AboutData aboutData) {

		holder.editIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (aboutData.isEditable()) {
					Log.d("Edit Clicked", holder.editIcon.getTag() + "");
					// The icon's string tag records the mode: "0" means viewing, so this tap
					// starts editing; any other tag means editing, so the tap saves.
					if (holder.editIcon.getTag().equals("0")) {

						holder.editIcon.setTag("1");
						holder.editIcon
								.setImageResource(R.drawable.checkmark);
						holder.editTextValue.setText(holder.textViewValue
								.getText());
						holder.editTextValue.setVisibility(View.VISIBLE);
						holder.textViewValue.setVisibility(View.GONE);
						holder.textViewTrackingUrl.setVisibility(View.GONE);
						aboutData.setEditIconVisible(false);
						holder.editTextValue.requestFocus();
						// Puts the cursor at the end of the text copied from the value view.
						holder.editTextValue.setSelection(
								holder.textViewValue.getText().length());

						// Industry rows are edited through the spinner and birthday rows through
						// the date picker, so only other rows raise the soft keyboard.
						if (aboutData.getKeyAPI() != null
								&& aboutData.getKeyAPI().equalsIgnoreCase(
										Data.KeyConstants.industry_key))
						{
							showIndustryData(aboutData,holder,true);
						}
						else if(aboutData.getKeyAPI()!=null&&aboutData.getKeyAPI().equalsIgnoreCase(Data.KeyConstants.birthday_key)){
							// birthday is edited through the date picker, no keyboard
						}
						else
						{
							showKeyboard(holder);
						}

					} 
					else {
						holder.editIcon.setTag("0");
						holder.editIcon.setImageResource(R.drawable.edit_about);
						
						
						// For industry rows the spinner choice is copied into the edit box first,
						// so the saved text is the selected item.
						if (aboutData.getKeyAPI() != null
								&& aboutData.getKeyAPI().equalsIgnoreCase(
										Data.KeyConstants.industry_key))
						{
							showIndustryData(aboutData,holder,false);
						}
						holder.textViewValue.setText(holder.editTextValue
								.getText());
						holder.editTextValue.setVisibility(View.GONE);
						if(!TextUtils.isEmpty(aboutData.getTrackingUrl())){
							holder.textViewTrackingUrl.setText(holder.editTextValue.getText());
							holder.textViewTrackingUrl.setVisibility(View.VISIBLE);
							holder.textViewValue.setVisibility(View.GONE);
							
							Textoo.config(holder.textViewTrackingUrl).addLinksHandler(
									new LinksHandler() {
										@Override
										public boolean onClick(View v,
												String url) {

											openWebPage(aboutData.getTrackingUrl());
											return true;

										}

									}).apply();
						}else{
							holder.textViewTrackingUrl.setVisibility(View.GONE);
							holder.textViewValue.setVisibility(View.VISIBLE);
						}
						
						aboutData.setEditIconVisible(true);
						// The edited text becomes both the shown value and the stored value that
						// getEditProfileParams will send.
						aboutData.setValueText(holder.textViewValue.getText()
								.toString());
						// This must be set before the background fetch starts, because httpPost
						// reads selectedData on that run.
						selectedData = aboutData;
						hideKeyboard(holder);
						APIAccess.fetchDataInBackground(AboutListAdapter.this,
								context);

						// The cast requires the adapter to have been built with an Activity
						// context for a save to complete.
						AnalyticsTrackers.trackApplicationEvent(
								(Activity) context, "About_Screen",
								"Edit about of " + userType,
								selectedData.getKeyText() + " Edit about", 0);
					}

				}
				else
				{
					// An empty userType opens nothing; any type not listed here opens the channel
					// profile editor.
					if (!TextUtils.isEmpty(userType)) {
						if (userType.equalsIgnoreCase("user")) {
							context.startActivity(new Intent(context,
									EditFanProfile.class));
						} else if (userType.equalsIgnoreCase("player")) {
							context.startActivity(new Intent(context,
									EditPlayerProfile.class));
						} else if (userType.equalsIgnoreCase("team")) {
							context.startActivity(new Intent(context,
									EditTeamProfile.class));
						} else if (userType.equalsIgnoreCase("brand")) {
							context.startActivity(new Intent(context,
									EditBrandProfile.class));
						} else if (userType.equalsIgnoreCase("nonprofit")) {
							context.startActivity(new Intent(context,
									EditNonProfitProfile.class));
						}
						 else {
							context.startActivity(new Intent(context,
									EditChannelProfile.class));
						}
					}
				}
			}
		});

	}

	/**
	 * Caches each row's view lookups once per inflated row and is stored in the row's tag.
	 */
	private class Holder {
		TextView textViewLable, textViewValue,textViewTrackingUrl;
		ImageView editIcon;
		EditText editTextValue;
		CustomSearchableSpinner industrySpinner;

		public Holder(View v) {
			textViewLable = (TextView) v.findViewById(R.id.textViewLable);
			textViewValue = (TextView) v.findViewById(R.id.textViewValue);
			textViewTrackingUrl = (TextView) v.findViewById(R.id.textViewWebsite);
			editTextValue = (EditText) v.findViewById(R.id.textViewValueEdit);
			editIcon = (ImageView) v.findViewById(R.id.editIcon);
			industrySpinner = (CustomSearchableSpinner) v.findViewById((R.id.industrySpinner));
		}
	}

	private void initialiseNormalVariable() {
		mAppPreference = AppPreference.getInstance(context);
	}

	/**
	 * Background half of the fetch: it picks the endpoint from userType, falls back to the
	 * journalist endpoint for unlisted types, and returns an empty string when userType is empty.
	 */
	@Override
	public String httpPost() {
		String response = "";
		if (!TextUtils.isEmpty(userType)) {
			if (userType.equalsIgnoreCase("user")) {
				response = APIAccess.openConnection(
						"http://profile-service.example/api/edituser",
						getEditProfileParams(selectedData), context);
			} else if (userType.equalsIgnoreCase("player")) {
				response = APIAccess.openConnection(
						"http://profile-service.example/api/editplayer",
						getEditProfileParams(selectedData), context);
			} else if (userType.equalsIgnoreCase("team")) {
				response = APIAccess.openConnection(
						"http://profile-service.example/api/editTeam",
						getEditProfileParams(selectedData), context);
			} else if (userType.equalsIgnoreCase("brand")) {
				response = APIAccess.openConnection(
						"http://profile-service.example/api/editbrand",
						getEditProfileParams(selectedData), context);
			} else if (userType.equalsIgnoreCase("nonprofit")) {
				response = APIAccess.openConnection(
						"http://profile-service.example/api/editnonprofit",
						getEditProfileParams(selectedData), context);
			} 
			else if (userType.equalsIgnoreCase("foundations")) {
				Log.d("AboutListAdapter", "URL: "+"http://profile-service.example/api/editfoundations");
				response = APIAccess.openConnection(
						"http://profile-service.example/api/editfoundations",
						getEditProfileParams(selectedData), context);
			}
			 else {
				response = APIAccess.openConnection(
						"http://profile-service.example/api/editjournalist",
						getEditProfileParams(selectedData), context);
			}
		}

		return response;
	}

	/**
	 * Sends one field named by the entry's API key holding its value, plus the user id from
	 * preferences and requestType "android". If building a part fails, the error is logged and the
	 * parts added so far are still returned.
	 */
	public MultipartEntity getEditProfileParams(AboutData selectedData1) {
		MultipartEntity params = new MultipartEntity();

		try {
			params.addPart(selectedData1.getKeyAPI(), new StringBody(
					selectedData1.getValueText()));
			params.addPart("id",
					new StringBody(AppPreference.getInstance(context)
							.getUserID()));
			params.addPart("requestType", new StringBody("android"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Parses the reply as a Profile, and only response code 200 updates the cached profile in the
	 * application, in ProfilePage and in saved data. Parse errors are logged and ignored, and the
	 * method always returns null.
	 */
	@Override
	public String httpAfterPost(String response) {
		if (response != null) {
			Gson gson = new Gson();
			try {
				Profile profileResponse = gson.fromJson(response,
						Profile.class);
				if (profileResponse.getResponseCode() == 200) {
					Log.e("Edit About", "Edit successfully done!");
					ZenmemexApplication.mProfileData = profileResponse;
					ProfilePage.profile = profileResponse;

					UtilityMethods.saveMyProfileData(
							profileResponse.getData(), context);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private void hideKeyboard(Holder  holder) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		// Uses the edit box's window token, so the keyboard is hidden for the window that holds
		// this row.
		inputMethodManager.hideSoftInputFromWindow(holder.editTextValue.getWindowToken(), 0);
	}

	private void showKeyboard(Holder holder) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
			      context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT only requests the keyboard, and the system may decline to show it.
			imm.showSoftInput(holder.editTextValue, InputMethodManager.SHOW_IMPLICIT);
	}
}
