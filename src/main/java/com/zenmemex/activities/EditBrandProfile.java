package com.zenmemex.activities;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference.SharedPreferenceKey;

/**
 * Edits a brand's profile: its texts, location pickers, and profile and cover images. Like the
 * other Edit*Profile screens it sends either an image upload or the profile edit.
 */
public class EditBrandProfile extends EditProfileBase {

	public EditBrandProfile() {
		super(R.layout.edit_brand_profile, "brand", "https://app-backend.example/api/editbrand");
	}

	@Override
	protected void bindFields() {
		field(R.id.FullName, SharedPreferenceKey.FULL_NAME, "fullName");
		field(R.id.alias, SharedPreferenceKey.ALIAS, "alias");
		field(R.id.slogan, SharedPreferenceKey.SLOGAN, "slogan");
		field(R.id.website, SharedPreferenceKey.WEBSITE, "website");
		statusAndContactFields();
		field(R.id.message_email, SharedPreferenceKey.MESSAGE_EMAIL, "messageEmail");
	}
}
