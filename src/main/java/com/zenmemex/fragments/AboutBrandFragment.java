/*
 * Shows a profile's details as a list of label and value rows inside a parallax-pager page.
 * newInstance stores the page position in the arguments, and onCreateView reads it back, builds
 * the list with a placeholder header and sets an empty view. setView must run after onCreateView
 * and while the fragment is attached, because it uses mListView, getResources() and getActivity().
 * It picks a field set by the profile's user type, keeps only the non-empty fields, and replaces
 * the list adapter with the new rows.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.desmond.parallaxviewpager.ListViewFragment;
import com.zenmemex.R;
import com.zenmemex.adapters.AboutListAdapter;
import com.zenmemex.datamodels.AboutData;
import com.zenmemex.wrapper.Data;

import java.util.ArrayList;

/**
 * 
 *         Fragment for showing About details
 * 
 */
public class AboutBrandFragment extends ListViewFragment {

	/**
	 * Root of the inflated layout, kept so the views looked up in onCreateView stay reachable
	 * through it.
	 */
	private View v;
	private TextView emptyAboutUs;

	/**
	 * Rebuilt from scratch on every setView call, so rows from an earlier profile never carry
	 * over.
	 */
	private ArrayList<AboutData> aboutDataList;
	/**
	 * Scratch reference reused for each row. Every row gets a fresh AboutData before it is added,
	 * so list entries never share one object.
	 */
	private AboutData aboutData;

	/**
	 * Create a new instance of AboutBrandFragment, providing "position" as an
	 * argument.
	 */
	public static AboutBrandFragment newInstance(int position) {
		AboutBrandFragment f = new AboutBrandFragment();

		// The position travels in the arguments bundle rather than a field, so onCreateView can
		// read it back even after the system recreates the fragment.
		Bundle b = new Bundle();
		b.putInt("position", position);

		f.setArguments(b);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.f_about, container, false);
		// The layout's sticky placeholder is hidden; the list header added below takes its place.
		v.findViewById(R.id.stickyViewPlaceholder).setVisibility(View.GONE);

		// This assumes the fragment was made by newInstance. Otherwise getArguments() returns null
		// and this line throws.
		mPosition = getArguments().getInt("position");
		emptyAboutUs = (TextView) v.findViewById(android.R.id.empty);

		mListView = (ListView) v.findViewById(R.id.aboutList);

		// The header is inflated against mListView but not attached (false). Its layout params
		// then suit a ListView row before addHeaderView adds it.
		View placeHolderView = inflater.inflate(R.layout.header_placeholder,
				mListView, false);

		// The header sits at list position 0, so the adapter's rows begin at position 1 in list
		// callbacks.
		mListView.addHeaderView(placeHolderView);

		// Inherited scroll wiring that acts on mListView, so it must come after mListView is
		// assigned.
		setListViewOnScrollListener();
		// Shown when the adapter has no rows, for example when every field is empty or the user
		// type matches none of the branches.
		mListView.setEmptyView(emptyAboutUs);

