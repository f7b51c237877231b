/*
 * Shows one announcement with an avatar, an image, HTML body text, a two-answer question, a
 * participant count and an expiry line, and lets a user answer it and then confirm or edit profile
 * details in a dialog. The data comes from TempStorage, either used directly or as the id for a
 * fetch whose response draws the screen. Every server call goes through APIAccess: the code first
 * stores a request code in apiIndex, then httpPost builds the matching request and httpAfterPost
 * handles its reply, both choosing by apiIndex. A participate press made while the background
 * country-list fetch is still running is held in isAnswerPending and sent once that fetch returns.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.GeneralSettingAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.AppPreference.SharedPreferenceKey;
import com.zenmemex.customs.CustomFontTextView;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.datamodels.Country;
import com.zenmemex.datamodels.CountryData;
import com.zenmemex.datamodels.marketingactivity.ActivityDetailResponse;
import com.zenmemex.datamodels.marketingactivity.AnnoucementData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticEventConstants;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.TempStorage;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.Profile;

import hani.momanii.supernova_emoji_library.helper.EmojiconTextView;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements HttpNetworkBase so that APIAccess can call httpPost for the raw response string and
 * then httpAfterPost to handle it. This class is also its own click listener for the answer,
 * participate, tell-a-friend, terms and avatar views.
 */
