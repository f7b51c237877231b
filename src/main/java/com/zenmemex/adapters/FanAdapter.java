/*
 * Renders a list of SearchData people as rows with a name, an optional message, a rounded avatar
 * and two action buttons, and sends the friend, follow and add-people requests those buttons
 * start. Click handlers record the target in strfriendId and the action in urlIndex, then pass the
 * adapter to APIAccess.fetchData as its HttpNetworkBase. httpPost reads both fields to build the
 * matching multipart body in reqEntity and pick the endpoint. httpAfterPost reads urlIndex again
 * to flip the matching flag in arr and redraw. Because that state is shared across the whole
 * adapter, urlIndex and strfriendId must be set before each fetch, and the newest click decides
 * what httpPost sends.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.AddPeopleActivity;
import com.zenmemex.activities.ChatActivity;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.UploadDetailsActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.ProfileContactListItems;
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

/**
 * Both the list adapter and the network callback target, so the UI handlers and the
 * HttpNetworkBase methods share the fields below.
 */
public class FanAdapter extends BaseAdapter implements HttpNetworkBase
{

    private int selectedPosition;

    /**
     * Rebuilt by each param builder and read by the openConnection call right after it, so the
     * builder that ran last decides the request body.
     */
    private MultipartEntity reqEntity;

    private Activity mActivity;
    private Context context;
    private AppPreference mAppPreference;

    private ArrayList<SearchData> arr = new ArrayList<>();

    /**
     * strfriendId is the id of the row last acted on, set by a click handler before every fetch
     * and read by the param builders and the update loops.
     */
    private String strfriendId, strServerKey, strUserID;
    public String ssp, SHARE;

    /**
     * Action selector: 0 addfriend, 1 deletefriend, 2 addpeople, 3 addfollower. It picks both the
     * request in httpPost and the follow-up in httpAfterPost, so it must hold the same value
     * across one fetch.
     */
    private int urlIndex = 0;

    /**
     * Optional note typed in addFriendNotes; value() adds it to the next request body and then
     * sets it back to null.
     */
    private String addFriendNote;
    private static final String TAG = FanAdapter.class.getSimpleName();
    final UtilityMethods methods = UtilityMethods.getInstance();
    /**
     * Written by EditUserInformation.doInBackground and read in its onPostExecute.
     */
    String response = "";

    private Context mContext;

    private PopupWindow popupWindow;


    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * The list reference is kept rather than copied, so outside edits to it show after
     * notifyDataSetChanged.
     */
    public FanAdapter(Context appContext, ArrayList<SearchData> arr)
    {
        context = appContext;
        mActivity = (Activity) appContext;
        mContext = appContext;
        this.arr = arr;
        // Copies mContext into context, so it must run after mContext is assigned above.
        initialiseNormalVariable();
    }

