package com.zenmemex.activities;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference.SharedPreferenceKey;

/**
 * Edits a league's profile: its name, competition facts, contacts, location pickers, and profile
 * and cover images. Like the other Edit*Profile screens it sends either an image upload or the
 * profile edit; the edit goes where AboutListAdapter sends a league's: the journalist endpoint.
 */
public class EditLeaguesProfile extends EditProfileBase {

	public EditLeaguesProfile() {
		super(R.layout.edit_leagues_profile, "leagues", "https://social-app.example/api/editjournalist");
	}

	@Override
	protected void bindFields() {
		field(R.id.FullName, SharedPreferenceKey.FULL_NAME, "fullName");
		field(R.id.alias, SharedPreferenceKey.ALIAS, "alias");
		field(R.id.confederation, SharedPreferenceKey.CONFEDERATION, "confederation");
		field(R.id.founded, SharedPreferenceKey.FOUNDED, "founded");
		field(R.id.teams, SharedPreferenceKey.TEAMS, "teams");
		field(R.id.pyramid_level, SharedPreferenceKey.PYRAMID_LEVEL, "pyramidlevel");
		field(R.id.relegation, SharedPreferenceKey.RELEGATION, "relegation");
		field(R.id.domestic_cup, SharedPreferenceKey.DOMESTIC_CUPS, "domesticcup");
		field(R.id.international_cup, SharedPreferenceKey.INTERNATIONAL_CUPS, "internationalcup");
		field(R.id.current_champions, SharedPreferenceKey.CURRENT_CHAMPIONS, "currentchampions");
		field(R.id.most_champions, SharedPreferenceKey.MOST_CHAMPIONS, "mostchampionships");
		field(R.id.tv_partners, SharedPreferenceKey.TV_PARTNER, "tvpartners");
		field(R.id.website, SharedPreferenceKey.WEBSITE, "website");
		statusAndContactFields();
		field(R.id.message_email, SharedPreferenceKey.MESSAGE_EMAIL, "messageEmail");
	}
}
