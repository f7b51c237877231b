/*
 * Runs a screen where a player edits profile text fields, birthday, country and nationality, mood,
 * location, and profile and cover pictures, then sends them to a server. onCreate binds the views
 * and fills them from AppPreference through setValue. It then starts background loads for moods
 * and for country and nationality data. The activity is its own HttpNetworkBase: httpPost picks
 * what to send from isImageUpload, then isForUpdateProfile, then UrlIndex, and httpAfterPost reads
 * the same flags, clears them and passes profile and image replies to saveData. Every request
 * builder writes the shared reqEntity, so a builder must run right before the call that sends it.
 */
package com.zenmemex.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zenmemex.R;
import com.zenmemex.adapters.MoodAdaptor;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.datamodels.City;
import com.zenmemex.datamodels.Country;
import com.zenmemex.datamodels.CountryData;
import com.zenmemex.datamodels.State;
import com.zenmemex.datamodels.mooddata.Data;
import com.zenmemex.datamodels.mooddata.MoodWrapper;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.networkhandler.OpenConnection;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Profile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements HttpNetworkBase so the activity both builds each request body in httpPost and handles
 * the reply in httpAfterPost. It passes itself three times to APIAccess.fetchData.
 */
public class EditPlayerProfile extends BaseActivityLight implements HttpNetworkBase
{

    private ImageView profileImg;
    private TextView tvUsername,
            tvLocation;
    private TextView spinOrigin, spinNationality;
    private FeedImageView coverImg;
    private EditText AliasEdit, FullEdit, HeightEdit, WeightEdit, PositionEdit, PlayingStyleEdit,
            MarketValueEdit, ClubEdit, OtherSportsEdit, SupporterEdit,
            AboutEdit, FirstNameEdit, LastNameEdit, PrivateMobileNoEdit,
            PublicMobileNoEdit, PrivateEmailEdit, PublicEmailEdit, ProfileStatusEdit,
            MessageEmailEdit, GamesCapsEdit, GoalsEdit, AwardTitleEdit,
            StarsFunnyEdit, DestinationFailEdit, FoodMomentEdit;

    private RadioGroup RadioGender;
    private RadioButton RadioMale, RadioFemale;
    private TextView DOBEdit;
    private LinearLayout moodLayout;
    /**
     * The chosen mood. Null means none, and updateProfileParam then sends "0". It is set from
     * stored preferences in setValue or by a tap in moodDialog.
     */
    private Data moodSelected;
    /**
     * Filled by LoadMood on a background thread and read by moodDialog on the UI thread. It stays
     * null until that load parses a reply.
     */
    private MoodWrapper moodWrapper;

    /**
     * Holds this same activity. It is used wherever a Context is passed to helpers, preferences
     * and toasts.
     */
    private Context cxt;
    /**
     * The last reply parsed in saveData. It is also published to ProfilePage.profile.
     */
    private Profile profile;
    private com.zenmemex.wrapper.Data profileData;

    private EditText countryOfRegidence;
    private static final String TAG = "EditPlayerProfile";

    private File outputFile;
    /**
     * Shared multipart body. stateListParam, LoadCity, updateProfileParam and postImage each
     * replace it, and httpPost sends whichever one was built just before the call.
     */
    private MultipartEntity reqEntity;
    /**
     * isProfile records whether the last image pick targets the avatar (true) or the cover
     * (false). isImageUpload is set after a successful crop and cleared in httpAfterPost, and it
     * takes priority over every other request in httpPost.
     */
    private boolean isProfile, isImageUpload;
    /**
     * Sent as countryId by stateListParam when UrlIndex is 1.
     */
    private String str_selected_value;
    /**
     * Sent as cityId by LoadCity when UrlIndex is 2.
     */
    private String str_selected_valueCity;
    /**
     * Base64 PNG text of the last cropped image. postImage adds the name and file parts only when
     * this is non-empty.
     */
    private String editedImageStr;
    /**
     * Starts as temp.jpg on external storage in onCreate. Each successful crop replaces it with
     * the file at the cropper's result Uri.
     */
    private File outPutFile = null;
    /**
     * Holds either the camera's output Uri or the gallery item's Uri. It is handed to the cropper
     * either way.
     */
    private Uri mImageCaptureUri;
    private Spinner spinState, spinCity;
    /**
     * Selects the lookup request in httpPost: 0 is countries, 1 is states, 2 is cities. It only
     * moves from 0 to 1, in httpAfterPost, once a non-empty country list is parsed.
     */
    private int UrlIndex = 0;
    private boolean isSelected = false;
    private ArrayList<Country> countryList = new ArrayList<>();
    private ArrayList<State> statesList = new ArrayList<>();
    private ArrayList<City> cityList = new ArrayList<>();
    /**
     * isTouchState and isTouchCity are set by the spinner touch listeners in onCreate. They record
     * that the user, not code, touched the spinner.
     */
    private boolean isRequestGoingOn = true, isTouchState, isTouchCity, isTouchCountry;
    private boolean isState, isMood;
    private int positionState = -1;
    /**
     * Shared helper instance. It loads and selects countries and nationalities, and it writes the
     * static selected ids.
     */
    private UtilityMethods methods = UtilityMethods.getInstance();