public class AnnouncementDetails extends BaseActivityLight implements OnClickListener, HttpNetworkBase {
    private static final String TAG = AnnouncementDetails.class.getSimpleName();
    /**
     * Request codes kept in apiIndex. They tell httpPost which request to build and httpAfterPost
     * how to read the reply.
     */
    private static final int GET_ACTIVITY_DATA = 0;
    private static final int ANSWER_ACTIVITY = 1;
    private static final int GET_COUNTRY_LIST = 2;
    private static final int EDIT_USER_DETAILS = 3;
    private Context context;
    private Activity activity;
    /**
     * A single field for every request, so it must keep the code of the request in flight until
     * that request's httpAfterPost has run. The pending flags below exist so a participate press
     * does not overwrite it while the country fetch is running.
     */
    private int apiIndex;
    private FeedImageView feedImageView;
    private ImageView imageViewAvatar;
    private TextView textViewTitle, textViewStatus, textViewTermAndCondition, textViewParticipantCounts;
    private EmojiconTextView textViewDetails;
    private CustomFontTextView textViewExpiryDate;
    private CustomFontTextView textViewTimeAgo;
    private CustomFontTextView textViewQuestion, textViewAnswerA, textViewAnswerB;
    private Button buttonParticipate, buttonTellFriend;
    private LinearLayout questionLayout, bottomLayout;
    /**
     * Null until onCreate copies it from TempStorage or a GET_ACTIVITY_DATA reply fills it. setUi,
     * onClick and getAddAnswerParam dereference it without checking.
     */
    private AnnoucementData annoucementData;
    private MultipartEntity reqEntity;
    private String strUserID, strActivityID;
    private View rootView;
    /**
     * "0" means no country has been picked in the dialog, and while it holds "0"
     * getEditUserDetailsParam leaves the country part out.
     */
    private String countrySelectedId = "0";
    /**
     * Empty means no answer has been tapped. Participate refuses to send while it is empty or
     * null.
     */
    private String answerId = "";
    ArrayList<Country> countryList = new ArrayList<Country>();
    private boolean isSelected = false;
    private boolean isRequestGoingOn = true;
    /**
     * Set while the country list is being fetched in the background. isAnswerPending records a
     * participate press made during that time, so the answer request is started from the country
     * reply and not alongside it.
     */
    private boolean isCountryListPending = false;
    private boolean isAnswerPending = false;
    private Profile profile;
    private Data profileData;
    private EditText email, phone, name;
    private TextView dob;
    private TextView mActionBarBackLbl, mActionBarTitle;
    private TextView countrySpinner;
    private boolean isTouchCountry;
    private GeneralSettingAdapter adapterCountry;
    int selectCountryPosition;
    Dialog dialogInfo;
    String str_selected_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annoucement_details);
        context = this;
        activity = this;

        // Inflates a custom action bar whose back label closes the screen. Its text is switched
        // between "done" and "back" below, depending on how the screen was opened.
        View actionBarView = LayoutInflater.from(context).inflate(R.layout.action_bar_activities_list, null);
        if (actionBarView != null) {
            mActionBarTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
            mActionBarTitle.setText(getResources().getString(R.string.activities));

            mActionBarBackLbl = (TextView) actionBarView.findViewById(R.id.tv_back);
            mActionBarBackLbl.setText(getResources().getString(R.string.back));

            getActionBar().setCustomView(actionBarView);
        }
        getActionBar().setDisplayShowCustomEnabled(true);
        mActionBarBackLbl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before setUi, which writes into the views bound here.
        initialize();
        // Three ways in. With this extra, the activity id is read from
        // TempStorage.feedTimelineData. With "activity_data_boolean", it is read from
        // TempStorage.annoucementData.postId. In both cases the screen is drawn only when the
        // GET_ACTIVITY_DATA reply arrives. With neither extra, TempStorage.annoucementData is
        // shown at once.
        if (getIntent().getBooleanExtra("annoucement_data_need_boolean", false)) {
            apiIndex = GET_ACTIVITY_DATA;
            strActivityID = TempStorage.feedTimelineData.getId();
            addBackButton(getResources().getString(R.string.done));
            mActionBarBackLbl.setText(getResources().getString(R.string.done));
            APIAccess.fetchData(this, context, this);
        } else if (getIntent().getBooleanExtra("activity_data_boolean", false)) {
            apiIndex = GET_ACTIVITY_DATA;
            strActivityID = TempStorage.annoucementData.postId;
            addBackButton(getResources().getString(R.string.done));
            mActionBarBackLbl.setText(getResources().getString(R.string.done));
            APIAccess.fetchData(this, context, this);
        } else {
            annoucementData = TempStorage.annoucementData;
            addBackButton(getResources().getString(R.string.back));
            mActionBarBackLbl.setText(getResources().getString(R.string.back));
            setUi();
        }
        UtilityMethods.getInstance().load(this);
    }

    private void initialize() {
        rootView = findViewById(R.id.activity_annoucement_details);
        imageViewAvatar = (ImageView) findViewById(R.id.imageViewAvatar);
        feedImageView = (FeedImageView) findViewById(R.id.feedImageView);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewStatus = (TextView) findViewById(R.id.textViewStatus);
        textViewTimeAgo = (CustomFontTextView) findViewById(R.id.textViewTimeAgo);
        textViewParticipantCounts = (TextView) findViewById(R.id.textViewParticipantCounts);
        textViewDetails = (EmojiconTextView) findViewById(R.id.textViewDetails);
        questionLayout = (LinearLayout) findViewById(R.id.linearLayoutQuestion);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        textViewExpiryDate = (CustomFontTextView) findViewById(R.id.textViewExpiryDate);
        textViewTermAndCondition = (TextView) findViewById(R.id.textViewTermAndCondition);

        // Underlines the whole terms label, from index 0 to its full length, so it reads as a
        // link. Its tap is handled in onClick.
        SpannableString content = new SpannableString(getString(R.string.terms_of_participations));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textViewTermAndCondition.setText(content);
        textViewQuestion = (CustomFontTextView) findViewById(R.id.textViewQuestion);
        textViewAnswerB = (CustomFontTextView) findViewById(R.id.textViewAnswerB);
        textViewAnswerA = (CustomFontTextView) findViewById(R.id.textViewAnswerA);
        buttonParticipate = (Button) findViewById(R.id.buttonParticipate);
        buttonTellFriend = (Button) findViewById(R.id.buttonTellFriend);
        // Read once here and sent as userId in both the activity-detail and add-answer requests.
        strUserID = AppPreference.getInstance(context).getUserID();

    }


    /**
     * Builds and shows the post-participation dialog, prefilled with the profile values kept in
     * AppPreference. The fields start read-only, the edit control unlocks them and swaps ok for
     * done, and done sends EDIT_USER_DETAILS, which reads the fields at request time.
     */
    public void dialogInfo() {
        dialogInfo = new Dialog(context);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AnalyticsTrackers.trackEvent("Activity info dialog", "Openend ", context);
        dialogInfo.setCancelable(true);
        dialogInfo.setContentView(R.layout.dialog_activity_participate_success);

        countrySpinner = (TextView) dialogInfo.findViewById(R.id.spinCountry);
        LinearLayout ok = (LinearLayout) dialogInfo.findViewById(R.id.ok);
        LinearLayout done = (LinearLayout) dialogInfo.findViewById(R.id.done);
        LinearLayout editLayout = (LinearLayout) dialogInfo.findViewById(R.id.edit);
        name = (EditText) dialogInfo.findViewById(R.id.name);
        email = (EditText) dialogInfo.findViewById(R.id.email);
        phone = (EditText) dialogInfo.findViewById(R.id.phone);
        dob = (TextView) dialogInfo.findViewById(R.id.dobpicker);

        // All inputs start disabled, so the dialog first only shows the stored details until the
        // edit control is tapped.
        name.setEnabled(false);
        email.setEnabled(false);
        phone.setEnabled(false);
        countrySpinner.setEnabled(false);
        dob.setEnabled(false);
        // myCalendar holds the last picked date and seeds the picker. upperLimit is fixed at the
        // moment the dialog is built and is the latest date accepted.
        final Calendar myCalendar = Calendar.getInstance();
        final Calendar upperLimit = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                // A date after upperLimit, the moment the dialog was built, is refused. Any
                // other date is written to dob.
                if (myCalendar.compareTo(upperLimit) > 0) {
                    Toast.makeText(AnnouncementDetails.this.context, "Choose Proper date format", Toast.LENGTH_SHORT).show();
                } else {
                    dob.setText(sdf.format(myCalendar.getTime()));
                }

            }

        };
        dob.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on myCalendar, which starts at today and afterwards holds the
                // last picked date. The stored DOB text shown in the field is not parsed into it.
                new DatePickerDialog(mActivity, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        countrySpinner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selector shows its choice in countrySpinner and hands the chosen id back
                // through onSet. Only an id stored this way replaces "0" and gets sent with the
                // edit.
                UtilityMethods.getInstance().CustomNationalitySelector(AnnouncementDetails.this, countrySpinner, countrySelectedId, new UtilityMethods.OnIdSetting() {
                    public void onSet(String str_countryName_id) {
                        countrySelectedId = str_countryName_id;
                    }
                });

            }
        });

        // Joins first and last name with a space. When both are empty the result is " ", which
        // trim makes empty, so the hint is shown instead. For example, "Ana" and "" give "Ana ",
        // which is shown as text.
        String fullName = AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.FULL_NAME.toString(), "") + " " + AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.LNAME.toString(), "");
        if (fullName.trim().isEmpty()) {
            name.setHint(getString(R.string.full_name));
        } else {
            name.setText(fullName);
        }

        String emaila = AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.EMAIL_ID.toString(), "");
        if (emaila.trim().isEmpty()) {
            email.setHint(getString(R.string.email_hint));
        } else {
            email.setText(emaila);
        }

        // The phone field is filled from SECONDARY_MOBILE_NO.
        String phonenoo = AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), "");

        if (phonenoo.trim().isEmpty()) {
            phone.setHint(getString(R.string.phone));
        } else {
            phone.setText(phonenoo);
        }

        String dobb = AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.DOB.toString(), "");

        if (dobb.trim().isEmpty()) {
            dob.setHint(getString(R.string.date_of_birth));
        } else {
            dob.setText(dobb);
        }

        // The stored country is loaded into the spinner only when the preference is non-empty, and
        // the returned list replaces countryList. countrySelectedId stays "0" here, so the country
        // is sent only if the user picks one again.
        if (!(TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.COUNTRY.toString(), "")))) {
            String str_selected_name = AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.COUNTRY.toString(), "0");
            try {
                countryList = UtilityMethods.getInstance().loadNationality(this, countrySpinner, str_selected_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInfo.dismiss();
            }
        });


        // Stores EDIT_USER_DETAILS before the fetch so that httpPost builds the edit form. The
        // dialog is dismissed in httpAfterPost, not here.
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                apiIndex = EDIT_USER_DETAILS;
                APIAccess.fetchData(AnnouncementDetails.this, AnnouncementDetails.this, AnnouncementDetails.this);
            }
        });


        // Unlocks every field and replaces ok with done, so leaving edit mode means either sending
        // the changes or closing the dialog.
        editLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setEnabled(true);
                email.setEnabled(true);
                phone.setEnabled(true);
                dob.setEnabled(true);
                countrySpinner.setEnabled(true);
                done.setVisibility(View.VISIBLE);
                ok.setVisibility(View.GONE);

            }
        });
        dialogInfo.show();
    }

    /**
     * Fills every view from annoucementData and registers the click listeners, so taps do nothing
     * until this has run. It needs annoucementData to be non-null and initialize to have bound the
     * views.
     */
    private void setUi() {
        try {

            // CenterCrop and then RoundedCorners with a radius larger than half the 200 by 200
            // override. It sits in a try because timeline can be null, as the checks below allow,
            // and a throw here would otherwise stop the rest of setUi.
            Glide.with(context)
                    .load(annoucementData.timeline.avatar_url)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                    .error(R.drawable.profile_iconn)
                    .placeholder(R.drawable.profile_iconn)
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageViewAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The main image has no placeholder, only an error drawable.
        Glide.with(context)
                .load(annoucementData.image)
                .error(R.drawable.placeholder_list)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(feedImageView);
        // Listeners are set on every call. After the layout is re-inflated in httpAfterPost, this
        // rebinds them to the new views.
        textViewAnswerA.setOnClickListener(this);
        textViewAnswerB.setOnClickListener(this);
        buttonParticipate.setOnClickListener(this);
        buttonTellFriend.setOnClickListener(this);
        imageViewAvatar.setOnClickListener(this);
        textViewTermAndCondition.setOnClickListener(this);
        // Title, expiry and slogan come from the timeline, and each is skipped when it is null.
        if (annoucementData.timeline != null) {
            textViewTitle.setText(annoucementData.timeline.getPreferedName());
            textViewExpiryDate.setText(getString(R.string.competition_end) + " : " + annoucementData.timeline.timeExpiry);
        }
        // Concatenating with "" turns the int count into text for setText.
        textViewParticipantCounts.setText("" + annoucementData.participantsCounts);
        textViewTimeAgo.setText(annoucementData.timeago);
        //for html parsing
        textViewDetails.setText(Html.fromHtml(annoucementData.text));

        //Linkfy
        textViewDetails.setMovementMethod(LinkMovementMethod.getInstance());

        if (annoucementData.timeline != null)
            textViewStatus.setText(annoucementData.timeline.slogan);
        textViewQuestion.setText(annoucementData.question);

        // Joins the atext of the first two answers with a space. Any exception, such as answers
        // being null or holding only one entry, leaves options empty, and then the options view is
        // hidden instead of showing "null".
        String options = "";
        TextView tv = (TextView) findViewById(R.id.options);
        try {
            options = annoucementData.answers.get(0).atext + " " + annoucementData.answers.get(1).atext;
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(options))
            tv.setText(Html.fromHtml(options));
        else
            tv.setVisibility(View.GONE);

        // Chooses between the answered and unanswered states, and may start the country fetch.
        setParticipateUI();
    }

    /**
     * If isPrticepated is 1, the button greys out as already participated, the bottom layout
     * shows, and each answer is marked from its isSelected flag and disabled. Otherwise the button
     * reads participate, the bottom layout is hidden, and the answers are enabled only for
     * USERTYPE "user", compared without case.
     */
    private void setParticipateUI() {
        if (annoucementData.isPrticepated == 1) {
            buttonParticipate.setText(getString(R.string.already_participated));
            buttonParticipate.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_grey));
            bottomLayout.setVisibility(View.VISIBLE);

            if (annoucementData.answers.get(0).isSelected == 1)
                textViewAnswerA.setSelected(true);
            else
                textViewAnswerA.setSelected(false);

            if (annoucementData.answers.get(1).isSelected == 1)
                textViewAnswerB.setSelected(true);
            else
                textViewAnswerB.setSelected(false);

            textViewAnswerA.setEnabled(false);
            textViewAnswerB.setEnabled(false);
        } else {
            buttonParticipate.setText(getString(R.string.participate));
            buttonParticipate.setBackgroundColor(ContextCompat.getColor(context, R.color.theme));
            bottomLayout.setVisibility(View.GONE);
            String userType = AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.USERTYPE.toString(), "");
            if (userType.equalsIgnoreCase("user")) {
                textViewAnswerA.setEnabled(true);
                textViewAnswerB.setEnabled(true);
                // For eligible users this starts the country list in the background with
                // isCountryListPending set. A participate press before the reply is then queued
                // instead of replacing apiIndex.
                apiIndex = GET_COUNTRY_LIST;
                isCountryListPending = true;
                APIAccess.fetchDataInBackground(this, this);
            } else {
                textViewAnswerA.setEnabled(false);
                textViewAnswerB.setEnabled(false);
            }
        }
    }

    /**
     * The add-answer form holds userId, questionId, the tapped answerId and requestType. If
     * building a part throws, the error is printed and the form is returned with only the parts
     * added before it.
     */
    private MultipartEntity getAddAnswerParam() {
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            reqEntity.addPart("userId", new StringBody(strUserID));
            reqEntity.addPart("questionId", new StringBody(annoucementData.questionId));
            reqEntity.addPart("answerId", new StringBody(answerId));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return reqEntity;
    }

    /**
     * Only non-empty fields are added, so a cleared field is left out rather than sent blank.
     * fullName is encoded as UTF-8 while the other bodies use StringBody's default charset. The
     * country goes in only when it is not "0", and id and requestType are always added.
     */
    private MultipartEntity getEditUserDetailsParam() {
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            if (!TextUtils.isEmpty(name.getText().toString())) {
                reqEntity.addPart("fullName", new StringBody(name.getText().toString(), Charset.forName("UTF-8")));
            }
            if (!TextUtils.isEmpty(dob.getText().toString())) {
                reqEntity.addPart("birthday", new StringBody(dob.getText().toString()));
            }
            if (!TextUtils.isEmpty(phone.getText().toString())) {
                reqEntity.addPart("phone", new StringBody(phone.getText().toString()));
            }
            if (!TextUtils.isEmpty(email.getText().toString())) {
                reqEntity.addPart("email", new StringBody(email.getText().toString()));
            }
            if (!countrySelectedId.equalsIgnoreCase("0")) {
                reqEntity.addPart("country", new StringBody(countrySelectedId));
            }

            reqEntity.addPart("id", new StringBody(AppPreference.getInstance(mActivity).getUserID()));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return reqEntity;
    }

    /**
     * The activity-detail form holds userId, strActivityID and requestType. strActivityID is set
     * in onCreate before the fetch.
     */
    private MultipartEntity getQuestionDetails() {
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            reqEntity.addPart("userId", new StringBody(strUserID));
            reqEntity.addPart("activityId", new StringBody(strActivityID));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return reqEntity;
    }

    @Override
    public String httpPost() {
        String response = "";
        if (apiIndex == GET_ACTIVITY_DATA) {
            response = APIAccess.openConnection("https://app-backend.example/api/activity", getQuestionDetails(), context);
        } else if (apiIndex == ANSWER_ACTIVITY) {
            response = APIAccess.openConnection("https://app-backend.example/api/addanswer", getAddAnswerParam(), context);
        } else if (apiIndex == EDIT_USER_DETAILS) {
            response = APIAccess.openConnection("https://app-backend.example/api/edituser", getEditUserDetailsParam(), context);
        } else if (apiIndex == GET_COUNTRY_LIST) {
            response = APIAccess.openConnection("https://app-backend.example/api/country");
        }
        return response;
    }

    @Override
    public String httpAfterPost(String response) {
        if (apiIndex == GET_ACTIVITY_DATA) {
            // On status 200 the reply is parsed into ActivityDetailResponse and drawn. Otherwise
            // there is nothing to show, so the screen shows a toast and closes.
            if (ZenmemexParse.jsonStatus(response) == 200) {
                ActivityDetailResponse data = new Gson().fromJson(response, ActivityDetailResponse.class);
                annoucementData = data.data;
                setUi();
            } else {
                Toast.makeText(context, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (apiIndex == ANSWER_ACTIVITY) {
            // On success the item is marked as participated and the count goes up by one, both
            // here and in TempStorage.feedTimelineData. For example, a count of 4 becomes 5 in
            // both places.
            if (ZenmemexParse.jsonStatus(response) == 200) {
                annoucementData.isPrticepated = 1;
                annoucementData.participantsCounts++;
                textViewParticipantCounts.setText("" + annoucementData.participantsCounts);
                questionLayout.setVisibility(View.INVISIBLE);
                questionLayout.setVisibility(View.GONE);
                buttonParticipate.setText(getString(R.string.participated));
                buttonParticipate.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_grey));
                // A failure updating the shared timeline item is only printed, so the dialog and
                // the redraw below still run.
                try {
                    TempStorage.feedTimelineData.isPrticepated = 1;
                    TempStorage.feedTimelineData.participantsCounts++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is shown first, and then the screen is rebuilt underneath it.
                dialogInfo();
                // Setting the layout again replaces the view tree, so initialize must rebind every
                // field and setUi must refill them. With isPrticepated now 1, setParticipateUI
                // takes the already-participated branch.
                setContentView(R.layout.activity_annoucement_details);
                initialize();
                setUi();
            } else {
                Toast.makeText(context, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        } else if (apiIndex == GET_COUNTRY_LIST) {
            // Cleared before the status check, so a queued answer is still sent even when the
            // country fetch failed.
            isCountryListPending = false;
            if (ZenmemexParse.jsonStatus(response) == 200) {
                Gson gson = new Gson();
                try {
                    CountryData countryData = gson.fromJson(response, CountryData.class);
                    countryList = countryData.getData();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Country Exception", e.getMessage());
                }
            } else {
                Toast.makeText(context, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
            // Sends the answer that was pressed while the country list was loading, now that
            // apiIndex is free to change.
            if (isAnswerPending) {
                isAnswerPending = false;
                apiIndex = ANSWER_ACTIVITY;
                APIAccess.fetchData(this, context, this);
            }
        } else if (apiIndex == EDIT_USER_DETAILS) {

            // Closes the dialog whatever the outcome. It sits in a try so a failed dismiss does
            // not stop the reply from being handled.
            try {
                dialogInfo.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Checks the JSON status, then the parsed Profile's own response code before the
            // success toast. If parsing throws, profileData keeps its earlier value and is still
            // passed to saveMyProfileData.
            if (ZenmemexParse.jsonStatus(response) == 200) {
                Gson gson = new Gson();
                try {
                    profile = gson.fromJson(response, Profile.class);
                    if (profile.getResponseCode() == 200) {
                        Toast.makeText(context, getResources().getString(R.string.edit_successfully_completed), Toast.LENGTH_SHORT).show();
                    }
                    profileData = profile.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    UtilityMethods.saveMyProfileData(profileData, context);
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Handles every view that setUi registered, chosen by its id.
        switch (v.getId()) {
            // Tapping an answer picks it; Participate sends it.
            case R.id.textViewAnswerA:
                // Answer A always maps to index 0 and answer B to index 1. The chosen answer turns
                // green and the other grey. Tapping again only replaces answerId.
                answerId = annoucementData.answers.get(0).aid;
                textViewAnswerA.setBackgroundResource(R.drawable.circle_green);
                textViewAnswerB.setBackgroundResource(R.drawable.circle_grey);
                break;
            case R.id.textViewAnswerB:
                textViewAnswerA.setBackgroundResource(R.drawable.circle_grey);
                textViewAnswerB.setBackgroundResource(R.drawable.circle_green);
                answerId = annoucementData.answers.get(1).aid;
                break;
            case R.id.buttonParticipate:
                // Does nothing once participated. With no answer it shows a toast. While the
                // country list is loading it only sets isAnswerPending. Otherwise it sends
                // ANSWER_ACTIVITY at once. For example, tapping B and then Participate before the
                // country reply sends the answer from httpAfterPost.
                if (annoucementData.isPrticepated == 0) {
                    if (answerId == null || answerId.equalsIgnoreCase("")) {
                        Toast.makeText(context, getString(R.string.answer_empty), Toast.LENGTH_SHORT).show();
                    } else if (isCountryListPending) {
                        isAnswerPending = true;
                    } else {
                        apiIndex = ANSWER_ACTIVITY;
                        AnalyticsTrackers.trackApplicationEvent(activity, "activities_screen", "clicked on participation button", "participated in an activity...answerid=" + answerId, 0);
                        APIAccess.fetchData(this, context, this);
                    }
                }
                break;
            case R.id.buttonTellFriend:
                AnalyticsTrackers.trackApplicationEvent(activity, "activities_screen", "clicked on tell a friend button", "tell a friend about activity...", 1);
                // Shares the announcement's raw text field, not the HTML-rendered version.
                UtilityMethods.shareActivityApp(activity, annoucementData.text);
                break;
            case R.id.textViewTermAndCondition:
                // Logs two analytics events and then opens ParticipationTermsActivity.
                AnalyticsTrackers.trackEvent("Settings_Privacy_Policy", AnalyticEventConstants.params.get("Settings_Privacy_Policy"), context);
                AnalyticsTrackers.trackApplicationEvent(activity, "activities_screen", "Settings_Privacy_Policy", "participation terms and policies", 0);
                startActivity(new Intent(activity, ParticipationTermsActivity.class));
                break;
            case R.id.imageViewAvatar:
                openProfile();
                break;
        }
    }

    /**
     * Does nothing when there is no timeline. Otherwise it opens ProfilePage with isBrand set to
     * true and the timeline's userId as profileId.
     */
    private void openProfile() {
        if (annoucementData.timeline == null)
            return;
        Intent mIntent = new Intent(context, ProfilePage.class);
        mIntent.putExtra("isBrand", true);
        mIntent.putExtra("profileId", annoucementData.timeline.userId);
        context.startActivity(mIntent);
    }

}
