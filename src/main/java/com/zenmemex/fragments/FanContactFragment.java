/*
 * Shows the action row on another user's profile (connect, follow, chat and call) and turns each
 * tap into a dialog, a Sinch call screen or a multipart POST. The field urlIndex picks both the
 * request httpPost sends and the branch httpAfterPost runs, so it has to hold the right value
 * whenever APIAccess.fetchData is called. After a successful change request, urlIndex is switched
 * to 3 and the profile is fetched again; that reply refreshes profileData, the host page and the
 * button labels through setView. A user whose own profile fails
 * UtilityMethods.checkValidationValue is first asked for name, gender, birth date and country,
 * which are posted to edituser before the friend request goes out. setView must run before any
 * tap, since every handler reads profileData.
 */
package com.zenmemex.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sinch.android.rtc.MissingPermissionException;
import com.sinch.android.rtc.calling.Call;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivityLight;
import com.zenmemex.activities.ChatActivity;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.sinch.CallScreenActivity;
import com.zenmemex.sinch.VideoCallScreenActivity;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.Profile;

import java.nio.charset.Charset;
import java.util.Calendar;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;

/**
 * Implements HttpNetworkBase so APIAccess.fetchData can be handed this fragment: httpPost sends
 * the request chosen by urlIndex and returns its reply text, and httpAfterPost takes a reply
 * string and updates state and views from it.
 */
