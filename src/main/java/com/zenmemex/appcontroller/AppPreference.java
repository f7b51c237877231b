/*
 * Acts as the Android Application class and as a key-value store over one private
 * SharedPreferences file. onCreate turns on the lollipin app lock with CustomPinActivity as the
 * PIN screen. getInstance lazily builds one shared instance through the private context
 * constructor, which opens the file and one editor that every setter reuses. Keys are
 * SharedPreferenceKey constant names, and the generic setters and getters also take raw string
 * keys. setServerKey hashes the stored user id and username, so it gives a different key only
 * after setUserID and setUserName have run.
 */
package com.zenmemex.appcontroller;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.pincode.CustomPinActivity;
import com.zenmemex.datamodels.walletdata.Data;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AppPreference extends Application {

    public static final String SHARED_APP_PREFERENCE_NAME = "ZenmemexAppPreference";
    private SharedPreferences pref;
    private SharedPreferences.Editor mEditor;
    Context cxt;
    /**
     * Singleton filled by getInstance; it is a separate object from the Application instance the
     * platform creates.
     */
    public static AppPreference mAppreference;
    /**
     * Each constant's name, via toString, is the preference key, so renaming a constant makes
     * existing stored values unreachable.
     */
    public enum SharedPreferenceKey {

        USER_ID, FNAME, LNAME, FULL_NAME, TEAM_NAME, NICK_NAME, ABOUT, ALIAS, DOB, GENDER, PRIVATE_MOBILE_NO,
        SECONDARY_MOBILE_NO, MOBILE_NUMBER, PRIVATE_EMAIL_ID, EMAIL_ID, COUNTRY, STATE, CITY, MOOD, MOOD_URL, PROFILESTATUS, AVATARIMG, COVERIMG, LOCATION,
        USER_NAME, GCM_ID,NATIONALITY,HEIGHT,WEIGHT,POSITION,PLAYINGSTYLE,MARKETVALUE,
        CLUB,OTHERSPORTS,SUPPORTER,GROUPID,PACKAGE_ID,USERTYPE,SLOGAN,MANAGER,WEBSITE,LEAGUE,YEAR_FOUNDED,
        HOMECOUNTRY,USER_SUB_TYPE,DESCRIPTION,APP_SHORT_URL,MESSAGE_EMAIL,GAME_CAPS,GOALS,AWARD_TITLE,FAVORITE_STARS_FUNNY,
        FAVORITE_DESTINATION_FAIL,FAVORITE_FOOD_MOMENT,TRACKING_URL,CONFEDERATION,FOUNDED,TEAMS,PYRAMID_LEVEL,RELEGATION,
        DOMESTIC_CUPS,INTERNATIONAL_CUPS,CURRENT_CHAMPIONS,MOST_CHAMPIONS,TV_PARTNER,INDUSTRY, SERVER_KEY,TRANLASTION_OFF ,PUSH
        ,APP_LANGUAGE_KEY ,PHONE_LANGUAGE_KEY,USER_REG_REFERRAL_CODE,TIME_STAMP_PLAYER_DEFAULT_MESSAGE, NOTIFICATION_COUNTER,BADGE_COUNTER,LOCATION_LAT,LOCATION_LONG,LOCATION_ADDRESS,USERTYPE_VERIFIED,USERPROFILE_SUBMITTED,WALLET_BALANCE,PIN_CODE_LOCK,PINCODE_LOCK,
        EDUCATION,COMPANY_NAME,WHATSAPP,WECHAT,SKYPE,TELEGRAM,LINKEDIN,ZOOM,TWITTER,FACEBOOK,INSTAGRAM,COMPANY_URL,COMPANY_BUILDING,COMPANY_STREET, COMPANY_CITY,COMPANY_COUNTRY,COMPANY_LINKEDIN,COMPANY_FACEBOOK,COMPANY_INSTAGRAM
    }

    /**
     * The platform builds the Application through this constructor, which leaves pref and mEditor
     * null, so preference calls go through getInstance.
     */
    public AppPreference() {
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Runs at process start so the lock and its logo are configured before any screen opens.
        LockManager mLockManager = LockManager.getInstance();
        mLockManager.enableAppLock(this,CustomPinActivity.class);
        mLockManager.getAppLock().setLogoId(R.drawable.security_lock);
    }
    private AppPreference(Context context) {
        pref = context.getSharedPreferences(SHARED_APP_PREFERENCE_NAME, MODE_PRIVATE);
        mEditor = pref.edit();

    }
    public AppPreference(Context cxt, SharedPreferences pref, SharedPreferences.Editor mEditor) {
        this.cxt = cxt;
        this.pref = pref;
        this.mEditor = mEditor;
    }
    /**
     * The first context passed wins; later contexts are ignored. The context is used only to open
     * the file and is not stored.
     */
    public static AppPreference getInstance(Context context) {
        if (mAppreference == null) {
            mAppreference = new AppPreference(context);
        }
        return mAppreference;
    }
    public void setUserProfileSubmitted(String val) {
        mEditor.putString(AppPreference.SharedPreferenceKey.USERPROFILE_SUBMITTED.toString(), val);
        mEditor.commit();
    }
    public String getUserProfileSubmitted() {
        return pref.getString(SharedPreferenceKey.USERPROFILE_SUBMITTED.toString(), "");
    }
    public void setAppLanguage(String value) {
        mEditor.putString(SharedPreferenceKey.APP_LANGUAGE_KEY.toString(), value);
        mEditor.commit();
    }

    /**
     * Returns "en" until a language has been saved.
     */
    public String getAppLanguage() {
        return pref.getString(SharedPreferenceKey.APP_LANGUAGE_KEY.toString(), "en");
    }
    public void setUserID(String value) {
        mEditor.putString(SharedPreferenceKey.USER_ID.toString(), value);
        mEditor.commit();
    }
    public void setGCMId(String value) {
        mEditor.putString(SharedPreferenceKey.GCM_ID.toString(), value);
        mEditor.commit();
    }
    public String getUserID()
    {
        return pref.getString(SharedPreferenceKey.USER_ID.toString(),"");
    }
    public String getUserType()
    {
        return pref.getString(SharedPreferenceKey.USERTYPE.toString(),"");
    }
    public void setUserName(String value)
    {
        mEditor.putString(SharedPreferenceKey.USER_NAME.toString(),value);
        mEditor.commit();
    }
    public String getUserName()
    {
        return  pref.getString(SharedPreferenceKey.USER_NAME.toString(),"");
    }
    public String getGCMId()
    {
        return  pref.getString(SharedPreferenceKey.GCM_ID.toString(),"");
    }
    public void setEmail_ID(String value)
    {
        mEditor.putString(SharedPreferenceKey.EMAIL_ID.toString(),value);
        mEditor.commit();
    }
    public String getEmail_ID()
    {
        return pref.getString(SharedPreferenceKey.EMAIL_ID.toString(),"");
    }
    /**
     * Wallet data is kept as Gson JSON; getWalletBalance returns null while nothing is stored,
     * because Gson yields null for an empty string.
     */
    public void setWalletBalance(Data data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        mEditor.putString(SharedPreferenceKey.WALLET_BALANCE.toString(), json);
        mEditor.commit();
    }
    public Data getWalletBalance() {
        Gson gson = new Gson();
        String json = pref.getString(SharedPreferenceKey.WALLET_BALANCE.toString(), "");
        Data data = gson.fromJson(json, Data.class);
        return data;
    }

    /**
     * The String and boolean overloads write different keys: PIN_CODE_LOCK holds the code, and
     * PINCODE_LOCK holds the flag that isPinCodeSet reads.
     */
    public void setPinCode(String value)
    {
        mEditor.putString(SharedPreferenceKey.PIN_CODE_LOCK.toString(),value);
        mEditor.commit();
    }
    public String getPinCode()
    {
        return pref.getString(SharedPreferenceKey.PIN_CODE_LOCK.toString(),"");
    }

    public void setPinCode(boolean value)
    {
        mEditor.putBoolean(SharedPreferenceKey.PINCODE_LOCK.toString(),value);
        mEditor.commit();
    }
    public boolean isPinCodeSet()
    {
        return pref.getBoolean(SharedPreferenceKey.PINCODE_LOCK.toString(),false);
    }

    /**
     * Any key is accepted, so a key spelled like a constant name, such as "USER_ID", reads and
     * writes the same entry as the typed accessors.
     */
    public void setString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void remove(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }

    public void setBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }
    public void setLong(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }
    public void setFloat(String key, float value) {
        mEditor.putFloat(key, value);
        mEditor.commit();
    }
    /**
     * The stored value must have the requested type; SharedPreferences throws ClassCastException
     * when a key holds another type.
     */
    public long getLong(String key, long defaultValue) {
        return pref.getLong(key, defaultValue);
    }
    public String  getString(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    public void setServerKey() {
        // Example: user id "42" and username "ann" give "42_ann_SBK", encoded with the platform
        // default charset before hashing.
        String keyToBeHashed = getUserID() + "_" + getUserName() + "_SBK";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(keyToBeHashed.getBytes());

            byte byteData[] = md.digest();

            //convert the bytes to lowercase hex
            StringBuilder sb = new StringBuilder();
            for (byte byteDatum : byteData) {
                // Adding 0x100 forces three hex digits, so dropping the first keeps two per byte:
                // byte 10 becomes 0x10a, then "10a", then "0a". The result is always 32
                // characters.
                sb.append(Integer.toString((byteDatum & 0xff) + 0x100, 16).substring(1));
            }
            mEditor.putString(SharedPreferenceKey.SERVER_KEY.toString(), sb.toString());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If the algorithm is unavailable, an empty key is stored, the same value getServerKey
            // returns when nothing was ever set.
            mEditor.putString(SharedPreferenceKey.SERVER_KEY.toString(), "");
        }
        mEditor.commit();

    }

    public String getServerKey() {
        return pref.getString(SharedPreferenceKey.SERVER_KEY.toString(), "");
    }

    /**
     * Read, increment, write: apply updates the in-memory value at once and writes to disk later,
     * so the next get already sees the new count.
     */
    public void incrementNotificationCounter(){
        int counter = pref.getInt(SharedPreferenceKey.NOTIFICATION_COUNTER.toString(), 0);
        counter++;
        mEditor.putInt(SharedPreferenceKey.NOTIFICATION_COUNTER.toString(), counter);
        mEditor.apply();
    }


    public int getNotificationCounter(){
        return pref.getInt(SharedPreferenceKey.NOTIFICATION_COUNTER.toString(), 0);
    }

    /**
     * Cancels every notification this app has posted and removes the counter, so
     * getNotificationCounter falls back to 0.
     */
    public void clearNotificationCounter(Context context){
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        mEditor.remove(AppPreference.SharedPreferenceKey.NOTIFICATION_COUNTER.toString());
        mEditor.apply();
    }

    public void incrementBadgeCounter(){
        int counter = pref.getInt(SharedPreferenceKey.BADGE_COUNTER.toString(), 0);
        counter++;
        mEditor.putInt(SharedPreferenceKey.BADGE_COUNTER.toString(), counter);
        mEditor.apply();
    }


    public int getBadgeCounter(){
        return pref.getInt(SharedPreferenceKey.BADGE_COUNTER.toString(), 0);
    }


    /**
     * Coordinates are stored as strings and parsed; an absent key gives 0.0, and a non-numeric
     * string throws NumberFormatException.
     */
    public double getLatitude(){
        return  Double.valueOf(pref.getString(SharedPreferenceKey.LOCATION_LAT.toString(),"0"));
    }
    public double getLongitude(){
        return  Double.valueOf(pref.getString(SharedPreferenceKey.LOCATION_LONG.toString(),"0"));
    }
    public String getLocationAddress(){
        return  pref.getString(SharedPreferenceKey.LOCATION_ADDRESS.toString(),"");
    }

    /**
     * Resets the stored count and also clears the launcher icon badge through ShortcutBadger.
     */
    public void clearBadgeCounter(Context context){
        mEditor.remove(AppPreference.SharedPreferenceKey.BADGE_COUNTER.toString());
        mEditor.apply();
        ShortcutBadger.removeCount(context);
    }

    public void clearPreferences()
    {
        // clear queues removal of every key in the file, including PIN settings, server key and
        // wallet JSON, and apply writes the result asynchronously.
        mEditor.clear();
        mEditor.remove(SharedPreferenceKey.USER_NAME.toString());
        mEditor.remove(SharedPreferenceKey.USER_ID.toString());
        mEditor.apply();

    }

}
