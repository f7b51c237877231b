/*
 * Collects first name, last name and date of birth as the second step of the verification flow.
 * onCreateView takes the shared Profile from DocumentVerificationActivity, pre-fills the three
 * fields from its data, and opens a date picker from the birth date field. On submit,
 * validateNameDOBDetails must pass before the values are written into the profile, handed back to
 * the activity, and step 3 is added. Save & Exit only finishes the activity.
 */
package com.zenmemex.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.DocumentVerificationActivity;
import com.zenmemex.wrapper.Profile;

import java.util.Calendar;

public class DocumentVerificationStep2Fragment extends Fragment{

    private static final String TAG = DocumentVerificationStep2Fragment.class.getName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context mContext;
    private DocumentVerificationActivity documentVerificationActivity;
    private EditText firstNameEdt, lastNameEdt, dobEdt;
    private Button addPersonalInfoSubmitButton, saveExitButton;
    public Profile mProfile;
    private TextView txtvw_step1, txtvw_step2, txtvw_step3, txtvw_step4;
    private FrameLayout step1_indicator;

    public DocumentVerificationStep2Fragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the argument bundle so that they survive re-creation; onCreate reads
     * them back.
     */
    public static DocumentVerificationStep2Fragment newInstance(String param1, String param2) {
        DocumentVerificationStep2Fragment fragment = new DocumentVerificationStep2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_document_verification_step2, container, false);
        documentVerificationActivity = (DocumentVerificationActivity) getActivity();
        mContext = documentVerificationActivity;
        // The same Profile object that step 1 set on the activity; submit writes into its data
        // directly.
        mProfile = documentVerificationActivity.getUserProfile();

        firstNameEdt = (EditText) view.findViewById(R.id.document_first_name_edt);
        firstNameEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a field clears the error that a failed submit left on it.
                firstNameEdt.setError(null);
            }
        });

        lastNameEdt = (EditText) view.findViewById(R.id.document_last_name_edt);
        lastNameEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastNameEdt.setError(null);
            }
        });

        dobEdt = (EditText) view.findViewById(R.id.document_dob_edt);
        dobEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dobEdt.setError(null);
                DatePickerDialog dialog;
                DatePickerDialog.OnDateSetListener onDOBSet = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int day) {
                        // The picker's month is zero-based, so 1 is added. For example, choosing 7
                        // January 1990 gives month 0 and the text "07-01-1990".
                        dobEdt.setText(String.format("%02d-%02d-%04d", day, month + 1, year));
                    }
                };
                // The dialog opens on the fixed year, month and day passed here, not on today's
                // date or on the date already in the field.
                dialog = new DatePickerDialog(mContext, onDOBSet, 1, 2, 5);

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancelling the dialog empties the field, even if it held a date before,
                        // so validation then flags it as missing.
                        dobEdt.setText("");
                    }
                });
                // The picker's upper limit is the current moment, so no future birth date can be
                // chosen.
                dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                dialog.show();
            }
        });

        addPersonalInfoSubmitButton = (Button) view.findViewById(R.id.submit_personal_info_btn);
        addPersonalInfoSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile and its data must be non-null when submit passes. Unlike the
                // pre-fill below, this path does not check for null.
                if (validateNameDOBDetails()) {
                    Log.d(TAG, "ProfileData: " + mProfile.getData());
                    mProfile.getData().setFirst_name(firstNameEdt.getText().toString());
                    mProfile.getData().setLast_name(lastNameEdt.getText().toString());
                    mProfile.getData().setBirthday(dobEdt.getText().toString());
                    // The updated profile goes back to the activity before step 3 is added, so the
                    // next step sees these values.
                    documentVerificationActivity.setUserProfile(mProfile);
                    documentVerificationActivity.addStep3Fragment();
                }
            }
        });

        saveExitButton = (Button) view.findViewById(R.id.save_exit_btn);
        saveExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Save & Exit From Fragment 2");
                documentVerificationActivity.finish();
            }
        });

        // Fields are pre-filled only when a profile with data exists; otherwise they start empty.
        if (mProfile != null && mProfile.getData() != null) {
            Log.d(TAG, "Profile Data: " + mProfile.getData().toString());

            firstNameEdt.setText(mProfile.getData().getFirst_name());
            lastNameEdt.setText(mProfile.getData().getLast_name());
            dobEdt.setText(mProfile.getData().getBirthday());
        }

        txtvw_step1 = (TextView) view.findViewById(R.id.txtvw_step1);
        txtvw_step2 = (TextView) view.findViewById(R.id.txtvw_step2);
        txtvw_step3 = (TextView) view.findViewById(R.id.txtvw_step3);
        txtvw_step4 = (TextView) view.findViewById(R.id.txtvw_step4);
        step1_indicator = (FrameLayout) view.findViewById(R.id.step1_indicator);

        // Colours the step 1 indicator black to show that this step follows it.
        step1_indicator.setBackgroundColor(getResources().getColor(R.color.black));

        return view;
    }


    /**
     * All three fields are checked without stopping at the first failure, so every empty field
     * gets its own error at once. The result is false if any one of them is empty.
     */
    private boolean validateNameDOBDetails() {
        boolean valid = true;
        if (firstNameEdt.getText().toString().isEmpty()) {
            firstNameEdt.setError("First Name is required");
            valid = false;
        }
        if (lastNameEdt.getText().toString().isEmpty()) {
            lastNameEdt.setError("Last Name is required");
            valid = false;
        }
        if (dobEdt.getText().toString().isEmpty()) {
            dobEdt.setError("Date Of Birth is required");
            valid = false;
        }

        return valid;
    }

    @Override
    public void onResume() {
        super.onResume();
        manageTitleIconColors();
    }

    /**
     * Marks steps 1 and 2 with black circles and white text, and leaves steps 3 and 4 grey with
     * black text. onResume calls it so that the colours are restored whenever the fragment comes
     * back.
     */
    private void manageTitleIconColors() {
        txtvw_step1.setBackgroundResource(R.drawable.stepper_circle_black);
        txtvw_step1.setTextColor(getResources().getColor(R.color.white));

        txtvw_step2.setBackgroundResource(R.drawable.stepper_circle_black);
        txtvw_step2.setTextColor(getResources().getColor(R.color.white));

        txtvw_step3.setBackgroundResource(R.drawable.stepper_circle_grey);
        txtvw_step3.setTextColor(getResources().getColor(R.color.black));

        txtvw_step4.setBackgroundResource(R.drawable.stepper_circle_grey);
        txtvw_step4.setTextColor(getResources().getColor(R.color.black));
    }
}