public class FanContactFragment extends BaseFragment implements HttpNetworkBase {
    public static final String TAG = FanContactFragment.class.getSimpleName();
    private TextView friendUnFriendTextView, callTextView, followUnFollowTextView, chatTextView;
    /**
     * Profile of the user being viewed. setView assigns it and each profile reload (urlIndex 3)
     * replaces it. Every click handler dereferences it, so it must be set before the buttons are
     * used.
     */
    private Data profileData;
    final UtilityMethods methods = UtilityMethods.getInstance();
    /**
     * Which request the next fetchData sends. It is kept between httpPost and httpAfterPost so
     * that a reply is parsed by the same branch that sent it. Values outside 0 to 5 send nothing
     * and make httpPost return an empty string.
     */
    private int urlIndex;
    private boolean isDeleteFriend;
    private boolean isAcceptFriend;
    /**
     * Optional message sent with a friend request. It is only assigned when the note box is
     * non-empty, and it is cleared once it has been added to a request.
     */
    private String addFriendNote;
    /**
     * Reply of the edituser post. EditUserInformation.doInBackground writes it and onPostExecute
     * reads it; httpPost declares its own local of the same name and does not touch this field.
     */
    String response = "";
    /**
     * Body for the edituser post. updateProfileParam replaces it with a new entity on every call,
     * so parts from an earlier attempt are not sent again.
     */
    private MultipartEntity reqEntity = new MultipartEntity();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_fan_contact, container, false);
        // The buttons exist only after this inflation and wiring, so setView, which writes to
        // them, cannot run before onCreateView.
        intUI(view);
        return view;
    }

    private void intUI (View view) {
        friendUnFriendTextView = (TextView) view.findViewById(R.id.friendUnFriendBtn);
        callTextView = (TextView) view.findViewById(R.id.callBtn);
        followUnFollowTextView = (TextView) view.findViewById(R.id.followUnFollowBtn);
        chatTextView = (TextView) view.findViewById(R.id.chatBtn);
        // Listeners are attached only after all four fields are looked up, because they are set on
        // those fields.
        addListeners();
    }

    private void addListeners() {
        // Voice or video is chosen in a dialog first; the friendship and call-status checks run
        // only after the choice.
        callTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCallOption();
            }
        });

        chatTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatButtonClicked();
            }
        });

        // Chooses by state in this order: a request received from the viewed user opens
        // accept/reject; a request this user sent asks to withdraw it; otherwise a friend is
        // removed (urlIndex 2) and anyone else is sent a request (urlIndex 1).
        friendUnFriendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(profileData.isFriendRequestedBy()){
                    acceptRejectFriend();
                }else if(profileData.isFriendRequested()){
                    // Withdrawing sets urlIndex 1, so it goes to the same addfriend endpoint that
                    // sends a request, and it is only sent after Yes.
                    UtilityMethods.customActionDialog(getActivity(),
                            new UtilityMethods.ConfirmationClick() {
                                @Override
                                public void onConfirmationClick(boolean isConfirmationClicked) {
                                    if (isConfirmationClicked) {
                                        urlIndex = 1;
                                        friendUnFriendButtonClicked();
                                    }
                                }
                            }, "Connection Cancel Request", getActivity().getResources().getString(R.string.sure_withdraw_friend), getResources().getString(R.string.no), getResources().getString(R.string.yes));
                }else{
                    // isFriendBy picks the endpoint, and the request branch below checks
                    // getIsFriendBy as well; when that getter reports a friendship, no dialog
                    // opens and nothing is sent.
                    if (!profileData.isFriendBy()){
                        urlIndex = 1;
                    } else{
                        urlIndex = 2;
                    }
                    if(urlIndex == 1) {
                        if (!profileData.getIsFriendBy()) {
                            // A profile that passes checkValidationValue goes straight to the note
                            // dialog, which sends with the urlIndex set above. Otherwise, users
                            // whose type is not brand (compared case-insensitively) must first
                            // complete their profile in openPopup, and brand users only confirm
                            // before the request is sent.
                            if (UtilityMethods.checkValidationValue(getActivity())) {
                                addFriendNotes();
                            } else {
                                Log.d(TAG, "Profile Incomplete & User Type: " + AppPreference.getInstance(getActivity()).getUserType());
                                if (!AppPreference.getInstance(getActivity()).getUserType().equalsIgnoreCase("brand")) {
                                    openPopup();
                                } else {
                                    UtilityMethods.confirmDialog(getActivity(), new UtilityMethods.ConfirmationClick() {
                                        @Override
                                        public void onConfirmationClick(boolean isConfirmationClicked) {
                                            if (isConfirmationClicked) {
                                                friendUnFriendButtonClicked();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } else{
                        // Removing a friend (urlIndex 2) needs confirmation; the deletefriend
                        // request is only sent on Yes.
                        UtilityMethods.customActionDialog(getActivity(),
                                new UtilityMethods.ConfirmationClick() {
                                    @Override
                                    public void onConfirmationClick(boolean isConfirmationClicked) {
                                        if (isConfirmationClicked) {
                                            friendUnFriendButtonClicked();
                                        }
                                    }
                                }, "Connection Cancellation", getActivity().getResources().getString(R.string.sure_disconnect_friend),
                                getResources().getString(R.string.no), getResources().getString(R.string.yes));
                    }
                }
            }
        });

        followUnFollowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUnFollowButtonClicked();
            }
        });
    }

    /**
     * Fills spinOrigin through UtilityMethods.loadCountry inside doInBackground of a new
     * AsyncTask; the pre- and post-execute steps only call the superclass.
     */
    private void loadData(final TextView spinOrigin) {

        new FanContactFragment.LoadingCountryAsynkTask(spinOrigin).execute();

    }
    public class LoadingCountryAsynkTask extends AsyncTask<Void, Void, Void> {
        TextView spinOrigin;

        public LoadingCountryAsynkTask() {

        }

        /**
         * The no-argument constructor leaves spinOrigin null; this one keeps the view passed on to
         * loadCountry.
         */
        public LoadingCountryAsynkTask(TextView spinOrigin) {
            this.spinOrigin = spinOrigin;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            methods.loadCountry(getActivity(), spinOrigin);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Collects the profile fields needed before a friend request, prefilled from AppPreference. On
     * OK with every field set, it posts them through EditUserInformation, whose reply handler then
     * sends the friend request. Cancel only closes the dialog, so nothing is sent.
     */
    private void openPopup() {
        // Today's date is both where the picker starts and its maximum, so a birth date later than
        // today cannot be picked.
        final Calendar cal = Calendar.getInstance();
        final int pYear = cal.get(Calendar.YEAR);
        final int pMonth = cal.get(Calendar.MONTH);
        final int pDay = cal.get(Calendar.DAY_OF_MONTH);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_friend_pop);
        final RadioButton maleBt=(RadioButton)dialog.findViewById(R.id.maleBt);
        final RadioButton femaleBt=(RadioButton)dialog.findViewById(R.id.femaleBt);
        final EditText firstNameEt=(EditText)dialog.findViewById(R.id.firstNameEt);
        final EditText lastNameEt=(EditText)dialog.findViewById(R.id.lastNameEt);
        final TextView DOBEdit=(TextView)dialog.findViewById(R.id.dobEt);
        final TextView spinOrigin=(TextView)dialog.findViewById(R.id.spinOrigin);
        final TextView infoPublic=(TextView)dialog.findViewById(R.id.infoPublic);
        infoPublic.setText("To connect with other users you need to add more information about yourself.");
        final Button cancelButton=(Button)dialog.findViewById(R.id.cancelBt);
        final Button okButton=(Button)dialog.findViewById(R.id.okBt);
        // Each click checks its own button and unchecks the other, so at most one gender is
        // selected when OK reads them.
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
        spinOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen country id goes into the static UtilityMethods.selectedCountryId,
                // which both the OK check and updateProfileParam read.
                UtilityMethods.selectedCountryId = methods.CustomCountrySelector(getActivity(), spinOrigin, null, null);
            }
        });
        DOBEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        // Month is zero-based, so picking 5 January 1990 gives dayOfMonth 5,
                        // monthOfYear 0 and year 1990, which is written as 05-01-1990.
                        DOBEdit.setText(String.format("%02d-%02d-%04d", dayOfMonth, monthOfYear + 1, year));
                    }
                }, pYear, pMonth, pDay);
                // Cancelling the picker clears the birth date, so OK rejects the form until a date
                // is picked again.
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DOBEdit.setText("");
                    }
                });

                datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                datePickerDialog.show();


            }
        });
        // The saved country is copied only when it is non-empty; otherwise selectedCountryId keeps
        // whatever value it already held.
        if(!TextUtils.isEmpty(AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), ""))){
            UtilityMethods.selectedCountryId=AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.COUNTRY.toString(), "0");
        }
        firstNameEt.setText(AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.FNAME.toString(), ""));
        lastNameEt.setText(AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.LNAME.toString(), ""));
        DOBEdit.setText(AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.DOB.toString(), ""));
        final String gender=AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.GENDER.toString(), "");
        // The saved gender is matched case-insensitively against the localized male and female
        // strings; any other value leaves both buttons unchecked.
        if(gender.equalsIgnoreCase(getActivity().getResources().getString(R.string.male))) {
            maleBt.setChecked(true);
        } else if(gender.equalsIgnoreCase(getActivity().getResources().getString(R.string.female))) {
            femaleBt.setChecked(true);
        }
        // Country loading starts before the dialog is shown, on its own task.
        loadData(spinOrigin);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String firstName=firstNameEt.getText().toString().trim();
                final String lastName=lastNameEt.getText().toString().trim();
                final String dob=DOBEdit.getText().toString().trim();
                final String countryId=UtilityMethods.selectedCountryId;
                // The localized gender label, not a code, is what gets posted as the gender part.
                String gendername = "";
                if (maleBt.isChecked()) {// male checked
                    gendername=getActivity().getResources().getString(R.string.male);
                } else if (femaleBt.isChecked()) {// female checked
                    gendername=getActivity().getResources().getString(R.string.female);
                }
                // First and last name and date must be non-empty after trimming, a gender must be
                // chosen and the country id must not equal "0". Only then is the dialog closed and
                // the edit started; otherwise a toast asks for all fields and the dialog stays
                // open.
                if(!firstName.equalsIgnoreCase("") && !lastName.equalsIgnoreCase("") &&
                        !gendername.equalsIgnoreCase("") && !dob.equalsIgnoreCase("") && !countryId.equalsIgnoreCase("0")) {

                    dialog.dismiss();
                    new EditUserInformation(firstName, lastName, gendername, dob, countryId).execute();
                } else {
                    UtilityMethods.showToast(getActivity(), "Please fill all fields");
                }
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds reqEntity from the form values, with the user id from AppPreference and the country
     * from UtilityMethods.selectedCountryId. The names are encoded as UTF-8, and the other parts
     * use StringBody's default charset. A failure while building is only printed, which leaves a
     * partly filled entity to be posted.
     */
    private void updateProfileParam(String firstName, String lastName, String dob, String gender) {

        try {
            StringBody typeBody = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("firstName", new StringBody(firstName, Charset.forName("UTF-8")));
            reqEntity.addPart("lastName", new StringBody(lastName, Charset.forName("UTF-8")));
            reqEntity.addPart("birthday", new StringBody(dob));
            reqEntity.addPart("gender", new StringBody(gender));
            reqEntity.addPart("id", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
            reqEntity.addPart("requestType", typeBody);
            reqEntity.addPart("country", new StringBody(UtilityMethods.selectedCountryId));
        } catch (Exception e) {
            System.out.println("err" + e);

        }
    }
    /**
     * Shows a progress dialog, posts the profile edit on the background thread and hands the reply
     * to saveData on the UI thread.
     */
    public class EditUserInformation extends AsyncTask<Void, Void, Void> {
        String firstName, lastName, gendername, dob, country;
        ProgressDialog progressDialog;

        public EditUserInformation(String firstName, String lastName, String gender, String dob, String country) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.gendername = gender;
            this.dob = dob;
            this.country = country;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog ignores back and outside touches and stays up until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The entity is rebuilt right before the post from the values this task captured, so
            // the shared reqEntity matches this submission.
            updateProfileParam(firstName, lastName, dob, gendername);
            response = APIAccess.openConnection("https://app.example/api/edituser", reqEntity, getActivity());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            Log.d("FanContactFragment", "Response Edit Profile :"+response);

            saveData(response);
        }
    }

    /**
     * Parses the edituser reply as a Profile, stores it in ZenmemexApplication and in preferences,
     * and then sends the pending friend request. Any exception along the way, such as unparseable
     * JSON or missing data, is only printed, and then no request is sent.
     */
    private void saveData(String profileString){
        Gson gson = new Gson();
        Profile mProfileData;
        Data data;
        String username, email;
        try{
            mProfileData = gson.fromJson(profileString, Profile.class);
            ZenmemexApplication.mProfileData=mProfileData;
            data = mProfileData.getData();
            username = data.getUserId();
            email = data.getSecondEmail();
            // The user id and the second email from the reply overwrite the stored login values.
            AppPreference.getInstance(getActivity()).setUserID(username);
            AppPreference.getInstance(getActivity()).setEmail_ID(email);
            UtilityMethods.saveMyProfileData(data, getActivity());
            // Sends with whatever urlIndex holds now; the friend button set it to 1 before the
            // popup opened.
            friendUnFriendButtonClicked();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores data as the current profile and redraws the follow and friend buttons from its flags.
     * It writes to the views from onCreateView, so it works only after the view is created.
     */
    public void setView(Data data) {
        this.profileData = data;
        if (profileData.getIsFollowedBy()) {
            followUnFollowTextView.setText(getResources().getString(R.string.un_follow_text));
            followUnFollowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unfollow_white,0,0,0);
        } else {
            followUnFollowTextView.setText(getResources().getString(R.string.follow_text));
            followUnFollowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow_new_white,0,0,0);
        }

        //Set the friend button label and icon from the friendship state
        if (profileData.getIsFriendBy()) {
            friendUnFriendTextView.setText(getResources().getString(R.string.remove_as_friend));
            friendUnFriendTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_frnd,0,0,0);
            chatTextView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        } else if (profileData.getIsFriendRequested()) {
            friendUnFriendTextView.setText(getResources().getString(R.string.friend_req_sent));
            friendUnFriendTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.request_sent,0,0,0);
        } else if(profileData.isFriendRequestedBy()){
            friendUnFriendTextView.setText(getResources().getString(R.string.friend_req_rcvd));
            friendUnFriendTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.request_sent,0,0,0);
        } else {
            friendUnFriendTextView.setText(getResources().getString(R.string.add_as_friend));
            friendUnFriendTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_frnd,0,0,0);
            chatTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

    }

    /**
     * One addfollower request serves both follow and unfollow; the reply's data tells
     * httpAfterPost how to change the count.
     */
    private void followUnFollowButtonClicked() {
        urlIndex = 0;
        APIAccess.fetchData(this, getActivity(), getActivity());
    }

    /**
     * Runs after confirmations and after the profile edit. A request received from the viewed user
     * still goes to the accept/reject dialog instead of being posted.
     */
    private void friendUnFriendButtonClicked() {
        if(profileData.isFriendRequestedBy()){
            acceptRejectFriend();
        }else {
            APIAccess.fetchData(this, getActivity(), getActivity());
        }
    }

    /**
     * Chat opens only for friends and passes the viewed user's full name and id; anyone else gets
     * a toast asking to add them first.
     */
    private void chatButtonClicked() {
        if (profileData.getIsFriendBy()) {
            Intent chatIntent = new Intent(getActivity(),  ChatActivity.class);
            chatIntent.putExtra("name", profileData.getFullName());
            chatIntent.putExtra("recipientid", profileData.getUserId());
            startActivity(chatIntent);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_add) +
                    " " + profileData.getFullName() + " " +
                    getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
        }
    }

    private void selectCallOption(){
        // The tapped item is matched by comparing its label with the same string resources, so the
        // voice and video texts must differ.
        final CharSequence[] items = {getResources().getString(R.string.voice),getResources().getString(R.string.video)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.select_call_type));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.voice))) {
                    voiceCallButtonClicked();
                } else if (items[item].equals(getResources().getString(R.string.video))) {
                    videoCallButtonClicked();
                }
            }
        });
        builder.show();
    }

    /**
     * Requires, in order, friendship, a call status of exactly 1 and a non-empty username, and
     * returns at the first failed check, with a toast for the first two. The host activity must be
     * a BaseActivityLight, because its Sinch service interface places the call.
     */
    private void voiceCallButtonClicked() {
        if (!profileData.getIsFriendBy()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_add) +
                    " " + profileData.getFullName() + " " +
                    getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT).show();
            return;
        }
        if (profileData.getCallstatus() != 1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = profileData.getUsername();
        if (userName.isEmpty()) {
            return;
        }
        try {
            // A null call means the Sinch service is not running; it is only logged and the user
            // sees nothing.
            Call call = ((BaseActivityLight) getActivity()).getSinchServiceInterface().callUser(userName);
            if (call == null) {
                // Service failed for some reason, log it and abort
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before "
                        + "placing a call.");
                return;
            }
            String callId = call.getCallId();

            // The call screen gets the Sinch call id, the whole profile and the Outgoing call
            // type.
            Intent callScreen = new Intent(getActivity(), CallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            callScreen.putExtra("PROFILE_DATA", profileData);
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);
        } catch (MissingPermissionException e) {
            // A missing permission is requested with request code 0, and nothing in this method
            // places the call again afterwards.
            ActivityCompat.requestPermissions(getActivity(), new String[]{e.getRequiredPermission()}, 0);
        }
    }

    /**
     * Same checks and flow as the voice call, but it places a video call and opens
     * VideoCallScreenActivity.
     */
    private void videoCallButtonClicked(){
        if (profileData != null && !profileData.getIsFriendBy()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_add) +
                            " " + profileData.getFullName() + " " +
                            getResources().getString(R.string.only_friends_have_call_option),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (profileData != null && profileData.getCallstatus() != 1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = profileData.getUsername();
        if (userName.isEmpty()) {
            return;
        }
        try {
            Call call = ((BaseActivityLight) getActivity()).getSinchServiceInterface().callUserVideo(userName);
            if (call == null) {
                // Service failed for some reason, log it and abort
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before "
                        + "placing a call.");
                return;
            }
            String callId = call.getCallId();
            Intent callScreen = new Intent(getActivity(), VideoCallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            callScreen.putExtra("PROFILE_DATA", profileData);
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);
        } catch (MissingPermissionException e) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{e.getRequiredPermission()}, 0);
        }
    }

    /**
     * Picks the endpoint and body from urlIndex: 0 addfollower, 1 addfriend, 2 deletefriend, 3
     * getuserprofile, 4 acceptfriend, 5 rejectfriend. The reply text is returned as is.
     */
    @Override
    public String httpPost() {
        String url,response = "";
        if(urlIndex == 0) {
            url = "https://app.example/api/addfollower";
            response = APIAccess.openConnection(url, getAddFollowerFriendParam(false), getActivity());
        } else if(urlIndex == 1){
            url = "https://app.example/api/addfriend";
            // Sending and withdrawing a request both use addfriend, and any pending note is
            // attached by getAddFollowerFriendParam.
            response = APIAccess.openConnection(url, getAddFollowerFriendParam(true), getActivity());
        } else if (urlIndex == 2) {
            url = "https://app.example/api/deletefriend";
            response = APIAccess.openConnection(url, getAddFollowerFriendParam(true), getActivity());
        } else if (urlIndex == 3) {
            url = "https://app.example/api/getuserprofile";
            response = APIAccess.openConnection(url, getUserProfileParam(), getActivity());
        } else if (urlIndex == 4) { //accept friend request
            url = "https://app.example/api/acceptfriend";
            response = APIAccess.openConnection(url, friendRequestParam(), getActivity());
        } else if (urlIndex == 5) { //reject friend request
            url = "https://app.example/api/rejectfriend";
            response = APIAccess.openConnection(url, friendRequestParam(), getActivity());
        }
        return response;
    }

    /**
     * Body for accept and reject: the logged-in user id, the viewed user's id as friendId, and the
     * android request type. A failure while building is logged and the partly filled entity is
     * returned.
     */
    private MultipartEntity friendRequestParam() {
        MultipartEntity entity = new MultipartEntity();
        try {
            entity = new MultipartEntity();

            entity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
            entity.addPart("friendId", new StringBody(profileData.getUserId()));
            entity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
        return entity;
    }

    /**
     * Reports no vertical scrolling, whatever the direction.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

    /**
     * addAsFriend names the viewed user friendId instead of followingId. A non-empty note is added
     * as message once and then cleared, so the same note is not sent twice. Errors while building
     * are logged and the partly built entity is returned.
     */
    public MultipartEntity getAddFollowerFriendParam(boolean addAsFriend) {
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
            if(addAsFriend) {
                entity.addPart("friendId", new StringBody(profileData.getUserId()));
            } else {
                entity.addPart("followingId", new StringBody(profileData.getUserId()));
            }
            if(addFriendNote != null && !addFriendNote.equalsIgnoreCase("")){
                Log.d(TAG , "Friend Note: " + addFriendNote);
                entity.addPart("message", new StringBody(addFriendNote));
                addFriendNote = null;
            }
            entity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
        return entity;
    }

    /**
     * Body for the profile reload: the logged-in user id, the viewed user's id as profileId, and
     * the android request type.
     */
    public MultipartEntity getUserProfileParam() {
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
            entity.addPart("profileId", new StringBody(profileData.getUserId()));
            entity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
        return entity;
    }

    /**
     * Handles a reply for the current urlIndex and ignores an empty one. Each change request (0,
     * 1, 2, 4 or 5) answered with responseCode 200 switches to urlIndex 3 and fetches the profile
     * again; other codes leave everything as it is. It returns an empty string only when a profile
     * reload fails, and null otherwise.
     */
    @Override
    public String httpAfterPost(String response) {
        Log.d(FanContactFragment.class.getSimpleName(), response + "");
        if (!TextUtils.isEmpty(response)) {
            if(urlIndex == 0) {
                Gson gson = new Gson();
                GenericWrapper data = gson.fromJson(response, GenericWrapper.class);
                TextView followerView = (TextView) getActivity().findViewById(R.id.follower);
                ImageView followImage = (ImageView) getActivity().findViewById(R.id.follow);
                // With data present, isFollowedBy and followers are copied and the shown count
                // goes up by one, for example 12 to 13. Without data it goes down by one. The
                // follower text must parse as an integer.
                if(data.getResponseCode().equalsIgnoreCase("200")){
                    if(data.getData() != null ){
                        try {
                            profileData.setIsFollowedBy(data.getData().getBoolean("isFollowedBy"));
                            profileData.setFollowers(data.getData().getString("followers"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        followerView.setText("" + (Integer.valueOf(followerView.getText().toString()) + 1));
                   } else {
                        followerView.setText("" + (Integer.valueOf(followerView.getText().toString()) - 1));
                    }
                    // The profile reload that follows brings the buttons back in line with the
                    // server's state.
                    urlIndex = 3;
                    APIAccess.fetchData(this, getActivity(), getActivity());
                }
            }else if (urlIndex == 1 || urlIndex == 2) {
                GenericWrapper data = new Gson().fromJson(response, GenericWrapper.class);
                ImageView addUserImage = (ImageView) getActivity().findViewById(R.id.add);
                if(data.getResponseCode().equalsIgnoreCase("200")){
                    urlIndex = 3;
                    APIAccess.fetchData(this, getActivity(), getActivity());
                }
            }else if (urlIndex == 3) {
                Gson gson = new Gson();
                Profile data;
                ImageView addUserImage = (ImageView) getActivity().findViewById(R.id.add);
                try {
                    data = gson.fromJson(response, Profile.class);
                    Log.d(TAG ,"Parent Activity: " + getActivity().getLocalClassName());
                    // A reply without data counts as a failure: the catch logs it and returns an
                    // empty string, leaving profileData and the buttons unchanged.
                    if (data.getData() == null) {
                        throw new IllegalStateException("Profile reply has no data");
                    }
                    // Only ProfilePageFanTemp receives the new profile, matched by its class.
                    if(getActivity() instanceof ProfilePageFanTemp){
                        ((ProfilePageFanTemp)getActivity()).setFragmentData(data);
                    }
                    // The reloaded profile replaces profileData before the header icon and the
                    // buttons are redrawn from it.
                    profileData = data.getData();
                    // The header icon uses the same priority as setView, but a sent and a received
                    // request share one icon.
                    if(profileData.getIsFriendBy()) {
                        addUserImage.setImageResource(R.drawable.unfriend);
                    } else if(profileData.isFriendRequested() || profileData.isFriendRequestedBy()){
                        addUserImage.setImageResource(R.drawable.request_sent);
                    } else {
                        addUserImage.setImageResource(R.drawable.add_user_ico);
                    }
                    setView(profileData);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    return "";
                }
            } else if(urlIndex == 4 || urlIndex == 5){//accept/reject friend
                GenericWrapper data = new Gson().fromJson(response, GenericWrapper.class);
                ImageView addUserImage = (ImageView) getActivity().findViewById(R.id.add);
                // Accept and reject are handled alike; only a 200 triggers the reload that shows
                // the new friendship state.
                if(data.getResponseCode().equalsIgnoreCase("200")){
                    urlIndex = 3;
                    APIAccess.fetchData(this, getActivity(), getActivity());
                }
            }
        }
        return null;
    }
    /**
     * Asks for an optional note and then sends the request with the urlIndex already set, which is
     * 1 from the friend button. Cancel closes the dialog without sending and leaves addFriendNote
     * as it was. An error while building the dialog is only printed.
     */
    private void addFriendNotes(){
        try {
            final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_friend_req_notes, null);
            dialog.setContentView(view);
            dialog.show();
            final EditText notesEditText = (EditText) view.findViewById(R.id.dialog_addfriend_notes_edit_text);
            final TextView notesTextCount = (TextView) view.findViewById(R.id.notes_text_count);
            notesEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the typed length against 150, so 12 characters read 12/150.
                    notesTextCount.setText(String.valueOf(s.length()) + "/150");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            Button  okButton = (Button) view.findViewById(R.id.addFriendOKBtn);
            Button  cancelButton = (Button) view.findViewById(R.id.addFriendCancelBtn);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty box leaves addFriendNote unchanged, so a message part is added only
                    // if a note is still pending.
                    if(!notesEditText.getText().toString().isEmpty()) {
                        addFriendNote = notesEditText.getText().toString();
                    }
                    dialog.dismiss();
                    APIAccess.fetchData(FanContactFragment.this, getActivity(), getActivity());
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reuses the note dialog as a read-only question. The buttons are relabelled, so the OK button
     * reads NO and rejects (urlIndex 5), while the Cancel button reads YES and accepts (urlIndex
     * 4). Closing the dialog any other way sends nothing.
     */
    private void acceptRejectFriend(){
        try {
            final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_friend_req_notes, null);
            dialog.setContentView(view);
            dialog.show();
            TextView title = (TextView)view.findViewById(R.id.add_friend_req_title);
            title.setText("Friend Request");
            final EditText notesEditText = (EditText) view.findViewById(R.id.dialog_addfriend_notes_edit_text);
            // The box is disabled and filled with the question text, and the character counter is
            // hidden, because no note is typed here.
            notesEditText.setEnabled(false);
            notesEditText.setText(getResources().getString(R.string.friend_req_accept_reject_msg_txt));
            notesEditText.setTextColor(getResources().getColor(R.color.trans_black));
            final TextView notesTextCount = (TextView) view.findViewById(R.id.notes_text_count);
            notesTextCount.setVisibility(View.GONE);
            Button  okButton = (Button) view.findViewById(R.id.addFriendOKBtn);
            okButton.setText("NO");
            Button  cancelButton = (Button) view.findViewById(R.id.addFriendCancelBtn);
            cancelButton.setText("YES");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    urlIndex = 5;
                    APIAccess.fetchData(FanContactFragment.this, getActivity(), getActivity());
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    urlIndex = 4;
                    APIAccess.fetchData(FanContactFragment.this, getActivity(), getActivity());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
