/*
 * Binds a list of SearchData people into rows that show a name, a message, a rounded avatar and a
 * friend button, and sends add, remove or add-people requests for them. A click records the chosen
 * person in strPeopleId and the action in urlIndex, then passes the adapter itself to
 * APIAccess.fetchData as the HttpNetworkBase. httpPost reads those two fields to pick an endpoint
 * and build the body, and httpAfterPost reads urlIndex again to choose the follow-up. Because
 * these fields are shared, each click overwrites the state of the previous request. A second path,
 * openPopup, collects name, gender, birth date and country, posts them through
 * EditUserInformation, saves the returned profile and then calls fetchData again with the same
 * shared fields.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.AddPeopleActivity;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.searchdata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.Profile;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ProjectPeopleAdapter extends BaseAdapter implements
        HttpNetworkBase {
    private final String TAG = ProjectPeopleAdapter.class.getSimpleName();
    /**
     * Shared UtilityMethods instance used for the country selector and for loading the country
     * list.
     */
    final UtilityMethods methods = UtilityMethods.getInstance();
    /**
     * mContext and cxt end up holding the same context; initialiseNormalVariable copies cxt into
     * mContext again.
     */
    private Context mContext, cxt;
    private LayoutInflater inflater;
    /**
     * Holds the edituser reply; EditUserInformation writes it in its background step and reads it
     * in onPostExecute.
     */
    String response = "";
    private ArrayList<SearchData> arr;
    /**
     * Request body for the next post, rebuilt by addPeopleParam or updateProfileParam just before
     * each send.
     */
    private MultipartEntity reqEntity;
    private int selectedPosition;
    private String strUserID, strServerKey;
    String strRequestType, strPeopleId;
    /**
     * Selects the request: 0 adds a friend, 1 removes one, and 2 is a row tap in
     * AddPeopleActivity; httpPost picks the endpoint from it and httpAfterPost picks the
     * follow-up.
     */
    private int urlIndex = 0;
    PopupWindow popupWindow;
    AppPreference mAppPreference;
    private Activity mActivity;
    public String SHARE;
    public String ssp;

    /**
     * The context is cast to Activity here and again in the click handlers, so it must be an
     * Activity or construction throws ClassCastException.
     */
    public ProjectPeopleAdapter(Context context, ArrayList<SearchData> arrrrr) {
        mContext = context;
        this.mActivity = (Activity) context;
        cxt = context;
        arr = arrrrr;

        initialiseNormalVariable();
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the SearchData, so getItem callers receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View views, final ViewGroup parent) {

        View v = views;

        // Recycled rows are reused as they are; the icon, button visibility, texts and image below
        // are all set again on each bind, so values from another position do not linger.
        if (v == null) {
            v = View.inflate(cxt, R.layout.fansearchfeed, null);
        }

        ImageView civ = (ImageView) v.findViewById(R.id.imageView1111);
        TextView t1 = (TextView) v.findViewById(R.id.textView1);
        TextView t2 = (TextView) v.findViewById(R.id.msg);
        ImageButton ib = (ImageButton) v.findViewById(R.id.btn1);

        // A pending request shows the sent icon whatever isFriend says; otherwise friends get the
        // remove icon and everyone else gets the add icon.
        if (!arr.get(position).isRequested()) {
            if (!arr.get(position).isFriend()) {
                ib.setBackgroundResource(R.drawable.ic_add_friend);
            } else {
                ib.setBackgroundResource(R.drawable.ic_remove_friend);

            }
        } else {
            ib.setBackgroundResource(R.drawable.ic_request_sent);
        }
        final String u = (AppPreference.getInstance(cxt).getUserID());
        // The signed-in user's own row hides the button but keeps its space (INVISIBLE); the IDs
        // are compared ignoring case.
        if (u.equalsIgnoreCase(arr.get(position).getId())) {
            ib.setVisibility(View.INVISIBLE);
        } else {
            ib.setVisibility(View.VISIBLE);

        }

        // The position travels in the tag and is parsed back in onClick to find the row.
        ib.setTag(position);
        ib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                // Rows with a pending request ignore the tap: no field changes and nothing is
                // sent.
                if (!arr.get(pos).isRequested()) {

                    strPeopleId = arr.get(pos).getId();

                    // Example: isFriend false gives urlIndex 0 and the addpeople endpoint; after a
                    // 200 reply updateProjectPeople sets isFriend to true, so the next bind shows
                    // the remove icon and the next tap uses urlIndex 1.
                    if (!arr.get(pos).isFriend()) {
                        urlIndex = 0;
                        AnalyticsTrackers
                                .trackApplicationEvent(
                                        mActivity,
                                        "fan_screen",
                                        "clicked on add friend button",
                                        "clicked on add friend button"
                                                + "..player_id" + "."
                                                + "="
                                                + strPeopleId,
                                        0.0f);
                    } else {
                        urlIndex = 1;
                        AnalyticsTrackers
                                .trackApplicationEvent(
                                        mActivity,
                                        "fan_screen",
                                        "clicked on delete friend button",
                                        "clicked on delete friend button"
                                                + "..player_id" + "."
                                                + "="
                                                + strPeopleId,
                                        0.0f);
                    }

                    // Every branch below makes the same fetchData call; checkValidationValue only
                    // decides whether a debug line with the user type is logged.
                    if (urlIndex == 0) {

                        if (!arr.get(pos).isFriend()) {
                            if (UtilityMethods.checkValidationValue(mContext)) {
                                APIAccess.fetchData(ProjectPeopleAdapter.this,
                                        cxt, (Activity) cxt);
                            } else {
                                Log.d(TAG,
                                        "Profile Incomplete & User Type: "
                                                + mAppPreference.getUserType());
                                APIAccess.fetchData(ProjectPeopleAdapter.this,
                                        cxt, (Activity) cxt);
                            }
                        } else {
                            APIAccess.fetchData(ProjectPeopleAdapter.this,
                                    cxt, (Activity) cxt);
                        }

                    } else {
                        APIAccess.fetchData(ProjectPeopleAdapter.this, cxt,
                                (Activity) cxt);
                    }
                }
            }

        });


        // The full name is preferred and the username is the fallback; when both are blank the
        // label is cleared.
        if (!TextUtils.isEmpty(arr.get(position).getFullName().trim())) {
            t1.setText(arr.get(position).getFullName());

        } else if (!TextUtils.isEmpty(arr.get(position).getUsername().trim())) {
            t1.setText(arr.get(position).getUsername());
        } else {
            t1.setText("");
        }
        t2.setText(arr.get(position).getMsg());

        // Glide center-crops the avatar, rounds its corners with a radius of 300, requests a 200
        // by 200 size and shows profile_iconn both while loading and on error.
        Glide.with(cxt).load(arr.get(position).getImage())
                .apply(new RequestOptions().transform(new CenterCrop(), new
                        RoundedCorners(300)))
                .placeholder(R.drawable.profile_iconn)
                .error(R.drawable.profile_iconn).override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) v.findViewById(R.id.imageView1111));
        // In FavMyProfileActivity the button is removed from the layout and no row click listener
        // is installed.
        if (mContext instanceof FavMyProfileActivity) {
            ib.setVisibility(View.GONE);
        } else {
            v.setTag(position);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // In AddPeopleActivity a row tap sends an add-people request instead of
                    // opening a profile.
                    if (mContext instanceof AddPeopleActivity) {
                        int pos = Integer.parseInt(v.getTag().toString());
                        strPeopleId = arr.get(pos).getId();
                        AddPeopleActivity addpeople = ((AddPeopleActivity) mContext);

                        // urlIndex 2 makes httpPost call addpeople, and in httpAfterPost it falls
                        // to the default branch, which finishes the hosting activity.
                        urlIndex = 2;
                        AnalyticsTrackers
                                .trackApplicationEvent(
                                        mActivity,
                                        "fan_screen",
                                        "clicked on add people button",
                                        "clicked on add people button"
                                                + " friend" + "..."
                                                + "id" + "."
                                                + "="
                                                + strPeopleId,
                                        0.0f);
                        APIAccess.fetchData(ProjectPeopleAdapter.this, cxt,
                                (Activity) cxt);
                    } else {
                        // Tapping one's own row opens ProfilePage with isMyProfile and the stored
                        // user ID; any other row opens it with isFan and that person's ID. Both
                        // pass the row's player type as subProfileType.
                        if (AppPreference.getInstance(cxt).getUserID()
                                .equalsIgnoreCase(
                                        arr.get(
                                                Integer.parseInt(v.getTag()
                                                        .toString())).getId())) {

                            Intent in = new Intent(cxt, ProfilePage.class);
                            in.putExtra("isMyProfile", true);
                            in.putExtra("subProfileType",
                                    arr.get(Integer.parseInt(v.getTag().toString()))
                                            .getPlayerType());
                            in.putExtra("profileId",
                                    AppPreference.getInstance(cxt).getUserID());
                            AnalyticsTrackers
                                    .trackApplicationEvent(
                                            mActivity,
                                            "fan_screen",
                                            "clicked on profile",
                                            "clicked on profile to look into own profile"
                                                    + "...id" + "."
                                                    + "="
                                                    + AppPreference.getInstance(cxt).getUserID(),
                                            0.0f);
                            cxt.startActivity(in);
                        } else {


                            Intent in = new Intent(cxt, ProfilePage.class);
                            in.putExtra("isFan", true);
                            in.putExtra("subProfileType",
                                    arr.get(Integer.parseInt(v.getTag().toString()))
                                            .getPlayerType());
                            in.putExtra("profileId",
                                    arr.get(Integer.parseInt(v.getTag().toString()))
                                            .getId());
                            AnalyticsTrackers
                                    .trackApplicationEvent(
                                            mActivity,
                                            "fan_screen",
                                            "clicked on profile",
                                            "clicked on profile to look into fan profile"
                                                    + "..fan_id" + "."
                                                    + "="
                                                    + arr.get(Integer.parseInt(v.getTag().toString())).getId(),
                                            0.0f);
                            cxt.startActivity(in);
                        }
                    }
                }
            });
        }

        return v;
    }


    /**
     * Fills the country view on a background thread through LoadingCountryAsynkTask.
     */
    private void loadData(TextView spinOriginn) {
        new LoadingCountryAsynkTask(spinOriginn).execute();
    }

    /**
     * Shows a dialog asking for first and last name, gender, birth date and country, prefilled
     * from preferences where a value is stored. OK proceeds only when every field is filled and a
     * country other than "0" is selected.
     */
    private void openPopup() {

        int mYear, mMonth, mDay;
        // Use the current date as the default date in the picker

        final Calendar cal = Calendar.getInstance();
        // Today's date seeds the date picker, and cal also becomes its upper bound, so no future
        // birth date can be picked.
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        final Dialog dialogg = new Dialog(mContext);
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg.setContentView(R.layout.add_friend_pop);
        final RadioButton maleBt = (RadioButton) dialogg.findViewById(R.id.maleBt);
        final RadioButton femaleBt = (RadioButton) dialogg.findViewById(R.id.femaleBt);
        final EditText firstNameEt = (EditText) dialogg.findViewById(R.id.firstNameEt);
        final EditText lastNameEt = (EditText) dialogg.findViewById(R.id.lastNameEt);
        final TextView DOBEdit = (TextView) dialogg.findViewById(R.id.dobEt);
        final TextView spinOrigin = (TextView) dialogg.findViewById(R.id.spinOrigin);
        final TextView infoTxt = (TextView) dialogg.findViewById(R.id.infoPublic);
        infoTxt.setText("To connect with other users you need to add more information about yourself.");
        final Button button2 = (Button) dialogg.findViewById(R.id.cancelBt);
        final Button button3 = (Button) dialogg.findViewById(R.id.okBt);
        // The two radio buttons are kept mutually exclusive by hand: each click checks itself and
        // unchecks the other.
        maleBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                femaleBt.setChecked(false);
                maleBt.setChecked(true);
            }

        });
        femaleBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                femaleBt.setChecked(true);
                maleBt.setChecked(false);
            }

        });
        spinOrigin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selector's return value becomes the shared UtilityMethods.selectedCountryId,
                // which the OK check validates and updateProfileParam sends.
                UtilityMethods.selectedCountryId = methods.CustomCountrySelector(cxt, spinOrigin, null, null);
            }

        });

        DOBEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Default values for the DatePicker Widget
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1: picking 5 March 2001 gives
                        // monthOfYear 2 and the text "05-03-2001".
                        DOBEdit.setText(String.format("%02d-%02d-%04d", dayOfMonth, (monthOfYear + 1), year));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the picker clears the date, so a later OK is rejected until a
                        // date is picked.
                        DOBEdit.setText("");
                    }
                });
                datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                datePickerDialog.show();


            }
        });

        // A stored country ID replaces the shared selection only when that preference is
        // non-empty; otherwise selectedCountryId keeps its earlier value.
        if (!TextUtils.isEmpty(AppPreference.getInstance(cxt).getString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), ""))) {
            UtilityMethods.selectedCountryId = AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), "0");
        }

        firstNameEt.setText(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.FNAME.toString(), ""));
        lastNameEt.setText(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.LNAME.toString(), ""));
        DOBEdit.setHint("Date of birth");
        loadData(spinOrigin);


        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogg.dismiss();

            }

        });
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String fNameStr = firstNameEt.getText().toString().trim();
                String lNameStr = lastNameEt.getText().toString().trim();
                String DobStr = DOBEdit.getText().toString().trim();
                // The country comes from the shared static rather than from the view, so it
                // reflects the last selector choice or the stored preference.
                String countryId = UtilityMethods.selectedCountryId;
                String genderString = "";
                // Gender stays empty when neither button is checked, and that fails the check
                // below.
                if (maleBt.isChecked()) {
                    genderString = mContext.getResources().getString(R.string.male);
                } else if (femaleBt.isChecked()) {
                    genderString = mContext.getResources().getString(R.string.female);
                }
                // Example: names and date filled and male checked, but selectedCountryId "0",
                // shows the toast and leaves the dialog open.
                if (!fNameStr.equalsIgnoreCase("")
                        && !lNameStr.equalsIgnoreCase("")
                        && !genderString.equalsIgnoreCase("")
                        && !DobStr.equalsIgnoreCase("")
                        && !countryId.equalsIgnoreCase("0")) {
                    // The dialog closes before the update starts; EditUserInformation then shows
                    // its own progress dialog.
                    dialogg.dismiss();
                    new EditUserInformation(fNameStr, lNameStr, genderString, DobStr, countryId).execute();
                } else {
                    UtilityMethods.showToast(mContext, "Please fill all fields");

                }

            }

        });
        dialogg.show();
    }


    /**
     * Builds the multipart edituser body in reqEntity. The names are encoded as UTF-8 and the
     * other parts are built without an explicit charset; id is the stored user ID and requestType
     * is "android".
     */
    private void updateProfileParam(String firstNameStr, String lastNameStr, String dobStr, String strGender) {
        try {

            StringBody strRequestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("firstName", new StringBody(firstNameStr, Charset.forName("UTF-8")));
            reqEntity.addPart("lastName", new StringBody(lastNameStr, Charset.forName("UTF-8")));
            reqEntity.addPart("birthday", new StringBody(dobStr));
            reqEntity.addPart("gender", new StringBody(strGender));
            reqEntity.addPart("id", new StringBody(AppPreference.getInstance(mContext).getUserID()));
            reqEntity.addPart("requestType", strRequestType);
            // The country is read from UtilityMethods.selectedCountryId at build time rather than
            // from a parameter.
            reqEntity.addPart("country", new StringBody(UtilityMethods.selectedCountryId));
        } catch (Exception ex) {
            System.out.println("err" + ex);
        }
    }

    /**
     * Parses the edituser reply as a Profile, publishes it in ZenmemexApplication.mProfileData,
     * stores the user ID and second email in preferences and saves the profile data. It then calls
     * fetchData again, so the request is built from whatever urlIndex and strPeopleId the last
     * click left.
     */
    private void saveData(String response) {

        Gson gson;
        gson = new Gson();
        Profile profile;
        try {
            profile = gson.fromJson(response, Profile.class);
            ZenmemexApplication.mProfileData = profile;
            Data dd = profile.getData();
            String userId = dd.getUserId();
            String email = dd.getSecondEmail();
            AppPreference.getInstance(mContext).setUserID(userId);
            AppPreference.getInstance(mContext).setEmail_ID(email);
            UtilityMethods.saveMyProfileData(dd, mContext);
            APIAccess.fetchData(ProjectPeopleAdapter.this, cxt, (Activity) cxt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Runs methods.loadCountry for the given TextView off the main thread; onPreExecute and
     * onPostExecute only call super. The no-argument constructor leaves spinOriginn null.
     */
    public class LoadingCountryAsynkTask extends AsyncTask<Void, Void, Void> {

        TextView spinOriginn;

        public LoadingCountryAsynkTask() {
            super();
        }

        public LoadingCountryAsynkTask(TextView spinOriginn) {
            this.spinOriginn = spinOriginn;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... params) {
            methods.loadCountry(cxt, spinOriginn);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

        }
    }


    /**
     * Shows a progress dialog, posts the profile to edituser in the background, then dismisses the
     * dialog and hands the reply to saveData on the main thread.
     */
    public class EditUserInformation extends AsyncTask<Void, Void, Void> {

        String firstName, lastName, gendername, dob, country;
        ProgressDialog progressDialog;

        public EditUserInformation(String fName, String lName, String gender, String dobStr, String count) {
            firstName = fName;
            lastName = lName;
            gendername = gender;
            dob = dobStr;
            country = count;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getResources().getString(R.string.please_wait));
            // The dialog cannot be dismissed by back or an outside touch, so it stays up until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            updateProfileParam(firstName, lastName, dob, gendername);

            // The reply goes into the adapter-wide response field, which onPostExecute reads after
            // this step finishes.
            response = APIAccess.openConnection("https://app-backend.example/api/edituser", reqEntity, mContext);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.d("FanAdapter:", "Responce Edit Profile :" + response);
            saveData(response);
        }
    }

    /**
     * Copies cxt into mContext again and caches the AppPreference instance that addPeopleParam and
     * the profile-incomplete log use.
     */
    private void initialiseNormalVariable() {
        // Initializing the Context from the Activity.
        mContext = cxt;

        // Initializing the AppPreference
        mAppPreference = AppPreference.getInstance(mContext);

    }

    /**
     * Builds the body shared by addpeople and removepeople: the stored user ID, strPeopleId from
     * the last click, and requestType "android". strPeopleId must be set first, and the click
     * handlers set it before calling fetchData.
     */
    private void addPeopleParam() {
        strRequestType = "android";

        try {

            StringBody userId = new StringBody(
                    mAppPreference.getUserID());
            StringBody strRequestType1 = new StringBody(
                    strRequestType);

            StringBody playerID = new StringBody(strPeopleId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("peopleId", playerID);
            reqEntity.addPart("requestType", strRequestType1);

        } catch (Exception ex) {
            System.out.println("err" + ex);
        }
    }

    /**
     * The body is rebuilt on each call, so reqEntity matches the current strPeopleId; adding and
     * removing differ only in the endpoint.
     */
    @Override
    public String httpPost() {

        String strResponse = "";
        // The endpoint depends on urlIndex (0 and 2 add, 1 removes); any other value sends nothing
        // and returns "".
        switch (urlIndex) {
            case 0:
            case 2:
                addPeopleParam();
                strResponse = APIAccess
                        .openConnection(
                                "https://app-backend.example/api/addpeople",
                                reqEntity,
                                mContext);
                break;
            case 1:

                addPeopleParam();
                strResponse = APIAccess
                        .openConnection(
                                "https://app-backend.example/api/removepeople",
                                reqEntity,
                                mContext);
                break;
        }
        return strResponse;
    }

    /**
     * An empty reply returns "" without parsing; otherwise the JSON is read as GenericWrapper and
     * its response code is compared with the string "200".
     */
    @Override
    public String httpAfterPost(String strResult) {

        if (TextUtils.isEmpty(strResult)) {
            return "";
        }
        GenericWrapper crsp = new Gson().fromJson(strResult,
                GenericWrapper.class);
        // On success, urlIndex 0 or 1 updates the friend flag locally; any other value finishes
        // the hosting activity.
        if (crsp.getResponseCode().equalsIgnoreCase("200")) {

            switch (urlIndex) {
                case 0:
                case 1:
                    updateProjectPeople();
                    break;

                default:
                    ((Activity) mContext).finish();
                    break;

            }

        } else {
            // Any other code shows the server's message as a short toast and leaves the list
            // unchanged.
            Toast.makeText(mContext, crsp.getResponseMessage(),
                    Toast.LENGTH_SHORT).show();

        }
        // Returns null after a parsed reply, while the empty-reply path returns "".
        return null;
    }

    /**
     * Toggles isFriend on every row whose ID matches strPeopleId ignoring case, with no early
     * exit, so duplicate entries for one person all change. notifyDataSetChanged then rebinds the
     * rows so their icons update. For example, a friend row after a successful removepeople
     * becomes isFriend false and shows the add icon; isRequested is never changed here.
     */
    private void updateProjectPeople() {


        for (int i = 0; i < arr.size(); i++) {

            if (strPeopleId
                    .equalsIgnoreCase(arr.get(i).getId())) {
                if (!arr.get(i).isFriend()) {

                    arr.get(i).setFriend(true);
                } else {
                    arr.get(i).setFriend(false);
                }

            }

        }

        notifyDataSetChanged();
    }
}
