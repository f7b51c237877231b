/*
 * Gathers the app's shared helpers: list sizing, connectivity checks, dialogs, locale switching,
 * share intents, profile and chat navigation, date and number formatting, and a country, state and
 * city picking flow. That picking flow runs through one eagerly created instance. Selector dialogs
 * show the instance lists, and a pick stores its id in static fields, sets UrlIndex and starts
 * LoadingCountryAsynkTask, which rebuilds reqEntity from those static ids and replaces the list
 * one level down. Profile data from the server is copied into AppPreference by saveMyProfileData,
 * and the share, profile and chat helpers read it back from there.
 */
package com.zenmemex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.ChatActivity;
import com.zenmemex.activities.ChatSplitGroupActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.adapters.CityCodeAdapter;
import com.zenmemex.adapters.CountryCodeAdapter;
import com.zenmemex.adapters.IndustryCodeAdapter;
import com.zenmemex.adapters.StateCodeAdapter;
import com.zenmemex.adapters.TradeSymbolCodeAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.City;
import com.zenmemex.datamodels.CityData;
import com.zenmemex.datamodels.Country;
import com.zenmemex.datamodels.CountryData;
import com.zenmemex.datamodels.Industry;
import com.zenmemex.datamodels.State;
import com.zenmemex.datamodels.StateData;
import com.zenmemex.datamodels.coinbene.TickerData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.OpenConnection;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.Profile;
import com.zenmemex.wrapper.companyprofile.ProjectProfile;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.TreeMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class UtilityMethods {

    /**
     * Log tag for many of the log calls below; several calls pass their own literal tag instead,
     * so filtering on this tag alone does not catch every message from the class.
     */
    private final static String TAG = UtilityMethods.class.getSimpleName();
    public static int TAB_FONT_SIZE = 16;
    public static String selectedDate = "";
    /**
     * Created when the class loads. The private constructor leaves getInstance as the only way to
     * reach an instance, so the country, state, city, industry and trade-symbol lists and
     * reqEntity are shared by every screen that uses this class.
     */
    private static UtilityMethods singleton = new UtilityMethods();
    /**
     * Held in memory only and starts as null until setUserId runs; nothing in this class writes it
     * to storage, so it is empty again after the process restarts.
     */
    private static String mGlobalUserId;
    private static Typeface helvaticaFont;
    private static Typeface helvaticaBoldFont;
    /**
     * country_Id, nationality_Id, city_Id and state_Id hold the last pick from each selector
     * dialog as a string id, with "0" meaning nothing picked yet. The selector methods return
     * these fields, but they read them when the dialog opens, before the user has chosen.
     */
    public static String country_Id = "0";
    public static String nationality_Id = "0";
    static String city_Id = "0";
    public static String state_Id = "0";
    /**
     * Chooses what LoadingCountryAsynkTask fetches: 0 means countries, 1 means states for
     * selectedCountryId, 2 means cities for selectedStateId. The country dialog sets it to 1 and
     * the state dialog to 2, and nothing in this class sets it back to 0, so a task started later
     * reuses the last value.
     */
    static int UrlIndex = 0;
    /**
     * Form body for the state and city requests. LoadState and LoadCity replace it just before
     * each request and APIAccess.openConnection sends it; being a single field, it always holds
     * whichever form was built last.
     */
    MultipartEntity reqEntity;
    /**
     * Current selection ids shared by all screens, with "0" marking nothing selected. Picking a
     * country resets the state and city ids to "0" and picking a state resets the city id, because
     * a lower level only makes sense under the parent it was chosen for.
     */
    public static String selectedStateId = "0";
    public static String selectedCountryId = "0";
    public static String selectedCityId = "0";
    public static String selectedNationalityId = "0";
    public static String selectedIndustryId = "0";
    public static String selectedTradeSymbolId = "0";
    /**
     * Data shown by the selector dialogs. The loaders replace each list object whole rather than
     * editing it, and a dialog's adapter is built from whichever list object the field holds when
     * that dialog opens.
     */
    ArrayList<Country> countryList = new ArrayList<Country>();
    ArrayList<State> statesList = new ArrayList<State>();
    ArrayList<City> cityList = new ArrayList<City>();
    ArrayList<Industry> industryList = new ArrayList<>();
    ArrayList<TickerData> tradeSymbolsList = new ArrayList<>();
    static String industry_Id = "0";
    static String tradeSymbolId = "0";

    /**
     * Thresholds for short number labels in format(long). floorEntry returns the largest key not
     * above the value, so 2,500,000 maps to 1,000,000 and M, and 999,999 maps to 1,000 and K.
     * Values below 1000 never reach the map because format returns them first.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Same thresholds and letters keyed by double, used by format(double) so both overloads label
     * a value with the same suffix.
     */
    private static final NavigableMap<Double, String> suffixes_d = new TreeMap<>();

    static {
        suffixes_d.put(1_000d, "K");
        suffixes_d.put(1_000_000d, "M");
        suffixes_d.put(1_000_000_000d, "B");
        suffixes_d.put(1_000_000_000_000d, "T");
        suffixes_d.put(1_000_000_000_000_000d, "P");
        suffixes_d.put(1_000_000_000_000_000_000d, "E");
    }

    /**
     * Private so no second instance can hold its own lists; callers go through getInstance.
     */
    private UtilityMethods() {

    }

    public static UtilityMethods getInstance() {
        return singleton;
    }

    /**
     * Sets the list's height to the sum of its rows' heights plus the dividers between them, so
     * every row shows without the list scrolling. Example: three rows measuring 100, 120 and 80 px
     * with a 2 px divider give 300 + 2 * 2 = 304 px. A null adapter leaves the height untouched.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }

        int mviewHeight = 0;
        // Rows may be as wide as the list but no wider. If the list has not been laid out yet,
        // getWidth returns 0 and rows are measured against a zero width, so this is meant to run
        // after layout.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A fresh row view is created for each position, with no convertView, because only its
            // measured height is needed; each call therefore costs one getView per row.
            View mView = mAdapter.getView(i, null, listView);
            if (mView != null) {
                // Measuring needs layout params on the view; a wrap-content
                // RelativeLayout.LayoutParams replaces whatever params the adapter set.
                mView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                // A height spec of 0 equals MeasureSpec.UNSPECIFIED, so each row reports its
                // natural height rather than being squeezed.
                mView.measure(widthMeasureSpec, 0);
                mviewHeight += mView.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there is one fewer divider than rows: four rows add three
        // divider heights.
        params.height = mviewHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // requestLayout makes the new height take effect on the next layout pass; setting params
        // alone does not remeasure the parent.
        listView.requestLayout();
    }

    /**
     * Returns true while the active network is connected or still connecting, so a caller may see
     * true slightly before traffic can flow. A missing ConnectivityManager or no active network
     * gives false.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (manager != null) {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                connected = true;
            }
        }
        return connected;
    }

    /**
     * Shows a one-button alert with the given title and message. The button's listener has an
     * empty body, so a click only closes the dialog through the builder's default dismissal, and
     * nothing is reported back to the caller.
     */
    public static void showDialog(Context activity, String title, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Long-duration toast; any Context works as the first argument, not only an activity.
     */
    public static void showToast(Context activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public static String getUserId() {
        return mGlobalUserId;
    }

    public static void setUserId(String mUserId) {
        mGlobalUserId = mUserId;
    }

    /**
     * Returns Typeface.DEFAULT, cached in a static field on the first call; the result does not
     * depend on the Context passed in.
     */
    public static Typeface getHelvaticaFont(Context mContext) {
        if (helvaticaFont == null) {
            helvaticaFont = Typeface.DEFAULT;
        }
        return helvaticaFont;
    }

    /**
     * Same as getHelvaticaFont but caches and returns Typeface.DEFAULT_BOLD.
     */
    public static Typeface getHelvaticaBoldFont(Context mContext) {
        if (helvaticaBoldFont == null) {
            helvaticaBoldFont = Typeface.DEFAULT_BOLD;
        }
        return helvaticaBoldFont;
    }

    /**
     * Reads versionName from the package manager for this app's own package name. If the lookup
     * throws, the stack trace is printed and the default 1.0.0 is returned instead.
     */
    public static String getAppVersion(Context context) {
        String version = "1.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Same package lookup returning versionCode, with 1 as the fallback when the lookup throws.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the language code of the resources' current configuration locale, such as "en" or
     * "fr", and returns null when that code is empty.
     */
    public static String getLocaleLanguage(Context context) {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        String lang = conf.locale.getLanguage();
        if (lang == null) {
            Log.d("loadLocale", "Not loading locale");
            return null;
        }
        if (!lang.equalsIgnoreCase("") && lang != null) {
            return lang;
        } else {
            return null;
        }
    }

    /**
     * Returns the configuration locale's language as a readable name from
     * Locale.getDisplayLanguage, which writes it in the default locale's language. An empty
     * language code yields null instead of a name.
     */
    public static String getLanguageName(Context context) {
        Resources res = context.getResources();

        Configuration conf = res.getConfiguration();

        Locale myLocale = conf.locale;

        String lang = conf.locale.getLanguage();
        if (lang == null) {
            Log.d("loadLocale", "Not loading locale");
            return null;
        }
        if (!lang.equalsIgnoreCase("") && lang != null) {
            return myLocale.getDisplayLanguage();
        } else {
            return null;
        }
    }

    /**
     * Re-applies the configuration's own language as both the JVM default locale and the resource
     * configuration. The new Configuration carries only a language, so a country part such as the
     * US in en_US is dropped; nothing changes when the language code is empty.
     */
    public static void loadLocale(Context context) {
        Resources res = context.getResources();
        // Change locale settings in the app.

        Configuration conf = res.getConfiguration();

        String lang = conf.locale.getLanguage();
        if (lang == null) {
            Log.d("loadLocale", "Not loading locale");
            return;
        }
        if (!lang.equalsIgnoreCase("") && lang != null) {
            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            // A fresh Configuration is built rather than editing the one read from the resources,
            // and only its locale is set before updateConfiguration.
            conf = new Configuration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
    }
    /**
     * Applies the language saved in AppPreference, or English when none is saved, to the JVM
     * default locale and to this context's resources. Views that are already inflated keep their
     * old text until they are recreated.
     */
    public static void changeLanguage(Context context) {
        Resources res = context.getResources();
        // Change locale settings in the app.

        Configuration conf = res.getConfiguration();

        String lang = AppPreference.getInstance(context).getAppLanguage();
        if (lang == null) {
            lang = "en";
        }
        Locale myLocale = new Locale(lang);
        // Set default locale to language-code
        Locale.setDefault(myLocale);
        conf = new Configuration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * Opens the system share chooser with the tell-a-friend text and a link. The short URL saved
     * by saveMyProfileData is preferred; when it is empty, the link is a fixed tracking URL with
     * the stored user id appended as the referrer value.
     */
    public static void shareActivityApp(Context context, String msg) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String url = "";

        if (!TextUtils.isEmpty(AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.APP_SHORT_URL.toString(), ""))) {
            url = AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.APP_SHORT_URL.toString(), "");
        } else {
            url = "http://app.example/track.php?referrer="+AppPreference.getInstance(context).getUserID();
        }

       // Here the link goes on its own line after the message; shareApp and inviteFriend append it
       // directly with no separator.
       String shareBody = context.getResources().getString(R.string.activities_tell_friend_text) + "\n" + url;


        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        // Wrapping in createChooser shows the picker every time instead of reusing a default
        // sharing app.
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.tell_a_friend_via)));

    }

    /**
     * Same link choice as shareActivityApp, but with the tell-a-friend message and no separator
     * before the link, so any spacing must come from the string resource. Both branches log the
     * link they chose.
     */
    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String url = "";
        if (!TextUtils.isEmpty(AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.APP_SHORT_URL.toString(), ""))) {
            url = AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.APP_SHORT_URL.toString(), "");
            Log.d(TAG, "ShareApp-AppReferUrl 1: "+url);
        } else {
            url = "http://app.example/track.php?referrer="+AppPreference.getInstance(context).getUserID();
            Log.d(TAG, "ShareApp-AppReferUrl 2: "+url);
        }

        String shareBody = context.getResources().getString(R.string.tell_a_friend_message) + url;

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

             context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.tell_a_friend_via)));

    }

    /**
     * Same link choice again, with the invite message as body and the invite-friends string as the
     * chooser title.
     */
    public static void inviteFriend(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String url = "";
        if (!TextUtils.isEmpty(AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.APP_SHORT_URL.toString(), ""))) {
            url = AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.APP_SHORT_URL.toString(), "");
            Log.d(TAG, "InviteFriend-AppReferUrl 1: "+url);
        } else {
            url = "http://app.example/track.php?referrer="+AppPreference.getInstance(context).getUserID();
            Log.d(TAG, "InviteFriend-AppReferUrl 2: "+url);
        }

        String shareBody = context.getResources().getString(R.string.invite_friend_message) + url;

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

             context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.invite_friends)));

    }

    /**
     * Opens the signed-in user's own ProfilePage from stored values. The brand flag is added only
     * when the stored user type equals brand, ignoring case, and the sub type comes from
     * USER_SUB_TYPE, which saveMyProfileData fills from the player type. Any exception, such as no
     * activity handling the intent, is printed and swallowed.
     */
    public static void openMyProfile(Context context)
    {
        try
        {
            Intent profIntent = new Intent(context, ProfilePage.class);
            profIntent.putExtra("isMyProfile", true);
            if(AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("brand")){
                profIntent.putExtra("isBrand", true);
            }
            profIntent.putExtra("subProfileType", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USER_SUB_TYPE.toString(), ""));
            profIntent.putExtra("profileId", AppPreference.getInstance(context).getUserID());
            context.startActivity(profIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Routes a profile id to the screen for its type. An empty or null type does nothing. Type
     * matching ignores case; team and company share the isTeam flag, and any unrecognised type
     * opens ProfilePage with isPress.
     */
    public static void openProfile(Context context, String profileId, String profileType, String subProfileType) {
        Log.d("UtilityMethods", "openProfile - userType: "+profileType+"\t subUserType: "+subProfileType);
        if (!TextUtils.isEmpty(profileType)) {

            // The own-id test runs before the type checks, so the user's own profile always opens
            // with isMyProfile whatever type is passed. The stored user id must be non-null; a
            // null profileId simply fails the comparison.
            if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(profileId)) {
                Intent profIntent = new Intent(context, ProfilePage.class);
                profIntent.putExtra("isMyProfile", true);
                profIntent.putExtra("subProfileType", subProfileType);
                profIntent.putExtra("profileId", profileId);
                context.startActivity(profIntent);

            } else if (profileType.equalsIgnoreCase("user")) {
                Intent profIntent = new Intent(context, ProfilePageFanTemp.class);
                profIntent.putExtra("isFan", true);
                profIntent.putExtra("subProfileType", subProfileType);
                profIntent.putExtra("profileId", profileId);
                context.startActivity(profIntent);

            } else if (profileType.equalsIgnoreCase("project")) {
                Intent profIntent = new Intent(context, ProfilePageProject.class);
                profIntent.putExtra("isProject", true);
                profIntent.putExtra("subProfileType", subProfileType);
                profIntent.putExtra("profileId", profileId);
                context.startActivity(profIntent);
            } else if (profileType.equalsIgnoreCase("player")) {
                // Players, brands, teams, companies and the fallback all open ProfilePage and
                // differ only in which boolean extra is set alongside the sub type and id.
                Intent profIntent = new Intent(context, com.zenmemex.activities.ProfilePage.class);
                profIntent.putExtra("isFromPlayer", true);
                profIntent.putExtra("subProfileType", subProfileType);
                profIntent.putExtra("profileId", profileId);
                context.startActivity(profIntent);

            } else if (profileType.equalsIgnoreCase("brand")) {
                Intent profIntent = new Intent(context, com.zenmemex.activities.ProfilePage.class);
                profIntent.putExtra("isBrand", true);
                profIntent.putExtra("subProfileType", subProfileType);
                profIntent.putExtra("profileId", profileId);
                context.startActivity(profIntent);
            } else if (profileType.equalsIgnoreCase("team") || profileType.equalsIgnoreCase("company")) {
                Intent profIntent = new Intent(context, com.zenmemex.activities.ProfilePage.class);
                profIntent.putExtra("isTeam", true);
                profIntent.putExtra("subProfileType", subProfileType);
                profIntent.putExtra("profileId", profileId);
                context.startActivity(profIntent);
            } else if (profileType.equalsIgnoreCase("nonprofit")) {
                Intent profIntent = new Intent(context, ProfilePageNonProfitTemp.class);
                profIntent.putExtra("isNonProfit", true);
                profIntent.putExtra("subProfileType", subProfileType);
                profIntent.putExtra("profileId", profileId);
                context.startActivity(profIntent);
            } else if (profileType.equalsIgnoreCase("leagues")) {
                Intent profIntent = new Intent(context, ProfilePageLeague.class);
                profIntent.putExtra("isLeague", true);
                profIntent.putExtra("subProfileType", subProfileType);
                profIntent.putExtra("profileId", profileId);
                context.startActivity(profIntent);
            } else {
                Intent profIntent = new Intent(context, com.zenmemex.activities.ProfilePage.class);
                profIntent.putExtra("isPress", true);
                profIntent.putExtra("subProfileType", subProfileType);
                profIntent.putExtra("profileId", profileId);
                context.startActivity(profIntent);
            }
        }
    }

    /**
     * Decodes a fixed set of named and numeric HTML entities by chained replacements; any entity
     * not in the list is left as typed, and each step builds a new string.
     */
    public static String replaceHTMLSpecialChar(String desc) {
        // desc must not be null. Replacements run in sequence, so an entity produced by an earlier
        // step is decoded again by a later one. Because &amp; is handled before &lt;, "&amp;lt;"
        // ends as "<". The patterns contain no regex metacharacters, so replaceAll matches them
        // literally.
        return desc.replaceAll("&lsquo;;", "‘").
                replaceAll("&rsquo;", "’").
                replaceAll("&sbquo;", "‚").
                replaceAll("&ldquo;", "“").
                replaceAll("&rdquo;", "”").
                replaceAll("&bdquo;", "„").
                replaceAll("&permil;", "‰").
                replaceAll("&lsaquo;", "‹").
                replaceAll("&rsaquo;", "›").
                replaceAll("&oline;", "‾").
                replaceAll("&larr;", "←").
                replaceAll("&uarr;", "↑").
                replaceAll("&rarr;", "→").
                replaceAll("&darr;", "↓").
                replaceAll("&trade;", "™").

                replaceAll("&quot;", "\"").
                replaceAll("&amp;", "&").
                replaceAll("&frasl;", "/").
                replaceAll("&lt;", "<").
                replaceAll("&gt;", ">").
                replaceAll("&hellip;", "…").
                replaceAll("&#133;", "…").
                replaceAll("&#150;", "–").
                replaceAll("&ndash;", "–").
                replaceAll("&#151;", "").
                replaceAll("&mdash;", "—").
                replaceAll("&#160;", " ").
                replaceAll("&nbsp;", " ").
                replaceAll("&#161;", "¡").
                replaceAll("&iexcl;", "¡").
                replaceAll("&#162;", "").
                replaceAll("&cent;", "¢").
                replaceAll("&#163;", "£").
                replaceAll("&pound;", "£").
                replaceAll("&#164;", "¤").
                replaceAll("&curren;", "¤").
                replaceAll("&#165;", "¥").
                replaceAll("&yen;", "¥").
                replaceAll("&#166;", "¦").
                replaceAll("&brvbar;", "¦").
                replaceAll("&brkbar;", "¦").
                replaceAll("&#167;", "§").
                replaceAll("&sect;", "§").
                replaceAll("&#168;", "").
                replaceAll("&uml;", "").
                replaceAll("&die;", "¨").
                replaceAll("&#169;", "").
                replaceAll("&copy;", "©").
                replaceAll("&#170;", "ª").
                replaceAll("&ordf;", "ª").
                replaceAll("&#171;", "«").
                replaceAll("&laquo;", "«").
                replaceAll("&#172;", "¬").
                replaceAll("&not;", "¬").
                replaceAll("&#174;", "®").
                replaceAll("&reg;", "®").
                replaceAll("&#175;", "¯").
                replaceAll("&macr;", "¯").
                replaceAll("&hibar;", "¯").
                replaceAll("&#176;", "°").
                replaceAll("&deg;", "°").
                replaceAll("&#177;", "±").
                replaceAll("&plusmn;", "±").
                replaceAll("&#178;", "±").
                replaceAll("&sup2;", "²").
                replaceAll("&#179;", "±").
                replaceAll("&sup3;", "³").
                replaceAll("&#180;", "´").
                replaceAll("&acute;", "´").
                replaceAll("&#181;", "µ").
                replaceAll("&micro;", "µ").
                replaceAll("&#182;", "µ").
                replaceAll("&para;", "¶").
                replaceAll("&#183;", "·").
                replaceAll("&middot;", "·").
                replaceAll("&#184;", "¸").
                replaceAll("&cedil;", "¸").
                replaceAll("&#185;", "¹").
                replaceAll("&sup1;", "¹").
                replaceAll("&#186;", "º").
                replaceAll("&ordm;", "º").
                replaceAll("&#187;", "»").
                replaceAll("&raquo;", "»").
                replaceAll("&#188;", "¼").
                replaceAll("&frac14;", "¼").
                replaceAll("&#189;", "½").
                replaceAll("&frac12;", "½").
                replaceAll("&#190;", "¾").
                replaceAll("&frac34;", "¾").
                replaceAll("&#191;", "¿").
                replaceAll("&iquest;", "¿").
                replaceAll("&#9679;", "●").
                replaceAll("&8226;", "•");
    }

    /**
     * Builds a DatePickerDialog listener whose callback writes the picked date into the setDob
     * view.
     */
    public static void getDate(Context context, final TextView setDob) {
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // The picker's month is zero-based, the same as Calendar.MONTH, so it is stored
                // without adding one.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // A two-digit year and Locale.US keep the digits and slash separators the same
                // whatever the device language is.
                String myFormat = "MM/dd/yy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                setDob.setText(sdf.format(myCalendar.getTime()));
            }

        };
    }

    /**
     * Copies the server profile into AppPreference, one key per field. An empty or null field is
     * written as "" rather than skipped, so a value from an earlier profile does not linger. If
     * any getter throws, the remaining keys are not written, but those already stored stay as
     * written.
     */
    public static void saveMyProfileData(Data data, Context context) {

        try {
            // The user id is stored as given, without the emptiness check that every other field
            // gets.
            AppPreference.getInstance(context).setUserID(data.getUserId());

            if (!TextUtils.isEmpty(data.getFirst_name())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FNAME.toString(), data.getFirst_name());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FNAME.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getLast_name())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.LNAME.toString(), data.getLast_name());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.LNAME.toString(), "");
            }
            // Full name falls back to first and last name joined by one space, but only when both
            // are present; with just one of them the key is cleared.
            if (!TextUtils.isEmpty(data.getFullName())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FULL_NAME.toString(), data.getFullName());
            } else{
                if (!TextUtils.isEmpty(data.getFirst_name()) && !TextUtils.isEmpty(data.getLast_name())) {
                    AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FULL_NAME.toString(), data.getFirst_name()+" "+data.getLast_name());
                } else {
                    AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FULL_NAME.toString(), "");
                }
            }

            if (!TextUtils.isEmpty(data.getAbout())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.ABOUT.toString(), data.getAbout());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.ABOUT.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getAlias())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.ALIAS.toString(), data.getAlias());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.ALIAS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getBirthday())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.DOB.toString(), data.getBirthday());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.DOB.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getGender())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.GENDER.toString(), data.getGender());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.GENDER.toString(), "");
            }
            // Phone goes to PRIVATE_MOBILE_NO and the second phone to SECONDARY_MOBILE_NO, while
            // getMobileNumber has its own MOBILE_NUMBER key below.
            if (!TextUtils.isEmpty(data.getPhone())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(), data.getPhone());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getSecondPhone())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), data.getSecondPhone());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getMobileNumber())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MOBILE_NUMBER.toString(), data.getMobileNumber());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MOBILE_NUMBER.toString(), "");
            }
            // The primary email is stored under PRIVATE_EMAIL_ID and the second email under
            // EMAIL_ID, so code reading EMAIL_ID gets the secondary address.
            if (!TextUtils.isEmpty(data.getEmail())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PRIVATE_EMAIL_ID.toString(), data.getEmail());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PRIVATE_EMAIL_ID.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getSecondEmail())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.EMAIL_ID.toString(), data.getSecondEmail());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.EMAIL_ID.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCountry())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), data.getCountry());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCity())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CITY.toString(), data.getCity());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CITY.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getState())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.STATE.toString(), data.getState());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.STATE.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getMood())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MOOD.toString(), data.getMood());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MOOD.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getMoodUrl())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MOOD_URL.toString(), data.getMoodUrl());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MOOD_URL.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getProfileStatus())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PROFILESTATUS.toString(), data.getProfileStatus());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PROFILESTATUS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getOrignal_avatar_url())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), data.getOrignal_avatar_url());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCover_url())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COVERIMG.toString(), data.getCover_url());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COVERIMG.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getLocation())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.LOCATION.toString(), data.getLocation());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.LOCATION.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getUsername())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USER_NAME.toString(), data.getUsername());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USER_NAME.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getNationality())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.NATIONALITY.toString(), data.getNationality());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.NATIONALITY.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getHeight())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.HEIGHT.toString(), data.getHeight());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.HEIGHT.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getWeight())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.WEIGHT.toString(), data.getWeight());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.WEIGHT.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getPosition())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.POSITION.toString(), data.getPosition());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.POSITION.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getPlayingStyle())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PLAYINGSTYLE.toString(), data.getPlayingStyle());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PLAYINGSTYLE.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getMarketValue())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MARKETVALUE.toString(), data.getMarketValue());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MARKETVALUE.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getClub())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CLUB.toString(), data.getClub());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CLUB.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getOtherSports())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.OTHERSPORTS.toString(), data.getOtherSports());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.OTHERSPORTS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getSupporter())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.SUPPORTER.toString(), data.getSupporter());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.SUPPORTER.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getGroupId())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.GROUPID.toString(), data.getGroupId());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.GROUPID.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getPackageid())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(), data.getPackageid());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(), "");
            }
            // USERTYPE feeds the brand check in openMyProfile and the chat routing in both
            // openChatSession overloads.
            if (!TextUtils.isEmpty(data.getUserType())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), data.getUserType());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getSlogan())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.SLOGAN.toString(), data.getSlogan());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.SLOGAN.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getManager())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MANAGER.toString(), data.getManager());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MANAGER.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getWebsite())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.WEBSITE.toString(), data.getWebsite());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.WEBSITE.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getLeague())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.LEAGUE.toString(), data.getLeague());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.LEAGUE.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getYearFounded())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.YEAR_FOUNDED.toString(), data.getYearFounded());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.YEAR_FOUNDED.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getHomeCountry())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.HOMECOUNTRY.toString(), data.getHomeCountry());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.HOMECOUNTRY.toString(), "");
            }
            // The player type is saved under USER_SUB_TYPE, which openMyProfile passes on as
            // subProfileType.
            if (!TextUtils.isEmpty(data.getPlayerType())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USER_SUB_TYPE.toString(), data.getPlayerType());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USER_SUB_TYPE.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getDescription())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.DESCRIPTION.toString(), data.getDescription());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.DESCRIPTION.toString(), "");
            }
            // APP_SHORT_URL is the link the share and invite helpers prefer; clearing it here
            // makes them fall back to the referrer link built from the user id.
            if (!TextUtils.isEmpty(data.getShortUrl())) {
                Log.d(TAG, "App Short Url: "+data.getShortUrl());
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.APP_SHORT_URL.toString(), data.getShortUrl());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.APP_SHORT_URL.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getMessageEmail())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MESSAGE_EMAIL.toString(), data.getMessageEmail());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MESSAGE_EMAIL.toString(), "");
            }
            // Several keys are named differently from their getters: games go to GAME_CAPS, awards
            // to AWARD_TITLE, favourite stars, destinations and food to their own keys. Code
            // reading these values must use the key names, not the getter names.
            if (!TextUtils.isEmpty(data.getGames())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.GAME_CAPS.toString(), data.getGames());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.GAME_CAPS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getGoals())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.GOALS.toString(), data.getGoals());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.GOALS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getAwards())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.AWARD_TITLE.toString(), data.getAwards());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.AWARD_TITLE.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getFavoriteStars())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FAVORITE_STARS_FUNNY.toString(), data.getFavoriteStars());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FAVORITE_STARS_FUNNY.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getFavoriteDestinations())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FAVORITE_DESTINATION_FAIL.toString(), data.getFavoriteDestinations());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FAVORITE_DESTINATION_FAIL.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getFavoriteFood())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FAVORITE_FOOD_MOMENT.toString(), data.getFavoriteFood());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FAVORITE_FOOD_MOMENT.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getTrackingUrl())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TRACKING_URL.toString(), data.getTrackingUrl());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TRACKING_URL.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getTeamName())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TEAM_NAME.toString(), data.getTeamName());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TEAM_NAME.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getNickName())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.NICK_NAME.toString(), data.getNickName());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.NICK_NAME.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getConfederation())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CONFEDERATION.toString(), data.getConfederation());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CONFEDERATION.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getConfederation())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CONFEDERATION.toString(), data.getConfederation());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CONFEDERATION.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getFounded())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FOUNDED.toString(), data.getFounded());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FOUNDED.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getTeams())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TEAMS.toString(), data.getTeams());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TEAMS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getPyramidlevel())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PYRAMID_LEVEL.toString(), data.getPyramidlevel());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.PYRAMID_LEVEL.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getRelegation())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.RELEGATION.toString(), data.getRelegation());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.RELEGATION.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getDomesticcup())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.DOMESTIC_CUPS.toString(), data.getDomesticcup());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.DOMESTIC_CUPS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getInternationalcup())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.INTERNATIONAL_CUPS.toString(), data.getInternationalcup());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.INTERNATIONAL_CUPS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCurrentchampions())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CURRENT_CHAMPIONS.toString(), data.getCurrentchampions());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.CURRENT_CHAMPIONS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getMostchampionships())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MOST_CHAMPIONS.toString(), data.getMostchampionships());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.MOST_CHAMPIONS.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getTvpartners())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TV_PARTNER.toString(), data.getTvpartners());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TV_PARTNER.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getIndustry())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.INDUSTRY.toString(), data.getIndustry());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.INDUSTRY.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getEducation())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.EDUCATION.toString(), data.getEducation());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.EDUCATION.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCompanyName())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_NAME.toString(), data.getCompanyName());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_NAME.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getWhatsapp())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.WHATSAPP.toString(), data.getWhatsapp());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.WHATSAPP.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getWechat())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.WECHAT.toString(), data.getWechat());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.WECHAT.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getSkype())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.SKYPE.toString(), data.getSkype());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.SKYPE.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getTelegram())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TELEGRAM.toString(), data.getTelegram());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TELEGRAM.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getZoom())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.ZOOM.toString(), data.getZoom());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.ZOOM.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getZoom())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.ZOOM.toString(), data.getZoom());
            } else{
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.ZOOM.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getLinkedin())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.LINKEDIN.toString(), data.getLinkedin());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.LINKEDIN.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getFacebook())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FACEBOOK.toString(), data.getFacebook());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.FACEBOOK.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getTwitter())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TWITTER.toString(), data.getTwitter());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.TWITTER.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getInstagram())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.INSTAGRAM.toString(), data.getInstagram());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.INSTAGRAM.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCompanyUrl())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_URL.toString(), data.getCompanyUrl());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_URL.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCompanyBuilding())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_BUILDING.toString(), data.getCompanyBuilding());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_BUILDING.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCompanyStreet())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_STREET.toString(), data.getCompanyStreet());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_STREET.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCompanyCity())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_CITY.toString(), data.getCompanyCity());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_CITY.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCompanyCountry())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_COUNTRY.toString(), data.getCompanyCountry());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_COUNTRY.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCompanyLinkedin())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_LINKEDIN.toString(), data.getCompanyLinkedin());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_LINKEDIN.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCompanyFacebook())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_FACEBOOK.toString(), data.getCompanyFacebook());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_FACEBOOK.toString(), "");
            }
            if (!TextUtils.isEmpty(data.getCompanyInstagram())) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_INSTAGRAM.toString(), data.getCompanyInstagram());
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.COMPANY_INSTAGRAM.toString(), "");
            }
            // Verified is reduced to three states: "1" when the server sends 1, "0" for any other
            // non-empty value, and "" when the field is missing or empty.
            if (!TextUtils.isEmpty(data.getVerified())) {
                Log.d(TAG, "Verified: "+data.getVerified());
                if (data.getVerified().equalsIgnoreCase("1")) {
                    AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USERTYPE_VERIFIED.toString(), "1");
                } else {
                    AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USERTYPE_VERIFIED.toString(), "0");
                }
            } else {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USERTYPE_VERIFIED.toString(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the stored first name, last name, birth date and gender are non-empty
     * and the stored country is not "0". The country check compares against "0" alone, so an empty
     * stored country still passes.
     */
    public static boolean checkValidationValue(Context context) {

        // Logs the five stored values that the check below reads.
        Log.d(TAG,
                "AppPreference Values - " +
                "Name: " + AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.FNAME.toString(), "") +
                        "LNAME: " + AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.LNAME.toString(), "") +
                        "DOB: " + AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.DOB.toString(), "") +
                        "GENDER: " + AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.GENDER.toString(), "") +
                        "COUNTRY: " + AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), ""));


        if (!AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.FNAME.toString(), "").equalsIgnoreCase("") &&
                !AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.LNAME.toString(), "").equalsIgnoreCase("") &&
                !AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.DOB.toString(), "").equalsIgnoreCase("") &&
                !AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.GENDER.toString(), "").equalsIgnoreCase("") &&
                !AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), "").equalsIgnoreCase("0")) {
            return true;
        }
        return false;
    }

    /**
     * Installs a tokenizer that treats the text after an @ sign as the current token, so the view
     * offers completions for mentions. A token runs from just after the nearest @ before the
     * cursor up to the next space.
     */
    public static void setTokenForTextSearch(MultiAutoCompleteTextView view) {

        view.setTokenizer(new MultiAutoCompleteTextView.Tokenizer() {

            @Override
            public CharSequence terminateToken(CharSequence text) {
                int i = text.length();

                // Trailing spaces are stepped over first so that a token already followed by
                // spaces is recognised.
                while (i > 0 && text.charAt(i - 1) == ' ') {
                    i--;
                }

                if (i > 0 && text.charAt(i - 1) == ' ') {
                    return text;
                } else {
                    // For styled text, the spans are copied into a SpannableString with a space
                    // appended, and that string's plain form is returned.
                    if (text instanceof Spanned) {
                        SpannableString sp = new SpannableString(text + " ");
                        TextUtils.copySpansFrom(
                                (Spanned) text, 0, text.length(), Object.class, sp, 0);
                        return sp.toString();
                    } else {
                        return text + " ";
                    }
                }
            }

            @Override
            public int findTokenStart(CharSequence text, int cursor) {
                // Example: in "hi @jo" with the cursor at 6, i moves back to 4, where the previous
                // character is @, so the token is "jo".
                int i = cursor;
                while (i > 0 && text.charAt(i - 1) != '@') {
                    i--;
                }
                //check if token really started with @, else we don't have a valid token
                if (i < 1 || text.charAt(i - 1) != '@') {
                    // Returning the cursor itself gives an empty token, so no completion list
                    // appears for text without an @.
                    return cursor;
                }
                return i;
            }

            @Override
            public int findTokenEnd(CharSequence text, int cursor) {
                // Ends at the first space at or after the cursor, or at the end of the text: in
                // "@jo rest" with the cursor at 1, the token ends at 3.
                int i = cursor;
                int len = text.length();

                while (i < len) {
                    if (text.charAt(i) == ' ') {
                        return i;
                    } else {
                        i++;
                    }
                }
                return len;
            }

        });
    }

    /**
     * Custom spinner dialog country selector.
     */

    public String CustomCountrySelector(final Context context, final TextView etname, final TextView spinstate, final TextView spinCity) {
        // custom dialog
        final Dialog dialog = new Dialog(context);
        // Shows a searchable country list built from countryList. A pick stores the id, clears any
        // state and city fields and starts the state fetch. The method returns right away with
        // country_Id as it was before this pick, so the new pick reaches callers through the text
        // view and the static ids. The title feature must be requested before setContentView, as
        // Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selector);
        final ListView country_list = (ListView) dialog.findViewById(R.id.selectCountry);
        final EditText searchString = (EditText) dialog.findViewById(R.id.searchString);
        // The adapter wraps the countryList object current at this moment; if a loader replaces
        // the field later, this open dialog keeps showing the old list.
        final CountryCodeAdapter adapter = new CountryCodeAdapter(context, countryList);
        country_list.setAdapter(adapter);
        searchString.setHint(context.getResources().getString(R.string.select_country));
        // Scrolls to the row one below the id, treating ids as 1-based row numbers: id "5" selects
        // row 4 and "0" selects row 0. Integer.valueOf throws NumberFormatException for a
        // non-numeric id, before the dialog is shown.
        country_list.setSelection(Integer.valueOf(selectedCountryId) == 0 ? Integer.valueOf(selectedCountryId) : Integer.valueOf(selectedCountryId) - 1);
        searchString.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                // Typing narrows the list through the adapter's Filter, which publishes its
                // results asynchronously on the main thread.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Country mCounrty = (Country) arg0.getItemAtPosition(position);

                country_Id = mCounrty.getId();
                etname.setText(mCounrty.getName());
                // The state and city views are optional; when given, they are cleared and their
                // ids reset to "0", since a previous choice belongs to the previous country.
                if (spinstate != null) {
                    spinstate.setHint(context.getResources().getString(R.string.select_state));
                    spinstate.setText(null);
                    selectedStateId = "0";
                }
                if (spinCity != null) {
                    spinCity.setHint(context.getResources().getString(R.string.select_city));
                    spinCity.setText(null);
                    selectedCityId = "0";
                }
                // selectedCountryId must be set before the task starts, because LoadState reads it
                // on the background thread to build the request form.
                selectedCountryId = country_Id;
                // UrlIndex 1 makes the task fetch states for the new country; the fresh statesList
                // is shown only when the state dialog is opened again.
                UrlIndex = 1;
                new LoadingCountryAsynkTask(context).execute();
                dialog.dismiss();

            }
        });

        dialog.show();

        // The window size is set after show(), once the window exists, so the dialog spans the
        // full width and wraps its height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return country_Id;
    }

    /**
     * Shows the country list as a nationality picker and hands the pick to onIdSetting as well as
     * to the static ids. If no countries are loaded yet, it shows nothing, starts a fetch and
     * returns "0", so the caller must open it again once the list has arrived.
     */
    public String CustomNationalitySelector(final Context context, final TextView etname, String countryId, final OnIdSetting onIdSetting) {
        // custom dialog
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_selector);
            final ListView country_list = (ListView) dialog.findViewById(R.id.selectCountry);
            final EditText searchString = (EditText) dialog.findViewById(R.id.searchString);
            final ProgressBar progressCountryBar = (ProgressBar) dialog.findViewById(R.id.progressCountryBar);

            // load starts LoadingCountryAsynkTask, which fetches countries only while UrlIndex is
            // still 0.
            if (countryList == null || countryList.isEmpty()) {
                progressCountryBar.setVisibility(View.VISIBLE);
                country_list.setVisibility(View.GONE);
                load(context);
                return "0";
            } else {
                progressCountryBar.setVisibility(View.GONE);
                country_list.setVisibility(View.VISIBLE);
            }

            final CountryCodeAdapter adapter = new CountryCodeAdapter(context, countryList);
            country_list.setAdapter(adapter);
            searchString.setHint(context.getResources().getString(R.string.select_country));
            // Same 1-based row rule as the country selector, but using the countryId argument
            // rather than selectedCountryId.
            country_list.setSelection(Integer.valueOf(countryId) == 0 ? Integer.valueOf(countryId) : Integer.valueOf(countryId) - 1);
            searchString.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    System.out.println("Text [" + s + "]");

                    adapter.getFilter().filter(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    Country mCounrty = (Country) arg0.getItemAtPosition(position);

                    nationality_Id = mCounrty.getId();

                    // The callback runs after both static fields are set, so it sees the same id
                    // that selectedNationalityId now holds.
                    selectedNationalityId = nationality_Id;

                    etname.setText(mCounrty.getName());
                    onIdSetting.onSet(nationality_Id);
                    dialog.dismiss();

                }
            });

            dialog.show();


            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            // fillInStackTrace only records the stack; the exception is not logged, and the
            // previously stored nationality id is returned.
            e.fillInStackTrace();
        }
        return nationality_Id;
    }

    /**
     * Starts LoadingCountryAsynkTask with whatever UrlIndex currently holds; it does not set
     * UrlIndex itself.
     */
    public void load(Context context) {
        new LoadingCountryAsynkTask(context).execute();
    }

    /**
     * Callback for selectors that hand the chosen id straight to the caller instead of leaving it
     * only in the static fields.
     */
    public interface OnIdSetting {
        void onSet(String id);
    }

    /**
     * Custom spinner dialog city selector.
     */

    public String CustomCitySelector(final Context context, final TextView etname) {
        // custom dialog
        final Dialog dialog = new Dialog(context);
        // Shows cityList with search and no preselected row. A pick sets city_Id and
        // selectedCityId and writes the name; nothing is fetched, since the city is the lowest
        // level. The returned id is the one from before the dialog opened.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selector);
        final ListView country_list = (ListView) dialog.findViewById(R.id.selectCountry);
        final EditText searchString = (EditText) dialog.findViewById(R.id.searchString);
        final CityCodeAdapter adapter = new CityCodeAdapter(context, cityList);
        country_list.setAdapter(adapter);
        searchString.setHint(context.getResources().getString(R.string.select_city));

        searchString.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "Text [" + s + "]");

                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                City mCounrty = (City) arg0.getItemAtPosition(position);

                city_Id = mCounrty.id;
                // selectedCityId is what loadCity later uses to show the chosen city's name.
                selectedCityId = city_Id;
                etname.setText(mCounrty.getName());
                dialog.dismiss();

            }
        });

        dialog.show();

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return city_Id;
    }

    public String CustomStateSelector(final Context context, final TextView etname, final TextView spinCity) {
        // custom dialog
        final Dialog dialog = new Dialog(context);
        // Shows statesList with search. A pick stores the state id, clears the city view and id,
        // then fetches cities for that state. spinCity is used without a null check, so it must be
        // non-null here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selector);
        final ListView country_list = (ListView) dialog.findViewById(R.id.selectCountry);
        final EditText searchString = (EditText) dialog.findViewById(R.id.searchString);
        final StateCodeAdapter adapter = new StateCodeAdapter(context, statesList);
        country_list.setAdapter(adapter);
        searchString.setHint(context.getResources().getString(R.string.select_state));
        searchString.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                State mCounrty = (State) arg0.getItemAtPosition(position);

                state_Id = mCounrty.getId();
                selectedStateId = state_Id;
                // The city choice belonged to the previous state, so both its view and its id are
                // reset before the new cities load.
                spinCity.setHint(context.getResources().getString(R.string.select_city));
                spinCity.setText(null);
                selectedCityId = "0";
                etname.setText(mCounrty.getName());
                // Makes the task below fetch cities for selectedStateId, which was set just above.
                // Like UrlIndex = 1 after a country pick, this value stays until changed.
                UrlIndex = 2;
                new LoadingCountryAsynkTask(context).execute();
                dialog.dismiss();

            }
        });

        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return state_Id;
    }

    public String CustomCountrySelectorOnly(final Context context, final TextView etname) {
        // custom dialog
        final Dialog dialog = new Dialog(context);
        // Country picker without dependent fields: a pick updates country_Id, selectedCountryId
        // and the text view, but starts no state fetch and leaves the state and city ids as they
        // were.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selector);
        final ListView country_list = (ListView) dialog.findViewById(R.id.selectCountry);
        final EditText searchString = (EditText) dialog.findViewById(R.id.searchString);
        final CountryCodeAdapter adapter = new CountryCodeAdapter(context, countryList);
        country_list.setAdapter(adapter);
        searchString.setHint(context.getResources().getString(R.string.select_country));
        searchString.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Country mCounrty = (Country) arg0.getItemAtPosition(position);

                // Reads the id field directly; the other country selectors call getId for the same
                // value.
                country_Id = mCounrty.id;

                selectedCountryId = country_Id;

                etname.setText(mCounrty.getName());
                dialog.dismiss();

            }
        });

        dialog.show();

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return country_Id;
    }


    /**
     * Builds the state request form from the static selectedCountryId plus requestType android and
     * stores it in reqEntity. It is called in the same background method immediately before the
     * request that sends reqEntity, so the form matches the current country.
     */
    public void LoadState() {
        try {
            StringBody countryId = null;
            // The StringBody constructor declares UnsupportedEncodingException, hence the catch;
            // if it throws, reqEntity keeps the form built by the previous call.
            countryId = new StringBody(selectedCountryId);
            StringBody reqType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("countryId", countryId);
            reqEntity.addPart("requestType", reqType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Builds the city request form: the part named cityId carries selectedStateId, since cities
     * are requested for the chosen state.
     */
    public void LoadCity() {
        try {
            StringBody cityId = null;
            cityId = new StringBody(selectedStateId);
            StringBody reqType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("cityId", cityId);
            reqEntity.addPart("requestType", reqType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Shows the name for countryId, or a select-country hint when the id is empty or "0". It also
     * replaces the instance countryList with the list passed in, so later dialogs use that list.
     * If no country matches, the placeholder is set as text, not as a hint. The loop does not stop
     * at a match, so with duplicate ids the last one wins.
     */
    public String setCountryName(Context context, TextView tvCountryName, String countryId, ArrayList<Country> countryList) {
        String strCountry = context.getResources().getString(R.string.select_country);
        if (!TextUtils.isEmpty(countryId) && !countryId.equalsIgnoreCase("0")) {
            this.countryList = countryList;

            for (Country country : this.countryList) {
                if (countryId.equalsIgnoreCase(country.getId())) {
                    strCountry = country.getName();
                }
            }
            tvCountryName.setText(strCountry);
        } else {
            tvCountryName.setHint(strCountry);
        }
        return strCountry;
    }

    /**
     * Same lookup as setCountryName against the last loaded statesList, which this method does not
     * replace.
     */
    public String setStateName(Context context, TextView tvSateName, String stateId) {
        String strState = context.getResources().getString(R.string.select_state);
        if (!TextUtils.isEmpty(stateId) && !stateId.equalsIgnoreCase("0")) {
            for (State state : statesList) {
                if (stateId.equalsIgnoreCase(state.getId())) {
                    strState = state.getName();
                }
            }
            tvSateName.setText(strState);
        } else {
            tvSateName.setHint(strState);
        }
        return strState;
    }

    /**
     * Same lookup against the last loaded cityList, comparing the City id field.
     */
    public String setCityName(Context context, TextView tvCityName, String cityId) {
        String strCity = context.getResources().getString(R.string.select_city);
        if (!TextUtils.isEmpty(cityId) && !cityId.equalsIgnoreCase("0")) {
            for (City city : cityList) {
                if (cityId.equalsIgnoreCase(city.id)) {
                    strCity = city.getName();
                }
            }
            tvCityName.setText(strCity);
        } else {
            tvCityName.setHint(strCity);
        }
        return strCity;
    }

    /**
     * Fetches countries off the main thread, then shows the name for selectedCountryId. The list
     * returned is the one held when the call starts, not the fetched one, which arrives later in
     * countryList.
     */
    public ArrayList<Country> loadCountry(final Context context, final TextView tvCountryName) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String url = "https://app.example/api/country";
                    // OpenConnection.callUrl fetches without a form body, unlike the state and
                    // city requests that send reqEntity.
                    String jsonString = OpenConnection.callUrl(url);
                    Gson gson = new Gson();
                    try {
                        Log.w(TAG,"LoadCountry: "+jsonString);
                        CountryData countryData = gson.fromJson(jsonString, CountryData.class);
                        // On a network or parse failure the exception is logged and countryList
                        // keeps its previous content.
                        countryList = countryData.getData();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Country Exception", e.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d(TAG, "Setting CountryName: "+tvCountryName+"\tCoutryId: "+selectedCountryId);
                // onPostExecute runs on the main thread, so the view can be updated here;
                // selectedCountryId is read at this point, not when the call started.
                setCountryName(context, tvCountryName, selectedCountryId, countryList);
            }
        }.execute();
        return countryList;
    }

    /**
     * Like loadCountry, but writes a nationality name. The parameter hides the static field of the
     * same name, so the lookup uses the caller's id; "0", "-1" and an empty id all count as unset
     * and show a hint.
     */
    public ArrayList<Country> loadNationality(final Context context, final TextView tvCountryName, final String selectedNationalityId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String url = "https://app.example/api/country";
                    String jsonString = OpenConnection.callUrl(url);
                    Gson gson = new Gson();
                    try {
                        Log.w("loadCountry", "!!!!!!" + jsonString);
                        CountryData countryData = gson.fromJson(jsonString, CountryData.class);
                        countryList = countryData.getData();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Country Exception", e.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void avoid) {
                super.onPostExecute(avoid);
                String strCountry = context.getResources().getString(R.string.select_nationality);
                if (!TextUtils.isEmpty(selectedNationalityId) && !selectedNationalityId.equalsIgnoreCase("0") && !selectedNationalityId.equalsIgnoreCase("-1")) {
                    // countryList here is the freshly fetched list, or the earlier one when the
                    // fetch or parse failed.
                    for (Country country : countryList) {
                        if (selectedNationalityId.equalsIgnoreCase(country.getId())) {
                            strCountry = country.getName();
                        }
                    }
                    tvCountryName.setText(strCountry);
                } else {
                    tvCountryName.setHint(strCountry);
                }

            }
        }.execute();
        return countryList;
    }

    /**
     * Fetches states for countryId, then shows the name for selectedStateId. countryId must be
     * non-null; "0" only sets a hint and fetches nothing.
     */
    public void loadState(final Context context, final String countryId, final TextView tvSateName) {
        if (countryId.equalsIgnoreCase("0")) {
            tvSateName.setHint(context.getString(R.string.select_state));
            return;
        }
        // Stored before the task starts, because LoadState reads selectedCountryId on the
        // background thread.
        selectedCountryId = countryId;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    LoadState();
                    String url = "https://app.example/api/state";
                    // LoadState ran just above in this same method, so reqEntity holds this
                    // country's form when it is sent.
                    String jsonString = APIAccess.openConnection(url, reqEntity, context);
                    Gson gson = new Gson();
                    try {
                        StateData stateData = gson.fromJson(jsonString, StateData.class);
                        statesList = stateData.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("State Exception", e.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The state shown is the static selectedStateId, not a value passed in, so
                // restoring a saved state means setting that field before this call.
                setStateName(context, tvSateName, selectedStateId);
            }
        }.execute();
    }

    /**
     * City counterpart of loadState: "0" only sets a hint; otherwise selectedStateId is stored for
     * LoadCity, cities are fetched, and the name for selectedCityId is shown.
     */
    public void loadCity(final Context context, final String stateId, final TextView tvCityName) {
        if (stateId.equalsIgnoreCase("0")) {
            tvCityName.setHint(context.getResources().getString(R.string.select_city));
            return;
        }
        selectedStateId = stateId;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    LoadCity();
                    String url = "https://app.example/api/city";
                    String jsonString = APIAccess.openConnection(url, reqEntity, context);
                    Gson gson = new Gson();
                    try {
                        CityData cityData = gson.fromJson(jsonString, CityData.class);
                        // On failure cityList keeps its earlier content, so the name lookup may
                        // run against cities of another state.
                        cityList = cityData.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("State Exception", e.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d(TAG, "Setting CityName: "+tvCityName+"\tCityId: "+selectedCityId);
                setCityName(context, tvCityName, selectedCityId);
            }
        }.execute();
    }

    /**
     * Shows the given industry list with search; the list is kept on the instance for later use. A
     * pick sets industry_Id and selectedIndustryId and writes the name into etname. The returned
     * id is the one held before the dialog opened.
     */
    public String CustomIndustrySelector(final Context context, final EditText etname, ArrayList<Industry> industryList) {
        this.industryList = industryList;
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selector);
        final ListView ListView = (ListView) dialog.findViewById(R.id.selectCountry);
        final EditText searchString = (EditText) dialog.findViewById(R.id.searchString);
        final IndustryCodeAdapter adapter = new IndustryCodeAdapter(context, this.industryList);
        ListView.setAdapter(adapter);
        searchString.setHint(context.getResources().getString(R.string.select_industry));

        searchString.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "Text [" + s + "]");

                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Industry mIndustry = (Industry) arg0.getItemAtPosition(position);

                industry_Id = mIndustry.id;
                selectedIndustryId = industry_Id;
                etname.setText(mIndustry.getName());
                dialog.dismiss();

            }
        });

        dialog.show();

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return industry_Id;
    }

    /**
     * Trade symbol variant of the industry selector: a pick stores the ticker id and writes its
     * symbol, not a name, into etname.
     */
    public String CustomTradeSymbolSelector(final Context context, final EditText etname, ArrayList<TickerData> tradeSymbolsList) {
        this.tradeSymbolsList = tradeSymbolsList;
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selector);
        final ListView ListView = (ListView) dialog.findViewById(R.id.selectCountry);
        final EditText searchString = (EditText) dialog.findViewById(R.id.searchString);
        final TradeSymbolCodeAdapter adapter = new TradeSymbolCodeAdapter(context, this.tradeSymbolsList);
        ListView.setAdapter(adapter);
        searchString.setHint(context.getResources().getString(R.string.select_trade_symbol));

        searchString.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "Text [" + s + "]");

                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                TickerData mTicker = (TickerData) arg0.getItemAtPosition(position);

                tradeSymbolId = mTicker.getId();
                selectedTradeSymbolId = tradeSymbolId;
                etname.setText(mTicker.getSymbol());
                dialog.dismiss();

            }
        });

        dialog.show();

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return tradeSymbolId;
    }

    /**
     * Inner non-static task, so it writes the outer instance's lists. It only loads data and
     * updates no views; a refreshed list appears when a selector dialog is next opened.
     */
    public class LoadingCountryAsynkTask extends AsyncTask<Void, Void, Void> {
        Context mContext;

        public LoadingCountryAsynkTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Loads countries, states or cities depending on UrlIndex
        @Override
        protected Void doInBackground(Void... voids) {

            // UrlIndex is read when the task runs in the background, not when it was created. Only
            // one branch can match a given value, and any value other than 0, 1 or 2 fetches
            // nothing.
            if (UrlIndex == 0) {
                try {
                    String url = "https://app.example/api/country";
                    String jsonString = OpenConnection.callUrl(url);
                    Gson gson = new Gson();
                    try {
                        Log.d(TAG, "Country: "+jsonString);
                        CountryData countryData = gson.fromJson(jsonString, CountryData.class);
                        countryList = countryData.getData();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Country Exception", e.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (UrlIndex == 1) {
                try {
                    // LoadState runs here on the background thread, right before its request, so
                    // the form carries the selectedCountryId set by the country dialog.
                    LoadState();
                    String url = "https://app.example/api/state";
                    String jsonString = APIAccess.openConnection(url, reqEntity, mContext);
                    Gson gson = new Gson();
                    try {
                        StateData stateData = gson.fromJson(jsonString, StateData.class);
                        statesList = stateData.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("State Exception", e.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (UrlIndex == 2) {
                // LoadCity builds the form from selectedStateId, which the state dialog set before
                // starting this task.
                LoadCity();
                String url = "https://app.example/api/city";
                String jsonString = APIAccess.openConnection(url, reqEntity, mContext);
                Gson gson = new Gson();
                try {
                    CityData cityData = gson.fromJson(jsonString, CityData.class);
                    cityList = cityData.getData();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("CityList Exception", e.getMessage());
                }

            }

            return null;
        }


        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
        }
    }


    /**
     * Returns the current time in epoch milliseconds. Setting and reading a Calendar's millisecond
     * value does not depend on its time zone, so the zone lookup does not change the result.
     */
    public static long fromTimeDateOffSet() {

        Date date = new Date();

        long currentMills = date.getTime();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        calendar.setTimeInMillis(currentMills);

        return calendar.getTimeInMillis();
    }

    /**
     * Returns currentMills unchanged for the same reason: the time zone affects Calendar fields,
     * not the epoch value.
     */
    public static long toTimeDateOffSet(long currentMills) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        calendar.setTimeInMillis(currentMills);
        return calendar.getTimeInMillis();
    }

    /**
     * Parses a millisecond string that may carry a fraction and rounds it to whole milliseconds,
     * so "1500.6" becomes 1501, then returns the date and time in the device's locale format.
     * Non-numeric input throws NumberFormatException.
     */
    public static String dateTimeFromMilli(String timeInMilli) {

        long longVal = Long.parseLong(String.format("%.0f", Double.valueOf(timeInMilli)));

        Date date = new Date(toTimeDateOffSet(longVal));
        Log.e("dateTimeFromMilli", "Date and Time : " + date.toString());
        return date.toLocaleString();
    }

    /**
     * Formats a Unix timestamp in seconds: a time on today's local date becomes a 12-hour time
     * such as 02:05 PM, and any other day becomes dd/MM/yyyy. A null timestamp gives an empty
     * string, and a non-numeric one throws NumberFormatException.
     */
    public static String getDateTime(final String timestamp) {
        if (timestamp != null) {
            String str_date = null;
            Date currentDate = new Date(fromTimeDateOffSet());
            // The timestamp is in seconds, so it is scaled by 1000 before building the Date.
            Date myDate = new Date(Long.parseLong(timestamp) * 1000L);
            // The deprecated Date getters use the default time zone; getMonth is zero-based and
            // getYear counts from 1900, hence the offsets. Comparing the two day strings tells
            // whether both times fall on the same local day.
            String currentDateOnly = currentDate.getDate() + "/" + (currentDate.getMonth() + 1) + "/" + (currentDate.getYear() + 1900);
            String myDateOnly = myDate.getDate() + "/" + (myDate.getMonth() + 1) + "/" + (myDate.getYear() + 1900);
            if (currentDateOnly.equalsIgnoreCase(myDateOnly)) {
                // Hours 13 to 23 map to 01 to 11 with PM, so 14:05 gives 02:05 PM.
                if (myDate.getHours() > 12) {
                    if (myDate.getHours() == 13) {
                        str_date = "01" + ":" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 14) {
                        str_date = "02:" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 15) {
                        str_date = "03" + ":" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 16) {
                        str_date = "04:" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 17) {
                        str_date = "05" + ":" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 18) {
                        str_date = "06:" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 19) {
                        str_date = "07" + ":" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 20) {
                        str_date = "08:" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 21) {
                        str_date = "09" + ":" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 22) {
                        str_date = "10:" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else if (myDate.getHours() == 23) {
                        str_date = "11" + ":" + String.format("%02d", myDate.getMinutes()) + " PM";
                    }
                } else {
                    // Hour 12 keeps its number with PM; hours 0 to 11 keep their number with AM,
                    // so 00:15 prints as 00:15 AM.
                    if (myDate.getHours() == 12) {
                        str_date = String.format("%02d", myDate.getHours()) + ":" + String.format("%02d", myDate.getMinutes()) + " PM";
                    } else {
                        str_date = String.format("%02d", myDate.getHours()) + ":" + String.format("%02d", myDate.getMinutes()) + " AM";
                    }
                }
            } else {
                str_date = String.format("%02d", myDate.getDate()) + "/" + String.format("%02d", myDate.getMonth() + 1) + "/" + (myDate.getYear() + 1900);
            }
            return str_date.toUpperCase();
        }
        return "";
    }


    /**
     * Converts text in yyyy-MM-dd HH:mm:ss form to dd-MMM-yyyy hh:mm:ss a, with the month
     * abbreviation and AM/PM marker taken from the default locale. Unparseable or null input
     * prints the exception and yields null.
     */
    public static String parseDateToddMMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy hh:mm:ss a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Returns the local 24-hour time prefixed with the label Current Time, so the result is
     * display text rather than a bare time value.
     */
    public static String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String timeNow = "Current Time : " + sdf.format(cal.getTime());

        return timeNow;
    }

    /**
     * Cancels this app's notification with the given id; cancelling an id that is not showing does
     * nothing.
     */
    public static void clearNotification(Context context, final int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * Answer from the confirmation dialogs below: true for the confirming button, false for the
     * other.
     */
    public interface ConfirmationClick {
        void onConfirmationClick(boolean isConfirm);
    }


    /**
     * Shows a two-button dialog from the custom_dialog layout. actionFirst labels the cancel
     * button, which reports false, and actionSecond labels the submit button, which reports true;
     * each reports first, then dismisses. Closing the dialog another way, such as Back, reports
     * nothing.
     */
    public static void customActionDialog(Activity activity, final ConfirmationClick confirmationClick, String title, String msg, String actionFirst, String actionSecond) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        // The content view is passed as parent only so the layout's root params resolve;
        // attachToRoot false keeps the view out of the activity, and the dialog takes it through
        // setView.
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog, viewGroup, false);
        TextView dlgTxtHeading = (TextView) view.findViewById(R.id.dlg_txt_heading);
        TextView dlgTxtMsg = (TextView) view.findViewById(R.id.dlg_txt_msg);
        Button dlgBtnCancel = (Button) view.findViewById(R.id.dlg_btnCancel);
        Button dlgBtnSubmit = (Button) view.findViewById(R.id.dlg_btnSubmit);
        dlgTxtHeading.setText(title);
        dlgTxtMsg.setText(msg);
        dlgBtnCancel.setText(actionFirst);
        dlgBtnSubmit.setText(actionSecond);
        builder.setView(view);
        // The dialog is created before the listeners are attached so that they can capture it and
        // dismiss it.
        final AlertDialog alertDialog = builder.create();
        dlgBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationClick.onConfirmationClick(false);
                alertDialog.dismiss();
            }
        });
        dlgBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationClick.onConfirmationClick(true);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Standard yes/no dialog: yes reports true and no reports false. Dismissing it by Back or a
     * touch outside reports nothing.
     */
    public static void customConfirmDialog(Context context, final ConfirmationClick confirmationClick, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        confirmationClick.onConfirmationClick(true);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        confirmationClick.onConfirmationClick(false);
                    }
                })
                .show();
    }


    /**
     * Same as customConfirmDialog with the app name as title and the are-you-sure string as
     * message.
     */
    public static void confirmDialog(Context context, final ConfirmationClick confirmationClick) {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.app_name))
                .setMessage(context.getResources().getString(R.string.are_you_sure))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        confirmationClick.onConfirmationClick(true);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        confirmationClick.onConfirmationClick(false);
                    }
                })
                .show();
    }

    /**
     * Logs an analytics event, then opens a chat with the profile's owner. A viewer of type user
     * gets one-to-one chat with another user when getIsFriendBy is true, a toast asking to add
     * them otherwise, and group chat keyed by group id for any other type. Other viewers follow
     * the one-to-one rule for user profiles and for player-to-player, and group chat otherwise.
     * Errors are printed and swallowed.
     */
    public static void openChatSession(Context context, Activity activity, ProjectProfile profile1) {
        try {
            AnalyticsTrackers.trackApplicationEvent(activity,
                    "Profile", "clicked on chat button",
                    AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1.0F);

            if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {

                // profile1 and its data must be non-null with a non-null user type; otherwise the
                // exception is caught and no chat opens.
                if (profile1.getData().getUserType().equalsIgnoreCase("user")) {
                    if (profile1.getData().getIsFriendBy()) {
                        Intent in_sp = new Intent(activity, ChatActivity.class);
                        in_sp.putExtra("iMaGeUrL", profile1.getData().getThumbnail_url());
                        in_sp.putExtra("name", profile1.getData().getFullName());
                        in_sp.putExtra("recipientid", profile1.getData().getUserId());
                        activity.startActivity(in_sp);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.please_add) + " " + profile1.getData().getFullName() + " " + activity.getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The group id is written to the static ChatUserType before the activity
                    // starts, so it is in place when the group chat screen is created.
                    ZenmemexApplication.ChatUserType = profile1.getData().getGroupId();
                    Intent in_sp = new Intent(activity, ChatSplitGroupActivity.class);
                    in_sp.putExtra("name", profile1.getData().getFullName());
                    in_sp.putExtra("recipientid", profile1.getData().getGroupId());

                    activity.startActivity(in_sp);
                }
            } else {
                // Either condition leads to the friend check: both sides are players, or the
                // viewed profile is a plain user whatever the viewer's type.
                if ((AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player") && profile1.getData().getUserType().equalsIgnoreCase("player")) || profile1.getData().getUserType().equalsIgnoreCase("user")) {
                    if (profile1.getData().getIsFriendBy()) {
                        Intent in_sp = new Intent(activity, ChatActivity.class);
                        in_sp.putExtra("iMaGeUrL", profile1.getData().getThumbnail_url());
                        in_sp.putExtra("name", profile1.getData().getFullName());
                        in_sp.putExtra("recipientid", profile1.getData().getUserId());
                        activity.startActivity(in_sp);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.please_add) + " " + profile1.getData().getFullName() + " " + activity.getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ZenmemexApplication.ChatUserType = profile1.getData().getGroupId();
                    Intent in_sp = new Intent(activity, ChatSplitGroupActivity.class);
                    in_sp.putExtra("name", profile1.getData().getFullName());
                    in_sp.putExtra("recipientid", profile1.getData().getGroupId());

                    activity.startActivity(in_sp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same routing for a Profile. The only difference is the user-to-non-user group branch, which
     * also passes the profile's id as frndid.
     */
    public static void openChatSession(Context context, Activity activity, Profile profile1) {
        try {
            AnalyticsTrackers.trackApplicationEvent(activity, "Profile",
                    "clicked on chat button", AppPreference.getInstance(context).getString(AppPreference.
                            SharedPreferenceKey.USERTYPE.toString(), ""), 1.0F);

            if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.
                    USERTYPE.toString(), "").equalsIgnoreCase("user")) {

                if (profile1.getData().getUserType().equalsIgnoreCase("user")) {
                    if (profile1.getData().getIsFriendBy()) {
                        Intent in_sp = new Intent(activity, ChatActivity.class);
                        in_sp.putExtra("iMaGeUrL", profile1.getData().getThumbnail_url());
                        in_sp.putExtra("name", profile1.getData().getFullName());
                        in_sp.putExtra("recipientid", profile1.getData().getUserId());
                        activity.startActivity(in_sp);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.please_add)
                                + " " + profile1.getData().getFullName() + " " + activity.getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ZenmemexApplication.ChatUserType = profile1.getData().getGroupId();
                    Intent in_sp = new Intent(activity, ChatSplitGroupActivity.class);
                    in_sp.putExtra("name", profile1.getData().getFullName());
                    in_sp.putExtra("recipientid", profile1.getData().getGroupId());
                    in_sp.putExtra("frndid", profile1.getData().getId());

                    activity.startActivity(in_sp);
                }
            } else {
                if ((AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").
                        equalsIgnoreCase("player") && profile1.getData().getUserType().
                        equalsIgnoreCase("player")) || profile1.getData().getUserType().
                        equalsIgnoreCase("user")) {
                    if (profile1.getData().getIsFriendBy()) {
                        Intent in_sp = new Intent(activity, ChatActivity.class);
                        in_sp.putExtra("iMaGeUrL", profile1.getData().getThumbnail_url());
                        in_sp.putExtra("name", profile1.getData().getFullName());
                        in_sp.putExtra("recipientid", profile1.getData().getUserId());
                        activity.startActivity(in_sp);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.please_add)
                                + " " + profile1.getData().getFullName() + " " + activity.getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ZenmemexApplication.ChatUserType = profile1.getData().getGroupId();
                    Intent in_sp = new Intent(activity, ChatSplitGroupActivity.class);
                    in_sp.putExtra("name", profile1.getData().getFullName());
                    in_sp.putExtra("recipientid", profile1.getData().getGroupId());

                    activity.startActivity(in_sp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns seconds into mm:ss, so 125 gives 02:05; minutes are not wrapped into hours, so 3725
     * gives 62:05. Locale.US keeps the digits ASCII on any device.
     */
    public static String formatTimeSpan(int duration) {
        long mDuration = duration;
        long minutes = mDuration / 60;
        long seconds = mDuration % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Uppercases the first character and copies the rest unchanged, so "hello world" gives "Hello
     * world". An empty string throws, since charAt(0) has nothing to return, and null throws as
     * well.
     */
    public static String Capitalize(String name) {
        String capName = "" + Character.toUpperCase(name.charAt(0));
        for (int i = 1; i < name.length(); i++) {
            capName += name.charAt(i);
        }
        return capName;
    }

    /**
     * Hides the soft keyboard tied to the EditText's window; a view that is not attached has no
     * window token, and then nothing is hidden.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Returns the language of the current keyboard subtype, falling back to the saved app language
     * when the lookup fails. The subtype locale, such as en_US, is passed whole to new Locale,
     * which lowercases it to en_us as the language; the split on underscore then yields en.
     */
    public static String printInputLanguageId(Context context) {
        String lang = AppPreference.getInstance(context).getAppLanguage();
        try {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // getCurrentInputMethodSubtype may return null; the resulting exception is caught by
            // the outer block, and the saved language is returned.
            InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();
            String tag = ims.getLocale();
            Locale curLocale = new Locale(tag);
            String language = curLocale.getLanguage();
            Log.i(TAG, "Available input method locale: " + curLocale + "/n" + language + "\n" + curLocale.getLanguage());

            try {
                if (language.contains("_")) {
                    String[] split = language.split("_");
                    lang = split[0];
                } else {
                    lang = language;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lang;
    }


    /**
     * Opens the full-screen Places autocomplete limited to regions; the pick comes back to the
     * activity's onActivityResult with request code 255. findLocation uses the same code, so the
     * caller cannot tell the two apart by code alone.
     */
    public static void findPlaces(final View view, final Activity context) {
        try {

            //-------------------find place using autocomplete list
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_REGIONS)
                    .build();
            try {
                Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                        .setFilter(typeFilter)
                        .build(context);
                context.startActivityForResult(intent, 255);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the Places place picker with request code 256; a failure to build the intent, such as
     * Play services being unavailable, is printed and nothing opens.
     */
    public static void placePicker(final View view, final Activity context) {
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            context.startActivityForResult(builder.build(context), 256);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as findPlaces but limited to cities, with the same request code 255.
     */
    public static void findLocation(final View view, final Activity context) {
        try {

            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                    .build();
            try {
                Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                        .setFilter(typeFilter)
                        .build(context);
                context.startActivityForResult(intent, 255);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses HTML into styled text. From Android N the legacy mode flag is passed, matching the
     * behaviour of the single-argument call used on older versions.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }


    /**
     * Shortens a number to at most three digits plus a suffix: 1234 gives 1.2K, 12345 gives 12.0K,
     * 123456 gives 123K, and 999 stays 999. Negative values get a leading minus sign in front of
     * the shortened form.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // The largest threshold not above the value picks the divisor and letter; 12345 picks 1000
        // and K.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit: 12345 / 100 = 123, which
        // stands for 12.3.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only when the leading part has one digit and a non-zero tenth:
        // truncated 12 gives 1.2, while 10 gives no decimal and 123 is too large.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        DecimalFormat df = new DecimalFormat("#.00");
        // Without a decimal, integer division drops the tenth, so 123 becomes 12 and formats as
        // 12.00 with the #.00 pattern.
        String res = hasDecimal ? df.format(truncated / 10d) + suffix : df.format((truncated / 10)) + suffix;

        Log.d(TAG, "Result Value :" + res + "\tLength: " + res.length());
        Log.d(TAG, "Initial Value :" + res.substring(0, 3) + "\tLast Value: " + res.substring(res.length() - 1, res.length()));
        // Trims the formatted text: when the third character is the decimal point, as in 12.00K,
        // four characters are kept; otherwise three, as in 1.20K or 123.00K. The suffix letter is
        // then re-attached from the end.
        return res.charAt(2) == '.' ? res.substring(0, 4) + res.substring(res.length() - 1, res.length()) : res.substring(0, 3) + res.substring(res.length() - 1, res.length());
    }

    /**
     * Double version with the same trimming: 2,500,000 gives truncated 25.0, text 2.50M and result
     * 2.5M, and 999.5 stays 999.5 via Double.toString. Because truncated is a double, truncated /
     * 10 keeps its fraction, so both format branches pass the same value.
     */
    public static String format(double value) {
        Log.d(TAG, "Format:: " + value);

        if (value == Double.MIN_VALUE) return format(Double.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Double.toString(value); //deal with easy case

        Map.Entry<Double, String> e = suffixes_d.floorEntry(value);
        Double divideBy = e.getKey();
        String suffix = e.getValue();

        double truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        DecimalFormat df = new DecimalFormat("#.00");
        String res = hasDecimal ? df.format(truncated / 10d) + suffix : df.format((truncated / 10)) + suffix;

        Log.d(TAG, "Result Value :" + res + "\tLength: " + res.length());
        Log.d(TAG, "Initial Value :" + res.substring(0, 3) + "\tLast Value: " + res.substring(res.length() - 1, res.length()));
        return res.charAt(2) == '.' ? res.substring(0, 4) + res.substring(res.length() - 1, res.length()) : res.substring(0, 3) + res.substring(res.length() - 1, res.length());
    }

    /**
     * Caps a non-negative value at digit nines: clamp(12345, 3) gives 999 and clamp(42, 3) gives
     * 42. Negative inputs throw IllegalArgumentException. From digit 10 up, 10^digit exceeds
     * Integer.MAX_VALUE and the value is returned unchanged.
     */
    public static String clamp(long decimalNumber, int digit) {
        if (digit < 0 || decimalNumber < 0) throw new IllegalArgumentException("Inputs are required to be positive");
        long result = (long) Math.pow(10, digit);
        if (result > Integer.MAX_VALUE || decimalNumber < result) return String.valueOf(decimalNumber);
        return String.valueOf(result - 1);
    }

    /**
     * Double variant; the cap prints in double form, so clamp(12345.6, 3) gives 999.0 while
     * clamp(42.5, 3) gives 42.5.
     */
    public static String clamp(double decimalNumber, int digit) {
        if (digit < 0 || decimalNumber < 0) throw new IllegalArgumentException("Inputs are required to be positive");
        double result = Math.pow(10, digit);
        if (result > Double.MAX_VALUE || decimalNumber < result) return String.valueOf(decimalNumber);
        return String.valueOf(result - 1);
    }

    /**
     * Shortens the first matching unit in a relative time string, so "3 weeks ago" becomes "3w
     * ago". Plural forms are tested before singular ones, since " week" also occurs inside "
     * weeks" and would leave "3ws ago". Only one unit is replaced per call; minutes, days and
     * other units pass through unchanged.
     */
    public static String formatTimeAgo(String title) {
        if (title.contains(" weeks")) {
            title = title.replace(" weeks", "w");
        } else if (title.contains(" week")) {
            title = title.replace(" week", "w");
        } else if (title.contains(" months")) {
            title = title.replace(" months", "m");
        } else if (title.contains(" month")) {
            title = title.replace(" month", "m");
        } else if (title.contains(" hours")) {
            title = title.replace(" hours", "h");
        } else if (title.contains(" hour")) {
            title = title.replace(" hour", "h");
        }
        Log.d(TAG, "Formatted TimeAgo: "+title);
        return title;
    }

}