    @Override
    public int getCount()
    {
        // One row per SearchData entry; an empty list shows no rows.
        return arr.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position as an Integer, not the SearchData; handlers read row data from arr
        // by index.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent)
    {
        // Reuses the recycled row and inflates fansearchfeed only when there is none, so every
        // view state below must be set on each call.
        View view1 = v;
        if (view1 == null)
        {
            view1 = View.inflate(mContext, R.layout.fansearchfeed, null);
        }

        ImageView fanImage = (ImageView) view1.findViewById(R.id.imageView1111);
        final TextView fanName = (TextView) view1.findViewById(R.id.textView1);


        final TextView fanMsg = (TextView) view1.findViewById(R.id.msg);
        final ImageButton imgBtn = (ImageButton) view1.findViewById(R.id.btn1);
        final ImageButton imgBtn1 = (ImageButton) view1.findViewById(R.id.btn2);

        Log.d(TAG,"Name: "+arr.get(position).getUsername()+"\tisRequested: "+arr.get(position).isRequested()+"\tisFriend: "+arr.get(position).isFriend());

        // Icon choice: a pending request shows request_sent even if isFriend is true; otherwise
        // friends get the chat icon and everyone else gets add_friend.
        if(!arr.get(position).isRequested()){

            if(!arr.get(position).isFriend()){
                imgBtn.setBackgroundResource(R.drawable.ic_add_friend);
            }else{
                imgBtn.setBackgroundResource(R.drawable.ic_chat_blank_grey);
            }
        }else{
            imgBtn.setBackgroundResource(R.drawable.ic_request_sent);
        }

        Log.d(TAG,"UserId: "+AppPreference.getInstance(mContext).getUserID()+"\tDataId: "+arr.get(position).getId());

        // The signed-in user's own row hides both buttons. INVISIBLE keeps their layout space, and
        // the id match ignores case.
        if (AppPreference.getInstance(mContext).getUserID().equalsIgnoreCase(arr.get(position).getId())) {
            imgBtn.setVisibility(View.INVISIBLE);
            imgBtn1.setVisibility(View.INVISIBLE);
        } else {
            imgBtn.setVisibility(View.VISIBLE);
            imgBtn1.setVisibility(View.VISIBLE);
        }
        // The position travels in the tag so the handler reads the row this view currently shows,
        // even after recycling.
        imgBtn.setTag(position);
        imgBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                int pos = Integer.parseInt(v.getTag().toString());

                // Rows without a pending request either start a friend request or act on an
                // existing friend; rows with one go to the withdraw branch below.
                if (!arr.get(pos).isRequested())
                {

                    strfriendId = arr.get(pos).getId();


                    // urlIndex is chosen from the friend flag first, and the branches below
                    // dispatch on it.
                    if(!arr.get(pos).isFriend()) {
                        urlIndex = 0;
                        AnalyticsTrackers.trackApplicationEvent(mActivity,
                                "fan_screen", "clicked on add friend button", "clicked on add friend button" +
                                        "..player_id.=" + strfriendId, 0f);
                    }else{
                        urlIndex = 1;
                        AnalyticsTrackers.trackApplicationEvent(mActivity,
                                "fan_screen", "clicked on delete friend button", "clicked on delete friend button" +
                                        "..player_id.=" + strfriendId, 0f);
                    }

                    if (urlIndex == 0)
                    {//...Request to Become a Friend

                        if(!arr.get(pos).isFriend()) {
                            // If UtilityMethods.checkValidationValue passes, the note dialog sends
                            // the request. Otherwise non-brand users are sent to
                            // UploadDetailsActivity and no request goes out, while brand users
                            // confirm and then send the request without a note.
                            if (UtilityMethods.checkValidationValue(context)) {

                                addFriendNotes(); //....Notes Popup

                            } else if (!mAppPreference.getUserType().equalsIgnoreCase("brand")) {

                                // Opens the details screen for the signed-in user; both flags are
                                // false.
                                Intent intent = new Intent(mActivity, UploadDetailsActivity.class);
                                intent.putExtra("userId", AppPreference.getInstance(mActivity).getUserID());
                                intent.putExtra("name", AppPreference.getInstance(mActivity).getUserName());
                                intent.putExtra("isFromRegistration", false);
                                intent.putExtra("isFromHomeFeed", false);
                                mContext.startActivity(intent);

                            } else {

                                Log.d(TAG, "Friend: " + arr.get(pos).getUsername());

                                // Brand accounts skip the details screen and the note dialog;
                                // confirming sends addfriend (urlIndex 0) with no note.
                                UtilityMethods.confirmDialog(context, new UtilityMethods.ConfirmationClick() {
                                    @Override
                                    public void onConfirmationClick(boolean confirm) {
                                        if(confirm)
                                            APIAccess.fetchData(FanAdapter.this, mContext, (Activity) mContext);

                                    }
                                });

                            }
                        }else{
                            APIAccess.fetchData(FanAdapter.this, mContext, (Activity) mContext);
                        }
                    }
                    else
                    {//Already a friend: open the chat or remove the friend

                        // Compares the button's current drawable with the chat icon through their
                        // constant states. getView sets that icon for friends with no pending
                        // request, and a match opens the chat. Any other background asks to
                        // confirm removal, and confirming sends deletefriend (urlIndex 1).
                        if (imgBtn.getBackground().getConstantState().equals(mContext.getResources().getDrawable(R.drawable.ic_chat_blank_grey, null).getConstantState())) {

                            Log.d(TAG, "OpenMemberChat - UserName: " + arr.get(pos).getUsername());
                            openMemberChat(arr.get(pos));

                        } else {
                            Log.d(TAG,"Remove Friend: "+arr.get(pos).getUsername());

                            UtilityMethods.customActionDialog(mActivity, new UtilityMethods.ConfirmationClick() {
                                @Override
                                public void onConfirmationClick(boolean confirm) {
                                    if(confirm)
                                        APIAccess.fetchData(FanAdapter.this, mContext, (Activity) mContext);
                                }
                            }, "Connection Cancellation", context.getResources().getString(R.string.sure_disconnect_friend), "Cancel", "Remove");
                        }
                    }


                }
                else
                {
                    // Withdrawing a pending request uses urlIndex 0, so it posts to addfriend. On
                    // a 200 reply, updateRequest flips isRequested from true back to false.
                    strfriendId = arr.get(pos).getId();
                    urlIndex = 0;

                    UtilityMethods.customActionDialog(mActivity, new UtilityMethods.ConfirmationClick() {
                        @Override
                        public void onConfirmationClick(boolean confirm) {
                            if(confirm)
                                APIAccess.fetchData(FanAdapter.this, mContext, (Activity) mContext);
                        }
                    }, "Connection Cancel Request", context.getResources().getString(R.string.sure_withdraw_friend), context.getResources().getString(R.string.no), context.getResources().getString(R.string.yes));
                }


            }
        });

        // The second button opens the follow and remove sheet for this row.
        imgBtn1.setTag(position);
        imgBtn1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Log.d(TAG, "Button State: " + imgBtn1.isEnabled());

                int pos = Integer.parseInt(v.getTag().toString());
                // strfriendId must be set here because the sheet's actions and its analytics read
                // it.
                strfriendId = arr.get(pos).getId();
                showDialog(arr.get(pos));
            }
        });

        // Display name fallback: alias, then full name, then username, then empty. Each is trimmed
        // only for the emptiness test and is shown untrimmed.
        if (!TextUtils.isEmpty(arr.get(position).getAlias().trim()))
        {
            fanName.setText(arr.get(position).getAlias());
        }
        else if (!TextUtils.isEmpty(arr.get(position).getFullName().trim()))
        {
            fanName.setText(arr.get(position).getFullName());
        }
        else if (!TextUtils.isEmpty(arr.get(position).getUsername().trim()))
        {
            fanName.setText(arr.get(position).getUsername());
        }
        else
        {
            fanName.setText("");
        }
        // GONE removes the message line from the layout, so rows without a message are shorter;
        // the text is cleared too because rows are reused.
        if (!TextUtils.isEmpty(arr.get(position).getMsg()))
        {
            fanMsg.setVisibility(View.VISIBLE);
            fanMsg.setText(arr.get(position).getMsg());
        }
        else
        {
            fanMsg.setText("");
            fanMsg.setVisibility(View.GONE);
        }
        String ImageUrl = arr.get(position).getImage();

        // Center-crops, rounds the corners with radius 300 at a 200 by 200 requested size, and
        // caches on disk. The same placeholder is used while loading and on error.
        Glide.with(mContext)
                .load(ImageUrl)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(300)))
                .placeholder(R.drawable.profile_iconn) //default image
                .error(R.drawable.profile_iconn) // image failed to load
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) view1.findViewById(R.id.imageView1111));

        // On FavMyProfileActivity the action button is removed and no row tap handler is attached;
        // the second button stays.
        if (context instanceof FavMyProfileActivity) {
            imgBtn.setVisibility(View.GONE);
        } else {
            view1.setTag(position);
            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Under AddPeopleActivity a row tap adds that person (urlIndex 2). Because
                    // httpAfterPost has no branch for 2, a 200 reply finishes the activity.
                    if (context instanceof AddPeopleActivity) {
                        int pos = Integer.parseInt(view.getTag().toString());
                        strfriendId = arr.get(pos).getId();
                        AddPeopleActivity act = (AddPeopleActivity) context;
                        urlIndex = 2;
                        AnalyticsTrackers.trackApplicationEvent(mActivity, "fan_screen", "clicked on add people button", "clicked on add people button" +
                                " friend...id.=" + strfriendId, 0f);
                        APIAccess.fetchData(FanAdapter.this, mContext, (Activity) mContext);
                    } else {
                        // Tapping your own row opens ProfilePage as your profile; any other row
                        // opens ProfilePageFanTemp with that row's id and player type.
                        if (AppPreference.getInstance(mContext).getUserID().equalsIgnoreCase(arr.get(Integer.parseInt(view.getTag().toString())).getId())) {

                            Intent Profile = new Intent(mContext, ProfilePage.class);
                            Profile.putExtra("isMyProfile", true);
                            Profile.putExtra("subProfileType", (arr.get(Integer.parseInt(view.getTag().toString()))).getPlayerType());
                            Profile.putExtra("profileId", AppPreference.getInstance(mContext).getUserID());
                            AnalyticsTrackers.trackApplicationEvent(mActivity, "fan_screen", "clicked on profile", "clicked on profile to look into own profile" +
                                    "...id.=" + AppPreference.getInstance(mContext).getUserID(), 0f);
                            mContext.startActivity(Profile);

                        } else {
                            Intent fansProfile = new Intent(mContext, ProfilePageFanTemp.class);
                            fansProfile.putExtra("isFan", true);
                            fansProfile.putExtra("subProfileType", (arr.get(Integer.parseInt(view.getTag().toString()))).getPlayerType());
                            fansProfile.putExtra("profileId", (arr.get(Integer.parseInt(view.getTag().toString()))).getId());
                            AnalyticsTrackers.trackApplicationEvent(mActivity, "fan_screen", "clicked on profile", "clicked on profile to look into fan profile" +
                                    "..fan_id.=" + (arr.get(Integer.parseInt(view.getTag().toString()))).getId(), 0f);
                            mContext.startActivity(fansProfile);

                        }
                    }
                }
            });
        }

        return view1;
    }

    /**
     * Fills the country field on a background AsyncTask.
     */
    private void loadData(TextView textview) {
        new LoadingCountryAsynkTask(textview).execute();
    }

    /**
     * Builds a profile-completion dialog (names, gender, birth date, country). On OK it saves
     * through EditUserInformation. The date picker opens at, and is capped at, the moment the
     * popup was built.
     */
    private void openPopup() {

        final Calendar cal = Calendar.getInstance();
        int pYear = cal.get(Calendar.YEAR);
        int pMonth = cal.get(Calendar.MONTH);
        int pDay = cal.get(Calendar.DATE);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_friend_pop);
        final RadioButton maleBt = dialog.findViewById(R.id.maleBt);
        final RadioButton femaleBt = dialog.findViewById(R.id.femaleBt);
        final EditText firstNameEt = dialog.findViewById(R.id.firstNameEt);
        final EditText lastNameEt = dialog.findViewById(R.id.lastNameEt);
        final TextView dobEdit = dialog.findViewById(R.id.dobEt);


        final TextView spinOrigin = dialog.findViewById(R.id.spinOrigin);
        TextView tempText = dialog.findViewById(R.id.infoPublic);
        tempText.setText(context.getResources().getString(R.string.connect_note_txt));
        Button button2 = dialog.findViewById(R.id.cancelBt);
        Button button3 = dialog.findViewById(R.id.okBt);

        // The two radio buttons are kept mutually exclusive by hand, each click setting both
        // states.
        maleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleBt.setChecked(false);
                maleBt.setChecked(true);

            }
        });

        femaleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleBt.setChecked(true);
                maleBt.setChecked(false);

            }
        });

        // The selector writes the chosen id into the static UtilityMethods.selectedCountryId,
        // which OK and updateProfileParam both read later.
        spinOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilityMethods.selectedCountryId = methods.CustomCountrySelector(mContext, spinOrigin, null, null);
            }
        });

        dobEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dpDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int pYear,
                                          int pMonthOfYear, int pDayOfMonth) {

                        // pMonthOfYear is zero-based, hence the +1, and day and month are
                        // zero-padded. For example, day 5 with month index 0 gives a string
                        // starting "05-01-".
                        String str = String.format("%02d-%02d-%04d", pDayOfMonth, (pMonthOfYear + 1), pYear);
                        dobEdit.setText(str);
                    }
                }, pYear, pMonth, pDay);

                // Cancelling the picker clears any earlier date, so OK then fails the empty-field
                // check.
                dpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dobEdit.setText("");
                    }
                });

                dpDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());

                dpDialog.show();
            }
        });

        // Prefills the shared country id from preferences only when one is stored; otherwise the
        // selectedCountryId set earlier is kept.
        if (!TextUtils.isEmpty(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), "")))
            UtilityMethods.selectedCountryId = AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), "0");

        firstNameEt.setText(AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.FNAME.toString(), ""));
        lastNameEt.setText(AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.LNAME.toString(), ""));
        dobEdit.setHint("Date of birth");
        loadData(spinOrigin);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String f_name = firstNameEt.getText().toString().trim();
                String l_name = lastNameEt.getText().toString().trim();
                String dob = dobEdit.getText().toString().trim();
                String country = UtilityMethods.selectedCountryId;

                String gendername = "";

                if (maleBt.isChecked()) {
                    gendername = context.getResources().getString(R.string.male);

                } else if (femaleBt.isChecked()) {
                    gendername = context.getResources().getString(R.string.female);

                }
                // Every field is required: empty names, no gender, an empty date or country id "0"
                // give a toast and keep the dialog open.
                if (f_name.equalsIgnoreCase("") || l_name.equalsIgnoreCase("") || gendername.equalsIgnoreCase("") || dob.equalsIgnoreCase("") || country.equalsIgnoreCase("0")) {
                    UtilityMethods.showToast(context, "Please fill in all fields.");

                } else {
                    dialog.dismiss();


                    // The dialog closes first, then the save runs under its own progress dialog.
                    new EditUserInformation(f_name,
                            l_name,
                            gendername,
                            dob,
                            country).execute();


                }
            }
        });

        dialog.show();
    }


    /**
     * Builds the edit-profile body; only the names are encoded as UTF-8. Country comes from
     * UtilityMethods.selectedCountryId. On an exception it only logs, and reqEntity keeps whatever
     * it held when the error occurred.
     */
    private void updateProfileParam(String fname, String lname, String dob, String gendername) {
        try {
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("firstName", new StringBody(fname, Charset.forName("UTF-8")));
            reqEntity.addPart("lastName", new StringBody(lname, Charset.forName("UTF-8")));
            reqEntity.addPart("birthday", new StringBody(dob));
            reqEntity.addPart("gender", new StringBody(gendername));
            reqEntity.addPart("id", new StringBody(AppPreference.getInstance(context).getUserID()));
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("country", new StringBody(UtilityMethods.selectedCountryId));


        } catch (Exception e) {
            Log.e(TAG, "Error: " + e);
        }

    }

    /**
     * Posts the profile edit off the UI thread and hands the reply to saveData on the UI thread.
     */
    public class EditUserInformation extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String fname, lname, gendername, dob, country;


        public EditUserInformation(String fname, String lname, String gendername, String dob, String country) {
            this.fname = fname;
            this.lname = lname;
            this.gendername = gendername;
            this.dob = dob;
            this.country = country;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            // The body must be built before openConnection reads reqEntity. Foundation accounts
            // post to editfoundations, all others to edituser.
            updateProfileParam(fname, lname, dob, gendername);
            if (mAppPreference.getUserType().equalsIgnoreCase("foundations"))
                response = APIAccess.openConnection("https://api.example/api/editfoundations", reqEntity, context);
            else
                response = APIAccess.openConnection("https://api.example/api/edituser", reqEntity, context);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissal comes first so a parse failure in saveData still frees the screen.
            progressDialog.dismiss();
            Log.d(TAG, "Response Edit Profile :" + response);
            saveData(response);

        }
    }

    /**
     * Parses the reply as Profile and stores it globally and in preferences, including the user id
     * and secondary email.
     */
    private void saveData(String response) {
        Gson gson = new Gson();
        try {

            Profile data = gson.fromJson(response, Profile.class);
            ZenmemexApplication.mProfileData = data;
            Data modelData = data.getData();
            String userId = modelData.getUserId();

            String email = modelData.getSecondEmail();


            AppPreference.getInstance(context).setUserID(userId);
            AppPreference.getInstance(context).setEmail_ID(email);
            UtilityMethods.saveMyProfileData(modelData, context);

            // Then re-runs whichever request urlIndex currently names, through httpPost.
            APIAccess.fetchData(this, mContext, (Activity) mContext);

        } catch (Exception e) {
            // Malformed JSON or a missing data block throws here; it is only printed, so nothing
            // is saved and no request follows.
            e.printStackTrace();
        }
    }


    /**
     * Runs methods.loadCountry for the given field; the no-argument constructor leaves spinOrigin
     * null.
     */
    public class LoadingCountryAsynkTask extends AsyncTask<Void, Void, Void> {
        TextView spinOrigin;

        public LoadingCountryAsynkTask() {

        }

        public LoadingCountryAsynkTask(TextView spinOrigin) {
            this.spinOrigin = spinOrigin;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // loadCountry runs in doInBackground, off the UI thread.
            methods.loadCountry(mContext, spinOrigin);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


    /**
     * context is reassigned from mContext, and the preference singleton is cached for the param
     * builders and the user type checks.
     */
    private void initialiseNormalVariable()
    {
        context = mContext;
        mAppPreference = AppPreference.getInstance(context);
    }


    /**
     * addpeople body: the signed-in user, requestType "android", and strfriendId sent as peopleId.
     */
    private void addPeopleParam()
    {
        try
        {
            StringBody userId = new StringBody(mAppPreference.getUserID());
            StringBody requestType = new StringBody("android");
            StringBody friendId = new StringBody(strfriendId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("peopleId", friendId);

        }
        catch (Exception e)
        {
            Log.e(TAG, "Error: " + e);
        }
    }


    /**
     * Shared body for addfriend and deletefriend: user, friend id and requestType, plus the note
     * when one is pending.
     */
    public void value()
    {
        try
        {
            StringBody userId = new StringBody(mAppPreference.getUserID());
            StringBody requestType = new StringBody("android");
            StringBody friendId = new StringBody(strfriendId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("friendId", friendId);
            reqEntity.addPart("requestType", requestType);


            /*
             * Notes Begins
             * if Empty Block Ignored
             */

            if(addFriendNote!=null && !addFriendNote.equalsIgnoreCase("")){
                Log.d(TAG,"Friend Note: "+addFriendNote);
                StringBody message = new StringBody(addFriendNote);
                reqEntity.addPart("message", message);
                // Clearing it means the note goes with exactly one request and not with a later
                // delete or add.
                addFriendNote = null;
            }

            Log.d(TAG,"Request UserId: "+mAppPreference.getUserID());
            Log.d(TAG,"Request FriendId: "+strfriendId);
            //...Notes Ends
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error: " + e);
        }
    }


    /**
     * Used for both the Follow and Unfollow sheet entries. The body is the same either way, and on
     * success updateFollowed flips isFollowedBy on the client.
     */
    public void addFollowerParam()
    {
        try
        {
            StringBody userId = new StringBody(mAppPreference.getUserID());
            StringBody friendId = new StringBody(strfriendId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("followingId", friendId);
            reqEntity.addPart("requestType", new StringBody("android"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Each branch rebuilds reqEntity right before opening the connection, so the body always
     * matches the chosen endpoint.
     */
    @Override
    public String httpPost()
    {
        String result = "";
        if (urlIndex == 0)
        {
            value();
            result = APIAccess.openConnection("https://api.example/api/addfriend", reqEntity, context);
        }
        else if (urlIndex == 1)
        {
            value();
            result = APIAccess.openConnection("https://api.example/api/deletefriend", reqEntity, context);
        }
        else if (urlIndex == 2)
        {
            addPeopleParam();
            result = APIAccess.openConnection("https://api.example/api/addpeople", reqEntity, context);
        }
        else if (urlIndex == 3)
        {
            addFollowerParam();
            result = APIAccess.openConnection("https://api.example/api/addfollower", reqEntity, context);
        }
        // Any urlIndex outside 0 to 3 sends nothing and returns "".
        return result;
    }


    @Override
    public String httpAfterPost(String httpResult)
    {
        // An empty or null reply leaves the list unchanged and shows no message.
        if (TextUtils.isEmpty(httpResult))
        {
            return "";
        }

        // Gson throws on a reply that is not JSON; nothing here catches it.
        GenericWrapper mCommonResponse = new Gson().fromJson(httpResult, GenericWrapper.class);

        if (mCommonResponse.getResponseCode().equalsIgnoreCase("200"))
        {

            // On "200" the action named by urlIndex is mirrored in the list: 0 flips requested, 1
            // flips friend, 3 flips followed. Anything else (addpeople) finishes the hosting
            // activity.
            if (urlIndex == 0)
                updateRequest();
            else if (urlIndex == 1)
                updateFriend();
            else if (urlIndex == 3)
                updateFollowed();
            else
                ((Activity) context).finish();
        }
        else
        {
            // Any other response code shows the server's message as a toast, and the list is left
            // unchanged.
            Toast.makeText(context, mCommonResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
        }

        return null;
    }


    /*
     * Block Change the State to Isrequested
     */

    private void updateRequest()
    {

        // Flips every entry whose id matches strfriendId, ignoring case, so duplicate ids all
        // change, then redraws the icons.
        for (int i = 0; i < arr.size(); i++)
        {
            if (strfriendId.equalsIgnoreCase(arr.get(i).getId()))
            {
                arr.get(i).setRequested(!arr.get(i).isRequested());
            }
        }

        notifyDataSetChanged();
    }

    private void updateFriend()
    {
        // Same id match as updateRequest, flipping isFriend after a deletefriend success.
        for (int i = 0; i < arr.size(); i++)
        {
            if (strfriendId.equalsIgnoreCase(arr.get(i).getId()))
            {
                arr.get(i).setFriend(!arr.get(i).isFriend());
            }
        }

        notifyDataSetChanged();
    }

    private void updateFollowed()
    {
        // Same id match, flipping isFollowedBy after an addfollower success.
        for (int i = 0; i < arr.size(); i++)
        {
            if (strfriendId.equalsIgnoreCase(arr.get(i).getId()))
            {
                arr.get(i).setFollowedBy(!arr.get(i).isFollowedBy());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Shows the note dialog; OK stores any text in addFriendNote and sends the request with the
     * urlIndex set by the caller (0). Cancel sends nothing.
     */
    private void addFriendNotes()
    {
        try
        {
            final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.add_friend_req_notes, null);
            dialog.setContentView(view);
            dialog.show();

            final EditText notesEditText = view.findViewById(R.id.dialog_addfriend_notes_edit_text);
            final TextView notesTextCount = view.findViewById(R.id.notes_text_count);

            notesEditText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Shows the live length, for example "12/150" after twelve characters; this
                    // listener only displays the count.
                    notesTextCount.setText(String.valueOf(s.length()) + "/150");
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            Button addFriendOKBtn = view.findViewById(R.id.addFriendOKBtn);
            Button addFriendCancelBtn = view.findViewById(R.id.addFriendCancelBtn);

            addFriendOKBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // An empty note leaves addFriendNote untouched, which is null after the
                    // previous value() call.
                    if(!notesEditText.getText().toString().isEmpty()){

                        addFriendNote = notesEditText.getText().toString();

                    }

                    dialog.dismiss();
                    APIAccess.fetchData(FanAdapter.this, mContext, (Activity) mContext);

                }
            });

            addFriendCancelBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Opens a one-to-one chat, using the full name when present and the username otherwise, with
     * the unread count set to 0.
     */
    private void openMemberChat(SearchData data){

        Log.d(TAG,"Normal Chat !!");

        Intent intent = new Intent(mContext,ChatActivity.class);
        intent.putExtra("iMaGeUrL", data.getImage());
        intent.putExtra("isGroup", false);
        intent.putExtra("name", !TextUtils.isEmpty(data.getFullName()) ? data.getFullName() : data.getUsername());
        intent.putExtra("recipientid", data.getId());
        intent.putExtra("unreadMsgCount", 0);

        mContext.startActivity(intent);
    }


    /**
     * Builds the bottom sheet for the second button. The order of entries depends on isFriend, and
     * the click handler maps positions using the same flag.
     */
    private void showDialog(final SearchData data)
    {
        try
        {

            ArrayList<ProfileContactListItems> items = new ArrayList<>();



            // For friends "Remove" comes first at position 0, and Follow or Unfollow follows at 1;
            // for others the follow entry is the only one, at 0.
            if(data.isFriend())
                items.add(new ProfileContactListItems(R.drawable.ic_remove_friend, context.getString(R.string.remove_as_friend),
                        context.getString(R.string.remove_friend_desc), "", false));


            if (!data.isFollowedBy())
                items.add(new ProfileContactListItems(R.drawable.ic_follow, context.getString(R.string.follow_text),
                        context.getString(R.string.follow_text_desc), "", false));
            else
                items.add(new ProfileContactListItems(R.drawable.ic_unfollow, context.getString(R.string.un_follow_text),
                        context.getString(R.string.unfollow_text_desc), "", false));

            ProfileContactsAdapter profileContactsAdapter = new ProfileContactsAdapter(context, items);

            int padding=(int) mContext.getResources().getDimension(R.dimen.margin_8);


            DialogPlus.newDialog(mContext)
                    .setContentHolder(new ListHolder())
                    .setAdapter(profileContactsAdapter)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                            dialog.dismiss();

                            // The friend check is done again here with the same data object, so
                            // the positions match the list built above.
                            if(data.isFriend()) {

                                if (position == 0) {

                                    Log.d(TAG, "Remove UserName: " + data.getUsername());

                                    urlIndex = 1;
                                    // strfriendId here was set by the second button's click
                                    // handler before this sheet opened.
                                    AnalyticsTrackers.trackApplicationEvent(mActivity, "fan_screen", "clicked on delete friend button", "clicked on delete friend button..player_id.=" + strfriendId, 0f);
                                    APIAccess.fetchData(FanAdapter.this, mContext, (Activity) mContext);
                                } else if (position == 1) {

                                    Log.d(TAG, "Follow/UnFollow: " + data.getUsername());

                                    urlIndex = 3;
                                    APIAccess.fetchData(FanAdapter.this, mContext, (Activity) mContext);

                                }

                            }else{

                                if(position == 0){

                                    Log.d(TAG, "Follow/UnFollow: " + data.getUsername());

                                    urlIndex = 3;
                                    APIAccess.fetchData(FanAdapter.this, mContext, (Activity) mContext);
                                }
                            }

                        }
                    })
                    .setGravity(Gravity.BOTTOM)
                    .setExpanded(false)
                    .setCancelable(true)
                    .setPadding(padding, padding, padding, padding)
                    .create().show();

        }

        catch (Resources.NotFoundException e)
        {
            // Only a missing resource is caught; it is printed and no sheet is shown.
            e.printStackTrace();
        }
    }

}
