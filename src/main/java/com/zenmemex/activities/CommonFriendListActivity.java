/*
 * Lets the user pick friends for a new group from a list of Data objects passed in the "LIST"
 * extra. The selection lives in each object's userChecked flag rather than in a separate set.
 * After the select-all box writes those flags, friendListRefresh or resetAllCheck rebuild the
 * horizontal strip of chosen friends, the hint text and the "selected/total" counter from them.
 * The proceed button calls saveFriend, which returns the checked friends to the caller as the
 * activity result, and then finishes.
 */
package com.zenmemex.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.adapters.FriendListMultiSelectAdapter;
import com.zenmemex.adapters.FriendSelectedAdapter;
import com.zenmemex.adapters.MethodCaller;
import com.zenmemex.datamodels.commonfrienddata.Data;

import java.util.ArrayList;

public class CommonFriendListActivity extends AppCompatActivity implements MethodCaller {
    private static final String TAG = CommonFriendListActivity.class.getSimpleName();

    private RecyclerView mFriendListRV, selected_user_list;
    private FriendListMultiSelectAdapter mFriendListAdapter;
    private FriendSelectedAdapter friendSelectedAdapter;
    private TextView totalSelectedFriends, tv_write_name;
    private Button btn_proceed;
    private ArrayList<Data> mCommonFriends = new ArrayList<>();
    private ArrayList<Data> mSelectedFriendData = new ArrayList<>();
    private CheckBox allCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_selection_friend_create_group);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#000000'>New Group</font>"));
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }

        mFriendListRV = (RecyclerView) findViewById(R.id.common_friend_list);
        totalSelectedFriends = (TextView) findViewById(R.id.selected_friend);
        tv_write_name = (TextView) findViewById(R.id.tv_write_name);

        btn_proceed = (Button) findViewById(R.id.btn_proceed);
        selected_user_list = (RecyclerView) findViewById(R.id.selected_user_list);
        // The caller must supply a serializable ArrayList of Data under "LIST"; the cast is
        // unchecked and the size is read immediately.
        mCommonFriends = (ArrayList<Data>) getIntent().getSerializableExtra("LIST");
        Log.d(TAG, "Received List Size: " + mCommonFriends.size());
        mFriendListAdapter = new FriendListMultiSelectAdapter(this, mCommonFriends);
        mFriendListRV = (RecyclerView) findViewById(R.id.common_friend_list);
        mFriendListRV.setHasFixedSize(true);
        mFriendListRV.setLayoutManager(new LinearLayoutManager(this));


        allCheck = (CheckBox) findViewById(R.id.chkAll);



        // saveFriend sets the result before finish so the calling activity receives it.
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFriend();
                finish();
            }
        });

        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click has already toggled the box, so isChecked reports the new state, and
                // every friend's flag is set to match it before the lists are rebuilt.
                if(allCheck.isChecked()){
                    for (int i =0; i<mCommonFriends.size(); i++){
                        mCommonFriends.get(i).userChecked = true;
                    }
                }else {
                    for (int i =0; i<mCommonFriends.size(); i++){
                        mCommonFriends.get(i).userChecked = false;
                    }
                }

                friendListRefresh();
            }
        });

        friendListRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds both lists from the userChecked flags: the full friend list gets a fresh adapter,
     * then the selected strip is recomputed in list order. Unlike resetAllCheck, this only ever
     * clears the select-all box and never ticks it.
     */
    public void friendListRefresh() {

        mFriendListAdapter = new FriendListMultiSelectAdapter(this, mCommonFriends);
        mFriendListAdapter.notifyDataSetChanged();
        mFriendListRV.setAdapter(mFriendListAdapter);

        int count = 0;
        for (int i = 0; i < mCommonFriends.size(); i++) {

            // count ends as the number of unchecked friends; the box is unticked as soon as one is
            // found.
            if (!mCommonFriends.get(i).userChecked) {
                count++;
                allCheck.setChecked(false);

            }


        }

        mSelectedFriendData = new ArrayList<>();
        for (int i = 0; i < mCommonFriends.size(); i++) {

            if (mCommonFriends.get(i).isUserChecked()) {
                mSelectedFriendData.add(mCommonFriends.get(i));
            }


        }

        friendSelectedAdapter = new FriendSelectedAdapter(this, mSelectedFriendData);
        selected_user_list.setHasFixedSize(true);
        selected_user_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        friendSelectedAdapter.notifyDataSetChanged();
        selected_user_list.setAdapter(friendSelectedAdapter);

        if (mSelectedFriendData.size() > 0) {
            tv_write_name.setVisibility(View.GONE);

        } else {
            tv_write_name.setVisibility(View.VISIBLE);
        }

        // The checked count is total minus unchecked; with 5 friends of which 2 are unchecked the
        // label reads "Selected Friends  ( 3/5 ) ".
        totalSelectedFriends.setText("Selected Friends  ( " + (mCommonFriends.size() - count) + "/" + mCommonFriends.size() + " ) ");

    }

    /**
     * Recomputes the selected strip, hint and counter from the flags without replacing the friend
     * list adapter, so the row views stay as they are. It also ticks select-all when no friend is
     * unchecked: 4 of 4 selected gives count 0 and "( 4/4 )". An empty list also gives count 0, so
     * the box is ticked and the label reads "( 0/0 )".
     */
    public void resetAllCheck(){

        int count = 0;
        for (int i = 0; i < mCommonFriends.size(); i++) {

            if (!mCommonFriends.get(i).userChecked) {
                count++;
                allCheck.setChecked(false);

            }


        }

        if(count == 0){
            allCheck.setChecked(true);
        }



        mSelectedFriendData = new ArrayList<>();
        for (int i = 0; i < mCommonFriends.size(); i++) {

            if (mCommonFriends.get(i).isUserChecked()) {
                mSelectedFriendData.add(mCommonFriends.get(i));
            }


        }

        friendSelectedAdapter = new FriendSelectedAdapter(this, mSelectedFriendData);
        selected_user_list.setHasFixedSize(true);
        selected_user_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        friendSelectedAdapter.notifyDataSetChanged();
        selected_user_list.setAdapter(friendSelectedAdapter);

        if (mSelectedFriendData.size() > 0) {
            tv_write_name.setVisibility(View.GONE);

        } else {
            tv_write_name.setVisibility(View.VISIBLE);
        }

        totalSelectedFriends.setText("Selected Friends  ( " + (mCommonFriends.size() - count) + "/" + mCommonFriends.size() + " ) ");

    }

    /**
     * Collects the checked friends in list order. With at least one, the list goes back as the
     * "SelectedFriendList" extra with RESULT_OK; with none, the caller gets RESULT_CANCELED and an
     * intent without extras.
     */
    public void saveFriend() {
        mSelectedFriendData = new ArrayList<>();
        for (int i = 0; i < mCommonFriends.size(); i++) {

            if (mCommonFriends.get(i).isUserChecked()) {
                mSelectedFriendData.add(mCommonFriends.get(i));
            }


        }

        if (mSelectedFriendData.size() > 0) {

            Intent resultData = new Intent();
            resultData.putExtra("SelectedFriendList", mSelectedFriendData);
            setResult(RESULT_OK, resultData);
        } else {
            Intent resultData = new Intent();
            setResult(RESULT_CANCELED, resultData);

        }
    }


}
