package com.zenmemex.activities;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference.SharedPreferenceKey;

/**
 * Edits a fan's (user type "user") profile: names, about, status, contacts, location pickers,
 * and profile and cover images. Like the other Edit*Profile screens it sends either an image
 * upload or the profile edit.
 */
public class EditFanProfile extends EditProfileBase {

	public EditFanProfile() {
		super(R.layout.edit_fan_profile, "fan", "https://app-backend.example/api/edituser");
	}

	@Override
	protected void bindFields() {
		field(R.id.first_name, SharedPreferenceKey.FNAME, "firstName");
		field(R.id.last_name, SharedPreferenceKey.LNAME, "lastName");
		field(R.id.FullName, SharedPreferenceKey.FULL_NAME, "fullName");
		field(R.id.about, SharedPreferenceKey.ABOUT, "about");
		statusAndContactFields();
	}
}
