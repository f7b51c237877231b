/*
 * Lets the user write a subject and a message, then posts them as a mail request together with the
 * profile and email taken from the launching intent. senMail checks both fields and hands the
 * activity to APIAccess.fetchData. httpPost builds the multipart body from the stored fields, and
 * httpAfterPost closes the screen on a "200" reply.
 */
package com.zenmemex.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class SendMailActivity extends BaseActivityLight implements
		HttpNetworkBase {

	private EditText editTextMessage;
	private EditText editTextSubject;
	private String messageText;
	private String subjectText;
	private AppPreference mAppPreference;
	private String profileId;
	private String userId;
	private String messageEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_mail);
		addBackButton(getResources().getString(R.string.send_mail));
		
		mAppPreference = AppPreference.getInstance(this);
		userId = mAppPreference.getUserID();
		// Both values come from intent extras; a missing extra leaves the field null.
		profileId = getIntent().getStringExtra("profileId");
		messageEmail = getIntent().getStringExtra("messageEmail");

		editTextMessage = (EditText) findViewById(R.id.edit_message);
		editTextSubject = (EditText) findViewById(R.id.edit_subject);
	}

	/**
	 * The View parameter matches the signature Android requires for a layout onClick handler.
	 */
	public void senMail(View view) {
		// Whitespace-only fields count as empty, so a subject of "  " shows the toast and sends
		// nothing.
		if (TextUtils.isEmpty(editTextSubject.getText().toString().trim())
				|| TextUtils
						.isEmpty(editTextMessage.getText().toString().trim())) {
			UtilityMethods.showToast(this,getResources().getString(R.string.enter_email_content));
		} else {
			// The trimmed texts are kept in fields because getSendEmailParam reads these fields,
			// not the EditTexts.
			subjectText = editTextSubject.getText().toString().trim();
			messageText = editTextMessage.getText().toString().trim();
			APIAccess.fetchData(this, this,SendMailActivity.this);
		}
	}

	private MultipartEntity getSendEmailParam() {
		MultipartEntity reqEntity = null;
		try {
			
			StringBody requestType = new StringBody("android");

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", new StringBody(userId));
			reqEntity.addPart("profileId", new StringBody(profileId));
			reqEntity.addPart("subjectText", new StringBody(subjectText));
			reqEntity.addPart("message", new StringBody(messageText));
			reqEntity.addPart("messageEmail", new StringBody(messageEmail));
			reqEntity.addPart("requestType", requestType);

		} catch (Exception e) {
			// A failure while adding parts is only printed, and the returned entity may then be
			// null or lack later fields.
			System.out.println("err" + e);
		}
		return reqEntity;
	}

	@Override
	public String httpPost() {
		return APIAccess
				.openConnection(
						"https://teamapp.example/api/sendemail",
						getSendEmailParam(),
						SendMailActivity.this);
	}

	@Override
	public String httpAfterPost(String response) {
		// An empty reply returns "" without a toast and keeps the screen open.
		if (TextUtils.isEmpty(response)) {
			return "";
		}
		Gson gson = new Gson();
		GenericWrapper sendEmailResponse = gson.fromJson(response,
				GenericWrapper.class);
		// Only a "200" code shows the server's message and finishes the activity; any other code
		// keeps the form open.
		if (sendEmailResponse.getResponseCode().equalsIgnoreCase("200")) {
			UtilityMethods.showToast(this, sendEmailResponse.getResponseMessage());
			finish();
		}
		return null;
	}
}