		return v;
	}

	/**
	 * Does nothing for a null profile and leaves any earlier adapter in place. User types are
	 * compared ignoring case, so "Brand" and "BRAND" both match. A field yields a row only if
	 * TextUtils.isEmpty is false, which skips both null and "". Each label is a resource string
	 * plus ":". isFan is passed through to the adapter unchanged.
	 */
	public void setView(Data profileData, boolean isFan) {

		if (profileData == null) {
			return;
		}

		aboutDataList = new ArrayList<AboutData>();

		// The "user" and "player" branches produce the same six rows in the same order: first
		// name, last name, date of birth, country, state, city.
		if (profileData.getUserType().equalsIgnoreCase("user")) {

			// First Name
			if (!TextUtils.isEmpty(profileData.getFirst_name())) {
				// Example: first name "Ann" with an empty last name gives one row with the
				// first_name label and ":" and the value "Ann", and no last-name row.
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(
						R.string.first_name)
						+ ":");
				aboutData.setValueText(profileData.getFirst_name());
				aboutDataList.add(aboutData);
			}

			// Last Name
			if (!TextUtils.isEmpty(profileData.getLast_name())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources()
						.getString(R.string.last_name) + ":");
				aboutData.setValueText(profileData.getLast_name());
				aboutDataList.add(aboutData);
			}

			// DOB
			if (!TextUtils.isEmpty(profileData.getBirthday())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(
						R.string.date_of_birth)
						+ ":");
				aboutData.setValueText(profileData.getBirthday());
				aboutDataList.add(aboutData);
			}

			// Country
			if (!TextUtils.isEmpty(profileData.getCountryName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.country)
						+ ":");
				aboutData.setValueText(profileData.getCountryName());
				aboutDataList.add(aboutData);
			}

			// State
			if (!TextUtils.isEmpty(profileData.getStateName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.state)
						+ ":");
				aboutData.setValueText(profileData.getStateName());
				aboutDataList.add(aboutData);
			}

			// City
			if (!TextUtils.isEmpty(profileData.getCityName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.city)
						+ ":");
				aboutData.setValueText(profileData.getCityName());
				aboutDataList.add(aboutData);
			}

		}

		else if (profileData.getUserType().equalsIgnoreCase("player")) {

			// First Name
			if (!TextUtils.isEmpty(profileData.getFirst_name())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(
						R.string.first_name)
						+ ":");
				aboutData.setValueText(profileData.getFirst_name());
				aboutDataList.add(aboutData);
			}

			// Last Name
			if (!TextUtils.isEmpty(profileData.getLast_name())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources()
						.getString(R.string.last_name) + ":");
				aboutData.setValueText(profileData.getLast_name());
				aboutDataList.add(aboutData);
			}

			// DOB
			if (!TextUtils.isEmpty(profileData.getBirthday())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(
						R.string.date_of_birth)
						+ ":");
				aboutData.setValueText(profileData.getBirthday());
				aboutDataList.add(aboutData);
			}

			// Country
			if (!TextUtils.isEmpty(profileData.getCountryName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.country)
						+ ":");
				aboutData.setValueText(profileData.getCountryName());
				aboutDataList.add(aboutData);
			}

			// State
			if (!TextUtils.isEmpty(profileData.getStateName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.state)
						+ ":");
				aboutData.setValueText(profileData.getStateName());
				aboutDataList.add(aboutData);
			}

			// City
			if (!TextUtils.isEmpty(profileData.getCityName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.city)
						+ ":");
				aboutData.setValueText(profileData.getCityName());
				aboutDataList.add(aboutData);
			}

		}

		else if (profileData.getUserType().equalsIgnoreCase("brand")) {

			// Full name
			if (!TextUtils.isEmpty(profileData.getFullName())) {
				// Brand profiles show name, slogan, description, website, phone, email and
				// location, in that order.
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.name)
						+ ":");
				aboutData.setValueText(profileData.getFullName());
				aboutDataList.add(aboutData);
			}

			// Slogan
			if (!TextUtils.isEmpty(profileData.getSlogan())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.slogan)
						+ ":");
				aboutData.setValueText(profileData.getSlogan());
				aboutDataList.add(aboutData);
			}

			// Desc
			if (!TextUtils.isEmpty(profileData.getProfileStatus())) {
				// The profile status appears under the description label here, but under the
				// statement label in the team branch.
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(
						R.string.description)
						+ ":");
				aboutData.setValueText(profileData.getProfileStatus());
				aboutDataList.add(aboutData);
			}

			// Website
			if (!TextUtils.isEmpty(profileData.getWebsite())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.website)
						+ ":");
				aboutData.setValueText(profileData.getWebsite());
				aboutDataList.add(aboutData);
			}

			// Phone
			if (!TextUtils.isEmpty(profileData.getPhone())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.phone)
						+ ":");
				aboutData.setValueText(profileData.getPhone());
				aboutDataList.add(aboutData);
			}

			// Email
			if (!TextUtils.isEmpty(profileData.getEmail())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.email)
						+ ":");
				aboutData.setValueText(profileData.getEmail());
				aboutDataList.add(aboutData);
			}

			// Location
			if (!TextUtils.isEmpty(profileData.getLocation())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.location)
						+ ":");
				aboutData.setValueText(profileData.getLocation());
				aboutDataList.add(aboutData);
			}

		}

		// This check stands apart from the else-if chain. Because the four type strings differ, a
		// "team" profile fails the earlier tests, so only one field set is ever built.
		if (profileData.getUserType().equalsIgnoreCase("team")) {

			// Full name
			if (!TextUtils.isEmpty(profileData.getFullName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.name)
						+ ":");
				aboutData.setValueText(profileData.getFullName());
				aboutDataList.add(aboutData);
			}

			// Year Founded
			if (!TextUtils.isEmpty(profileData.getYearFounded())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(
						R.string.year_founded)
						+ ":");
				aboutData.setValueText(profileData.getYearFounded());
				aboutDataList.add(aboutData);
			}

			// Country
			if (!TextUtils.isEmpty(profileData.getCountryName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.country)
						+ ":");
				aboutData.setValueText(profileData.getCountryName());
				aboutDataList.add(aboutData);
			}

			// State
			if (!TextUtils.isEmpty(profileData.getStateName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.state)
						+ ":");
				aboutData.setValueText(profileData.getStateName());
				aboutDataList.add(aboutData);
			}

			// City
			if (!TextUtils.isEmpty(profileData.getCityName())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.city)
						+ ":");
				aboutData.setValueText(profileData.getCityName());
				aboutDataList.add(aboutData);
			}

			// League
			if (!TextUtils.isEmpty(profileData.getLeague())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.league)
						+ ":");
				aboutData.setValueText(profileData.getLeague());
				aboutDataList.add(aboutData);
			}

			// Manager
			if (!TextUtils.isEmpty(profileData.getManager())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(R.string.manager)
						+ ":");
				aboutData.setValueText(profileData.getManager());
				aboutDataList.add(aboutData);
			}

			// Statement
			if (!TextUtils.isEmpty(profileData.getProfileStatus())) {
				aboutData = new AboutData();
				aboutData.setKeyText(getResources().getString(
						R.string.statement)
						+ ":");
				aboutData.setValueText(profileData.getProfileStatus());
				aboutDataList.add(aboutData);
			}
		}

		// A new adapter is created on each call and replaces the previous one. It also receives
		// the user type alongside the rows.
		AboutListAdapter listAdapter = new AboutListAdapter(getActivity(),
				aboutDataList, isFan, profileData.getUserType());
		mListView.setAdapter(listAdapter);
	}
}