    /**
     * Set by the Save menu item and cleared in httpAfterPost. While it is true and no image upload
     * is pending, httpPost sends the whole profile.
     */
    private boolean isForUpdateProfile = false;

    /**
     * Starts the background fill of the country and nationality views.
     */
    private void loadData()
    {
        new LoadingCountryAsynkTask().execute();
    }


    /**
     * The order matters here. setContentView must come before initiViewIds so findViewById finds
     * the views, and initiViewIds must come before setValue because setValue writes into those
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_player_profile);
        cxt = this;

        addBackButton(getResources().getString(R.string.edit_profile));
        Log.d(getClass().getSimpleName(), "Player Profile");

        initiViewIds();

        AnalyticsTrackers.trackScreen(mActivity, "edit_player_profile_screen", "edit profile information opened..");

        // Default target file. onActivityResult overwrites it with the cropped file after each
        // successful crop.
        outPutFile = new File(
                android.os.Environment.getExternalStorageDirectory(),
                "temp.jpg");

        // The mood picker is built from moodWrapper, which LoadMood fills asynchronously. If the
        // dialog opens before that load finishes, it shows with no adapter.
        moodLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                moodDialog();
            }
        });
        // Runs at the same time as the country load started by loadData. Both show and dismiss the
        // same progress bar helpers.
        new LoadMood().execute();
        findViewById(R.id.editCover).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_player_profile_screen", "clicked on edit_cover_photo", "player_profile", 0f);
                // false marks the pick as a cover image, which decides both the preview view and
                // the upload endpoint later.
                selectImage(false);
            }
        });

        findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_player_profile_screen", "clicked on edit_profile_picture", "player_profile", 0f);
                // true marks the pick as a profile picture, shown as a circle and sent to the
                // profile image endpoint.
                selectImage(true);
            }
        });


        // Returns false so the spinner still handles the touch and opens normally. The listener
        // only records that the user touched it.
        spinState.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                isTouchState = true;
                return false;
            }
        });


        // Same pattern as the state spinner: the touch is recorded without consuming the event.
        spinCity.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                isTouchCity = true;
                return false;
            }
        });

        // Stored values are applied after the views and listeners exist and before the country
        // load starts.
        setValue();

        loadData();
    }

    /**
     * Binds every field to its layout view and installs the click handlers for country,
     * nationality, birthday and location. Any view added to the save request must be bound here
     * first, or updateProfileParam will throw and send a partial body.
     */
    private void initiViewIds()
    {
        profileImg = (ImageView) findViewById(R.id.profileImage);
        coverImg = (FeedImageView) findViewById(R.id.cover_Pic);
        spinOrigin = (TextView) findViewById(R.id.spinOrigin);
        spinState = (Spinner) findViewById(R.id.spinState);
        spinCity = (Spinner) findViewById(R.id.spinCity);
        FirstNameEdit = (EditText) findViewById(R.id.player_fname);
        LastNameEdit = (EditText) findViewById(R.id.player_lname);
        DOBEdit = (TextView) findViewById(R.id.DOB);
        PrivateMobileNoEdit = (EditText) findViewById(R.id.mobile_invisible);
        PublicMobileNoEdit = (EditText) findViewById(R.id.mobile_visible);
        PrivateEmailEdit = (EditText) findViewById(R.id.email_invisible);
        PublicEmailEdit = (EditText) findViewById(R.id.email_visible);
        ProfileStatusEdit = (EditText) findViewById(R.id.status);
        moodLayout = (LinearLayout) findViewById(R.id.moodLayout);
        tvLocation = (TextView) findViewById(R.id.location);
        FullEdit = (EditText) findViewById(R.id.player_fullname);
        AliasEdit = (EditText) findViewById(R.id.player_alias);
        spinNationality = (TextView) findViewById(R.id.spinNationality);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        HeightEdit = (EditText) findViewById(R.id.player_height);
        WeightEdit = (EditText) findViewById(R.id.player_weight);
        PositionEdit = (EditText) findViewById(R.id.player_position);
        PlayingStyleEdit = (EditText) findViewById(R.id.player_playing_style);
        MarketValueEdit = (EditText) findViewById(R.id.player_market_value);
        ClubEdit = (EditText) findViewById(R.id.player_club);
        OtherSportsEdit = (EditText) findViewById(R.id.player_other_sports);
        SupporterEdit = (EditText) findViewById(R.id.player_supporter);
        AboutEdit = (EditText) findViewById(R.id.player_about);
        GamesCapsEdit = (EditText) findViewById(R.id.international_caps_games);
        GoalsEdit = (EditText) findViewById(R.id.international_goals);
        AwardTitleEdit = (EditText) findViewById(R.id.competition_title_award);
        StarsFunnyEdit = (EditText) findViewById(R.id.fvavoriteStarsFunny);
        DestinationFailEdit = (EditText) findViewById(R.id.favoritesDestinationsFail);
        FoodMomentEdit = (EditText) findViewById(R.id.favoritesFoodMoment);
        countryOfRegidence = (EditText) findViewById(R.id.country_of_regidence);
        RadioGender = (RadioGroup) findViewById(R.id.player_gender);
        RadioMale = (RadioButton) findViewById(R.id.male);
        RadioFemale = (RadioButton) findViewById(R.id.female);
        // Both radio buttons get the same custom typeface from the helper.
        RadioMale.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
        RadioFemale.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
        MessageEmailEdit = (EditText) findViewById(R.id.message_email);


        spinOrigin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The selector's return value goes into the static selectedCountryId.
                // updateProfileParam later sends that value as homeCountry, so a value set on
                // another screen carries over here.
                UtilityMethods.selectedCountryId = methods.CustomCountrySelector(cxt, spinOrigin, null, null);
            }
        });

        spinNationality.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike the country selector, the nationality id comes back through the onSet
                // callback. It starts from the currently stored id.
                methods.CustomNationalitySelector(cxt, spinNationality, UtilityMethods.selectedNationalityId, new UtilityMethods.OnIdSetting()
                {
                    @Override
                    public void onSet(String selectedId)
                    {
                        // Stored statically. updateProfileParam sends it as nationality.
                        UtilityMethods.selectedNationalityId = selectedId;
                    }
                });
            }
        });


        // The calendar is captured once, when the views are bound. The picker therefore opens on
        // that day and caps the date at that moment for the life of the screen.
        final Calendar cal = Calendar.getInstance();
        final int pYear = cal.get(Calendar.YEAR);
        final int pMonth = cal.get(Calendar.MONTH);
        final int pDay = cal.get(Calendar.DAY_OF_MONTH);

        DOBEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                DatePickerDialog datePickerDialog = new DatePickerDialog(EditPlayerProfile.this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        // Day and month are zero-padded to two digits and the year to four, giving
                        // dd-MM-yyyy. Calendar months are zero-based, so monthOfYear 0 is written
                        // as 01.
                        DOBEdit.setText(String.format("%02d-%02d-%04d", dayOfMonth, monthOfYear + 1, year));

                    }
                }, pYear, pMonth, pDay);
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        // Cancelling clears the field, even when it held a birthday loaded from
                        // preferences. A later save then sends an empty birthday.
                        DOBEdit.setText("");
                    }
                });
                // Blocks future dates by capping the picker at the captured time.
                datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                datePickerDialog.show();


            }
        });


        tvLocation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UtilityMethods.findLocation(v, EditPlayerProfile.this);
            }
        });

    }

    private void setValue()
    {
        // Each key is copied only when its stored value is non-empty, so views keep their layout
        // defaults for missing keys. The same pattern repeats for every text field below.
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.USER_NAME.toString(), "")))
            tvUsername.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.USER_NAME.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FNAME.toString(), "")))
            FirstNameEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FNAME.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.LNAME.toString(), "")))
            LastNameEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.LNAME.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FULL_NAME.toString(), "")))
            FullEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FULL_NAME.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.ALIAS.toString(), "")))
            AliasEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.ALIAS.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.DOB.toString(), "")))
            DOBEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.DOB.toString(), ""));
        // The country and nationality ids go into static fields, not views. They are what the save
        // request sends unless the user picks again.
        if (!TextUtils.isEmpty(AppPreference.getInstance(cxt).getString(AppPreference.SharedPreferenceKey.HOMECOUNTRY.toString(), "")))
            UtilityMethods.selectedCountryId = AppPreference.getInstance(cxt).getString(AppPreference.SharedPreferenceKey.HOMECOUNTRY.toString(), "0");
        if (!TextUtils.isEmpty(AppPreference.getInstance(cxt).getString(AppPreference.SharedPreferenceKey.NATIONALITY.toString(), "")))
            UtilityMethods.selectedNationalityId = AppPreference.getInstance(cxt).getString(AppPreference.SharedPreferenceKey.NATIONALITY.toString(), "0");
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), "")))
            PublicMobileNoEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(), "")))
            PrivateMobileNoEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.EMAIL_ID.toString(), "")))
            PublicEmailEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.EMAIL_ID.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.PRIVATE_EMAIL_ID.toString(), "")))
            PrivateEmailEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.PRIVATE_EMAIL_ID.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.HEIGHT.toString(), "")))
            HeightEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.HEIGHT.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.WEIGHT.toString(), "")))
            WeightEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.WEIGHT.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.POSITION.toString(), "")))
            PositionEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.POSITION.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.PLAYINGSTYLE.toString(), "")))
            PlayingStyleEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.PLAYINGSTYLE.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.MARKETVALUE.toString(), "")))
            MarketValueEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.MARKETVALUE.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.CLUB.toString(), "")))
            ClubEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.CLUB.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.OTHERSPORTS.toString(), "")))
            OtherSportsEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.OTHERSPORTS.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.SUPPORTER.toString(), "")))
            SupporterEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.SUPPORTER.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.ABOUT.toString(), "")))
            AboutEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.ABOUT.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.PROFILESTATUS.toString(), "")))
            ProfileStatusEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.PROFILESTATUS.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.MESSAGE_EMAIL.toString(), "")))
            MessageEmailEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.MESSAGE_EMAIL.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.GAME_CAPS.toString(), "")))
            GamesCapsEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.GAME_CAPS.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.GOALS.toString(), "")))
            GoalsEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.GOALS.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.AWARD_TITLE.toString(), "")))
            AwardTitleEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.AWARD_TITLE.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FAVORITE_STARS_FUNNY.toString(), "")))
            StarsFunnyEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FAVORITE_STARS_FUNNY.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FAVORITE_DESTINATION_FAIL.toString(), "")))
            DestinationFailEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FAVORITE_DESTINATION_FAIL.toString(), ""));
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FAVORITE_FOOD_MOMENT.toString(), "")))
            FoodMomentEdit.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.FAVORITE_FOOD_MOMENT.toString(), ""));
        // Rebuilds a mood object from the stored id and URL. A save without opening the mood
        // dialog then resends the same mood id instead of "0".
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.MOOD_URL.toString(), "")))
        {
            ImageView moodIcon = (ImageView) mActivity.findViewById(R.id.moodIcon);
            moodSelected = new Data();
            moodSelected.setId(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.MOOD.toString(), ""));
            moodSelected.setUrl(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.MOOD_URL.toString(), ""));
            // Shows the stored mood icon at margin_20 square, with the same placeholder and error
            // image used after a dialog pick.
            Glide.with(mActivity)
                    .load(moodSelected.getUrl())
                    .error(R.drawable.profile_iconn)
                    .placeholder(R.drawable.profile_iconn)
                    .override((int) getResources().getDimension(R.dimen.margin_20), (int) getResources().getDimension(R.dimen.margin_20))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(moodIcon);
            Log.e(getClass().getSimpleName(), "moodselected: " + moodSelected.getUrl());
        }
        if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.LOCATION.toString(), "")))
            tvLocation.setText(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.LOCATION.toString(), ""));
        // Any failure while setting up either image load is printed. The remaining image loads are
        // then skipped.
        try
        {
            if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.COVERIMG.toString(), "")))
            {
                // Requests the cover at full screen width and margin_150 height, so Glide decodes
                // it at the size it will be shown.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int screenHeight = (int) getResources().getDimension(R.dimen.margin_150);
                Glide.with(this)
                        .load(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.COVERIMG.toString(), ""))
                        .error(R.drawable.profile_iconn)
                        .override(screenWidth, screenHeight)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop().into(coverImg);
            }

                // The avatar is requested even when the stored URL is empty. In that case the
                // error drawable is shown.
                int profileIconSize = (int) getResources().getDimension(R.dimen.margin_60);

                // CenterCrop runs before RoundedCorners(50), so the 50-pixel corner radius is
                // applied to the already cropped square.
                Glide.with(this)
                        .load(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), ""))
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .placeholder(R.drawable.profile_iconn)
                        .error(R.drawable.profile_iconn)
                        .override(profileIconSize, profileIconSize)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profileImg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Three independent checks run in sequence. A camera or gallery result goes to the cropper,
     * the cropper's own result arrives later under the crop request code, and the place result
     * updates location preferences.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            // The crop result is read before resultCode is checked. The success branch uses its
            // Uri and the error branch uses its error.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK)
            {
                Uri resultUri = result.getUri();
                // Set before fetchData so httpPost takes the upload branch ahead of any pending
                // profile save or lookup.
                isImageUpload = true;
                outPutFile = new File(resultUri.getPath());
                try
                {
                    if (outPutFile.exists())
                    {

                        // Two decodes of the same file: the plain bitmap is shown as the cover and
                        // encoded for upload, and the circular one is shown only as the avatar.
                        Bitmap bitmap = MediaUtils.decodeFile(outPutFile);
                        Bitmap bitmapCircle = MediaUtils.decodeFileCircle(outPutFile);
                        // When the decode returns null, getStringFromBitmap falls back to encoding
                        // whatever drawable the target view already shows.
                        editedImageStr = getStringFromBitmap(bitmap);
                        // isProfile still holds the value from the selectImage call that started
                        // this pick.
                        if (isProfile)
                        {
                            profileImg.setImageBitmap(bitmapCircle);
                            profileImg.setMaxHeight((int) getResources().getDimension(R.dimen.dim_60));
                            profileImg.setMaxWidth((int) getResources().getDimension(R.dimen.dim_60));
                        }
                        else
                        {
                            coverImg.setImageBitmap(bitmap);
                            coverImg.setMaxHeight((int) getResources().getDimension(R.dimen.dim_150));
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Runs even when the file is missing or decoding threw. postImage then sends only
                // userId and requestType if editedImageStr is empty.
                APIAccess.fetchData(this, this, this);

            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
            {
                Exception error = result.getError();
                Toast.makeText(cxt, "Could not crop the image", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK)
        {

            // The camera wrote its image to the Uri set in selectImage, so that stored Uri is used
            // instead of the returned intent.
            cropImageLib(mImageCaptureUri);

        }
        else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK)
        {

            try
            {
                // A null intent throws here. The catch prints it, and no crop starts.
                mImageCaptureUri = data.getData();
                System.out.println("Gallery Image URI : " + mImageCaptureUri);

                cropImageLib(mImageCaptureUri);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        // result of the place autocomplete screen
        if (requestCode == 255)
        {
            if (resultCode == RESULT_OK)
            {
                Place place = PlaceAutocomplete.getPlace(this, data);
                Log.i(TAG, "Place: " + place.getName());
                // The address is shown before the null check below, so a null place throws at this
                // point, on the log call above.
                tvLocation.setText(place.getAddress());
                if (place != null)
                {
                    if (place.getLatLng() != null)
                    {
                        // Latitude and longitude are stored as decimal strings, and only when the
                        // place has coordinates.
                        AppPreference.getInstance(getApplicationContext()).setString(AppPreference.SharedPreferenceKey.LOCATION_LAT.toString(), String.valueOf(place.getLatLng().latitude));
                        AppPreference.getInstance(getApplicationContext()).setString(AppPreference.SharedPreferenceKey.LOCATION_LONG.toString(), String.valueOf(place.getLatLng().longitude));
                    }
                    // The address is saved under the same LOCATION key that setValue reads on the
                    // next launch.
                    AppPreference.getInstance(getApplicationContext()).setString(AppPreference.SharedPreferenceKey.LOCATION.toString(), place.getAddress().toString());
                    APIAccess.fetchDataInBackground(this, cxt);

                }
            }
            else if (resultCode == PlaceAutocomplete.RESULT_ERROR)
            {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i(TAG, status.getStatusMessage());
            }
        }

    }

    /**
     * The cropper shows guidelines. Its result comes back to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImageLib(Uri imageUri)
    {
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Builds the state lookup body for UrlIndex 1. If creating a part throws before reqEntity is
     * reassigned, the previous body stays in place, and the error is only printed.
     */
    public void stateListParam()
    {
        try
        {
            StringBody countryIdBody = new StringBody(str_selected_value);
            StringBody requestTypeBody = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("countryId", countryIdBody);
            reqEntity.addPart("requestType", requestTypeBody);
        }
        catch (Exception err)
        {
            System.out.println("err" + err);
        }

    }

    /**
     * Builds the full save body from the current views and the static ids. reqEntity is replaced
     * before any part is added, so an exception partway through leaves a partial body that
     * httpPost still sends.
     */
    private void updateProfileParam()
    {

        try
        {
            StringBody requestTypeBody = new StringBody("android");

            reqEntity = new MultipartEntity();
            // Name fields are encoded explicitly as UTF-8. The remaining text parts use
            // StringBody's default charset.
            reqEntity.addPart("firstName", new StringBody(FirstNameEdit.getText().toString(), Charset.forName("UTF-8")));
            reqEntity.addPart("lastName", new StringBody(LastNameEdit.getText().toString(), Charset.forName("UTF-8")));
            reqEntity.addPart("alias", new StringBody(AliasEdit.getText().toString(), Charset.forName("UTF-8")));
            reqEntity.addPart("fullName", new StringBody(FullEdit.getText().toString(), Charset.forName("UTF-8")));
            reqEntity.addPart("birthday", new StringBody(DOBEdit.getText().toString()));
            reqEntity.addPart("phone", new StringBody(PrivateMobileNoEdit.getText().toString()));
            reqEntity.addPart("secondPhone", new StringBody(PublicMobileNoEdit.getText().toString()));
            reqEntity.addPart("email", new StringBody(PrivateEmailEdit.getText().toString()));
            reqEntity.addPart("secondEmail", new StringBody(PublicEmailEdit.getText().toString()));
            reqEntity.addPart("height", new StringBody(HeightEdit.getText().toString()));
            reqEntity.addPart("weight", new StringBody(WeightEdit.getText().toString()));
            reqEntity.addPart("position", new StringBody(PositionEdit.getText().toString()));
            reqEntity.addPart("playingStyle", new StringBody(PlayingStyleEdit.getText().toString()));
            reqEntity.addPart("marketValue", new StringBody(MarketValueEdit.getText().toString()));
            reqEntity.addPart("otherSports", new StringBody(OtherSportsEdit.getText().toString()));
            reqEntity.addPart("club", new StringBody(ClubEdit.getText().toString()));
            reqEntity.addPart("supporter", new StringBody(SupporterEdit.getText().toString()));
            reqEntity.addPart("about", new StringBody(AboutEdit.getText().toString()));
            // These two ids come from static fields set by setValue or by the selectors, not from
            // views on this screen.
            reqEntity.addPart("nationality", new StringBody(UtilityMethods.selectedNationalityId));
            reqEntity.addPart("homeCountry", new StringBody(UtilityMethods.selectedCountryId));
            reqEntity.addPart("messageEmail", new StringBody(MessageEmailEdit.getText().toString()));
            reqEntity.addPart("games", new StringBody(GamesCapsEdit.getText().toString()));
            reqEntity.addPart("goals", new StringBody(GoalsEdit.getText().toString()));
            reqEntity.addPart("awards", new StringBody(AwardTitleEdit.getText().toString()));
            reqEntity.addPart("favoriteStars", new StringBody(StarsFunnyEdit.getText().toString()));
            reqEntity.addPart("favoriteDestinations", new StringBody(DestinationFailEdit.getText().toString()));
            reqEntity.addPart("favoriteFood", new StringBody(FoodMomentEdit.getText().toString()));
            reqEntity.addPart("profileStatus", new StringBody(ProfileStatusEdit.getText().toString()));
            // With no mood chosen or restored, the request sends "0".
            if (moodSelected == null)
            {
                reqEntity.addPart("mood", new StringBody("0"));
            }
            else
            {
                reqEntity.addPart("mood", new StringBody(moodSelected.getId()));
            }
            // The user id stored in preferences identifies which profile the server updates.
            reqEntity.addPart("id", new StringBody(AppPreference.getInstance(this).getUserID()));

            reqEntity.addPart("requestType", requestTypeBody);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Builds the body for the city lookup (UrlIndex 2) from str_selected_valueCity. It follows the
     * same exception rule as stateListParam.
     */
    public void LoadCity()
    {
        try
        {

            StringBody cityIdBody = new StringBody(str_selected_valueCity);
            StringBody requestTypeBody = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("cityId", cityIdBody);
            reqEntity.addPart("requestType", requestTypeBody);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Precedence is image upload, then profile save, then a lookup chosen by UrlIndex. A UrlIndex
     * outside 0 to 2 returns an empty string without a request.
     */
    @Override
    public String httpPost()
    {
        String responseBody = "";
        if (isImageUpload)
        {
            // postImage must rebuild reqEntity before the call below sends it.
            postImage();
            if (isProfile)
            {
                responseBody = APIAccess.openConnection("https://sportsapp.example/api/updateprofileimage", reqEntity, cxt);
            }
            else
            {
                responseBody = APIAccess.openConnection("https://sportsapp.example/api/updatecoverimage", reqEntity, cxt);
            }
        }
        else if (isForUpdateProfile)
        {
            // The body is built from the views at send time, so edits made after tapping Save but
            // before this runs are included.
            updateProfileParam();
            responseBody = APIAccess.openConnection("https://sportsapp.example/api/editplayer", reqEntity, cxt);
        }
        else
        {
            switch (UrlIndex)
            {

                case 0:
                    // The country list is a plain fetch with no body. The other two lookups post
                    // reqEntity.
                    responseBody = OpenConnection.callUrl("https://sportsapp.example/api/country");
                    break;

                case 1:
                    // Rebuilds reqEntity from str_selected_value just before the call that sends
                    // it.
                    stateListParam();
                    responseBody = APIAccess.openConnection("https://sportsapp.example/api/state", reqEntity, cxt);
                    break;

                case 2:
                    // Rebuilds reqEntity from str_selected_valueCity just before the call that
                    // sends it.
                    LoadCity();
                    responseBody = APIAccess.openConnection("https://sportsapp.example/api/city", reqEntity, cxt);
                    break;
            }
        }
        return responseBody;
    }

    /**
     * Applies the server's reply to an image upload or a profile save. The success toast and
     * ZenmemexApplication.mProfileData depend on code 200. The user id, email,
     * ProfilePage.profile, the refresh flag and the cached profile are written for any code that
     * parses. Any exception stops the remaining steps without a message.
     */
    private void saveData(final String response)
    {
        // A reply that fails to parse, or has no data, stops every step after the failing one.
        Gson gson = new Gson();
        try
        {
            profile = gson.fromJson(response, Profile.class);
            if (profile.getResponseCode() == 200)
            {
                ZenmemexApplication.mProfileData = profile;
                Toast.makeText(cxt, getResources().getString(R.string.edit_successfully_completed), Toast.LENGTH_SHORT).show();
            }
            profileData = profile.getData();
            String userId = profileData.getUserId();
            String emailStr = profileData.getSecondEmail();

            AppPreference.getInstance(this).setUserID(userId);
            AppPreference.getInstance(this).setEmail_ID(emailStr);

            // Publishes the new profile to the other screen's static field and raises the refresh
            // flag, so other screens can reload.
            ProfilePage.profile = profile;

            ZenmemexApplication.isProfileRefresh = true;

            // The parsed data is written through the helper after the preference updates above.
            UtilityMethods.saveMyProfileData(profileData, cxt);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null response leaves every flag set, so the next fetchData repeats the same request. Only
     * the country reply is parsed among lookups, and this method always returns null.
     */
    @Override
    public String httpAfterPost(final String response)
    {
        if (response != null)
        {
            if (!isForUpdateProfile && !isImageUpload)
            {
                if (UrlIndex == 0)
                {
                    Gson gson = new Gson();
                    try
                    {
                        // If parsing fails, countryList keeps its previous value, which starts as
                        // an empty list.
                        CountryData cData = gson.fromJson(response, CountryData.class);

                        countryList = cData.getData();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.i("Country Exception", e.getMessage());
                    }

                    // A non-empty list moves UrlIndex from 0 to 1, so the next lookup in httpPost
                    // asks for states.
                    if (countryList.size() != 0)
                    {
                        UrlIndex = 1;
                    }
                }

            }
            else
            {
                // Both flags are cleared before saveData, so the next request falls back to the
                // lookup branch even if saveData throws.
                isForUpdateProfile = false;
                isImageUpload = false;
                saveData(response);
            }
        }
        return null;
    }

    /**
     * Save sets isForUpdateProfile before fetchData so httpPost sends the profile body, unless an
     * image upload is still pending.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        try
        {
            switch (item.getItemId())
            {
                case R.id.action_save:
                    isForUpdateProfile = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when some view has focus, since getCurrentFocus
                    // can return null.
                    if (getCurrentFocus() != null)
                    {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    APIAccess.fetchData(this, this, this);
                    AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_player_profile_screen", "clicked on save button", "save edit information", 0f);
                    return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On any exception the event goes to the parent handler instead of being reported as
            // consumed.
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        // Each item title is wrapped in a span that colors its full length white.
        getMenuInflater().inflate(R.menu.profile, menu);
        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem mi = menu.getItem(i);
            SpannableString s = new SpannableString(menu.getItem(i).getTitle().toString());
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
            mi.setTitle(s);
        }

        return true;
    }

    /**
     * Stores isProfile for the crop result that arrives later. The camera and gallery choices are
     * matched by their localized label text.
     */
    private void selectImage(boolean isProfile)
    {
        this.isProfile = isProfile;
        // The same temp1.jpg path is rebuilt in the camera branch below.
        outputFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
        final CharSequence[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                if (items[item].equals(getResources().getString(R.string.camera)))
                {
                    Intent captureIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT set, the camera writes the full image to temp1.jpg on
                    // external storage, and the returned intent need not carry a Uri.
                    mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp1.jpg"));
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(captureIntent,
                            MediaUtils.REQUEST_IMAGE_CAPTURE);
                }
                else if (items[item].equals(getResources().getString(R.string.gallery)))
                {
                    // The pick is limited to images and wrapped in a chooser titled with the
                    // select-image string.
                    Intent picImageIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    picImageIntent.setType("image/*");
                    startActivityForResult(
                            Intent.createChooser(picImageIntent, getResources().getString(R.string.select_image)),
                            MediaUtils.REQUEST_IMAGE_GALLERY);

                }
            }
        });
        builder.show();

    }

    //convert bitmap to string
    private String getStringFromBitmap(Bitmap bitmapPicture)
    {
        // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line
        // breaks in the text. When the bitmap is null, the target view's current drawable is
        // encoded instead, and a drawable that is not a BitmapDrawable throws a
        // ClassCastException, which the caller catches.
        if (bitmapPicture != null)
        {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bitmapPicture.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            return encodedImage;
        }
        else if (isProfile)
        {
            // Same encoding as above, taken from the avatar view's current bitmap.
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            ((BitmapDrawable) profileImg.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            return encodedImage;
        }
        else
        {
            // Same encoding, taken from the cover view's current bitmap.
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            ((BitmapDrawable) coverImg.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            return encodedImage;
        }
    }

    /**
     * Always sends userId and requestType. The name and file parts are added only when an encoded
     * image exists, and the image travels as base64 text, not binary.
     */
    public void postImage()
    {
        try
        {

            StringBody userIdBody = new StringBody(AppPreference.getInstance(cxt).getUserID());
            StringBody requestTypeBody = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userIdBody);
            reqEntity.addPart("requestType", requestTypeBody);
            if (!TextUtils.isEmpty(editedImageStr))
            {
                // For a user id of 42, the name becomes 42_profile.png for an avatar and
                // 42_cover.png for a cover.
                String fileName = "";
                if (isProfile)
                {
                    fileName = AppPreference.getInstance(cxt).getUserID() + "_profile.png";
                }
                else
                {
                    fileName = AppPreference.getInstance(cxt).getUserID() + "_cover.png";
                }
                StringBody imageBody = new StringBody(editedImageStr);
                StringBody imageNameBody = new StringBody(fileName);
                reqEntity.addPart("name", imageNameBody);
                reqEntity.addPart("file", imageBody);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void moodDialog()
    {
        // The dialog's window attributes are copied first, so only the width changes. The copy is
        // applied after show.
        Dialog dialog = new Dialog(mActivity);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The dialog width is 80% of the screen width: on a 1080-pixel-wide screen, (int)(1080 *
        // 0.80f) gives 864 pixels.
        lp.width = (int) (width * 0.80f);

        View moodListView = getLayoutInflater().inflate(R.layout.e_mood_list, null);
        GridView moodList = (GridView) moodListView.findViewById(R.id.mood_list);
        try
        {
            // A null moodWrapper throws here. The catch leaves the grid without an adapter, and
            // the dialog still opens empty.
            moodList.setAdapter(new MoodAdaptor(mActivity, moodWrapper.getData()));
            moodList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The item is taken from the same list that backs the adapter, so the position
                    // matches what was tapped.
                    moodSelected = moodWrapper.getData().get(position);
                    Log.d(TAG, "Mood: " + moodWrapper.getData().get(position));
                    Log.d(TAG, "Mood: " + moodSelected);
                    dialog.dismiss();
                    // The icon lives in the activity layout, not the dialog, so it keeps showing
                    // the chosen mood after the dialog closes.
                    ImageView moodIcon = (ImageView) mActivity.findViewById(R.id.moodIcon);
                    Glide.with(mActivity)
                            .load(moodSelected.getUrl())
                            .error(R.drawable.profile_iconn)
                            .placeholder(R.drawable.profile_iconn)
                            .override((int) getResources().getDimension(R.dimen.margin_20), (int) getResources().getDimension(R.dimen.margin_20))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(moodIcon);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "moodurl: " + (moodSelected != null ? moodSelected.getUrl() : null));
        dialog.setTitle(getResources().getString(R.string.mood));
        dialog.setContentView(moodListView);


        dialog.show();
        // Width is set after show() on the already displayed window.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Shows the progress bar on the UI thread, then fetches and parses moods off that thread,
     * writing moodWrapper for moodDialog to read later.
     */
    public class LoadMood extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // Plain fetch with no body. Any failure is printed and leaves moodWrapper
                // unchanged.
                String responsBody = OpenConnection.callUrl("https://sportsapp.example/api/moods");
                Gson gson = new Gson();
                try
                {
                    // A malformed reply is logged, and moodWrapper keeps its previous value, which
                    // starts as null.
                    moodWrapper = gson.fromJson(responsBody, MoodWrapper.class);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Mood Exception: " + e.getMessage());
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Dismissed whether or not the load succeeded.
            dismissProgressBar();
        }
    }

    /**
     * Runs both helper loads off the UI thread between the progress bar's show and dismiss. The
     * current nationality id is passed for the nationality load.
     */
    public class LoadingCountryAsynkTask extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // The country view is passed in for the helper to fill. The nationality load follows
            // once this call returns.
            methods.loadCountry(cxt, spinOrigin);
            methods.loadNationality(cxt, spinNationality, UtilityMethods.selectedNationalityId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            dismissProgressBar();
        }
    }

}
