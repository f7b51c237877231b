/*
 * Shows a RecyclerView list that mixes section-header rows and person rows, all taken from one
 * list of Data items whose getmType value picks the row kind. getItemViewType reports each
 * element's type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * either the header title or the person's name, message and avatar. Tapping a person's avatar
 * calls openProfile, which picks a profile screen from the person's user type and starts it with
 * the person's id as the "profileId" extra. The adapter keeps the caller's list reference, so the
 * caller's later changes to that list show up after a notify call.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.peopledata.Data;
import com.zenmemex.fragments.PeopleListFragment;

import java.util.ArrayList;

public class PeopleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Same list object the caller passed in; getItemCount and getItemViewType tolerate it being
     * null, but onBindViewHolder and openProfile index into it directly.
     */
    private ArrayList<Data> peopleDataList;
    private String profileId;
    private LayoutInflater inflater;
    private PeopleListFragment peopleFragment;

    private int selectedPosition;

    public PeopleListAdapter(Context context, ArrayList<Data> peopleDataList,
                             PeopleListFragment peopleFragment, String profileId) {
        this.context = context;
        this.peopleDataList = peopleDataList;
        this.peopleFragment = peopleFragment;
        this.profileId = profileId;
    }

    private Data getItem(int position) {
        return peopleDataList.get(position);
    }

    // view type 1 is a person row, view type 0 is a section header
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.f_project_people_list_item, parent, false);
            return new ItemViewHolder(v);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_company_list_header, parent, false);
            return new PeopleListAdapter.HeaderViewHolder(v);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null element falls back to type 0, so such a slot gets a header holder;
        // onBindViewHolder then skips the null element and leaves that header's text unchanged.
        if (peopleDataList != null) {
            Data element = peopleDataList.get(position);
            if (element != null) {
                return element.getmType();
            }
        }

        return 0;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never asks to bind any rows.
        if (null == peopleDataList) {
            return 0;
        }
        return peopleDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Data data = peopleDataList.get(position);


        // The holder was created for this element's type by onCreateViewHolder, so the casts below
        // match as long as getmType returns the same value in both calls.
        if (data != null) {
            switch (data.getmType()) {
                case 0:
                    ((HeaderViewHolder) holder).mHeaderTitle.setText(data.getmKey());
                    break;
                case 1:

                    // Display name falls back from alias to full name to username, skipping null
                    // or whitespace-only values; for example, alias "  " and full name "Ann Lee"
                    // shows "Ann Lee". The untrimmed value is what gets shown.
                    if (data.getAlias() != null && !TextUtils.isEmpty(data.getAlias().trim())) {
                        ((ItemViewHolder) holder).mPeopleNameView.setText(data.getAlias());
                    } else if (data.getFullName() != null && !TextUtils.isEmpty(data.getFullName().trim())) {
                        ((ItemViewHolder) holder).mPeopleNameView.setText(data.getFullName());
                    } else if (data.getUsername() != null && !TextUtils.isEmpty(data.getUsername().trim())) {
                        ((ItemViewHolder) holder).mPeopleNameView.setText(data.getUsername());
                    } else {
                        ((ItemViewHolder) holder).mPeopleNameView.setText("N.A.");
                    }
                    // The role text is cleared explicitly so a recycled holder does not keep the
                    // message of the row it showed before.
                    if (data.getMsg() != null && !TextUtils.isEmpty(data.getMsg().trim())) {
                        ((ItemViewHolder) holder).mPeopleRoleView.setText(data.getMsg());
                    } else {
                        ((ItemViewHolder) holder).mPeopleRoleView.setText("");
                    }

                    // The image is decoded at 200x200, center-cropped, and then given a corner
                    // radius of 300, which is more than half of the 200-pixel side. The same
                    // drawable is used while loading and on failure, and DiskCacheStrategy.ALL
                    // lets Glide keep both the source and the transformed result on disk.
                    Glide.with(context).load(peopleDataList.get(position).getThumbnailUrl())
                            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                            .placeholder(R.drawable.profile_iconn)
                            .error(R.drawable.profile_iconn)

                            .diskCacheStrategy(DiskCacheStrategy.ALL)

                            .override(200, 200)
                            .into(((ItemViewHolder) holder).mImgView);

                    ((ItemViewHolder) holder).mImgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openProfile(position);
                        }
                    });

                    break;
            }

        }


    }

    /**
     * Does nothing when the user type is null or empty. Otherwise the current user's own entry
     * always opens ProfilePage with "isMyProfile", whatever its type. Other entries are matched
     * case-insensitively, so "Player" opens ProfilePagePlayerTemp with "isFromPlayer" true. Each
     * branch puts a different boolean flag on the intent but always passes the user id as
     * "profileId".
     */
    private void openProfile(int index) {


        String userType = peopleDataList.get(index).getUserType();
        if (!TextUtils.isEmpty(userType)) {
            // Both ids are compared ignoring case; getUserID must not return null here.
            if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(peopleDataList.get(index).getUserId())) {
                Intent nn1 = new Intent(context, ProfilePage.class);
                nn1.putExtra("isMyProfile", true);
                nn1.putExtra("profileId", peopleDataList.get(index).getUserId());
                context.startActivity(nn1);

            } else {

                if (userType.equalsIgnoreCase("user")) {

                    Intent nn1 = new Intent(context, ProfilePage.class);
                    nn1.putExtra("isFan", true);
                    nn1.putExtra("profileId", peopleDataList.get(index).getUserId());
                    context.startActivity(nn1);

                } else if (userType.equalsIgnoreCase("player")) {

                    Intent nn1 = new Intent(context, ProfilePagePlayerTemp.class);
                    nn1.putExtra("isFromPlayer", true);
                    nn1.putExtra("profileId", peopleDataList.get(index).getUserId());
                    context.startActivity(nn1);

                } else if (userType.equalsIgnoreCase("brand")) {

                    Intent nn1 = new Intent(context, ProfilePageBrandTemp.class);
                    nn1.putExtra("isBrand", true);
                    nn1.putExtra("profileId", peopleDataList.get(index).getUserId());
                    context.startActivity(nn1);
                } else if (userType.equalsIgnoreCase("team")) {

                    Intent nn1 = new Intent(context, ProfilePageTeamTemp.class);
                    nn1.putExtra("isTeam", true);
                    nn1.putExtra("profileId", peopleDataList.get(index).getUserId());
                    context.startActivity(nn1);

                } else if (userType.equalsIgnoreCase("nonprofit")) {

                    Intent nn1 = new Intent(context, ProfilePageNonProfitTemp.class);
                    nn1.putExtra("isNonProfit", true);
                    nn1.putExtra("profileId", peopleDataList.get(index).getUserId());
                    context.startActivity(nn1);
                } else if (userType.equalsIgnoreCase("leagues")) {
                    Intent nn1 = new Intent(context, ProfilePageLeague.class);
                    nn1.putExtra("isLeague", true);
                    nn1.putExtra("profileId", peopleDataList.get(index).getUserId());
                    context.startActivity(nn1);
                } else if (userType.equalsIgnoreCase("project")) {

                    Intent nn1 = new Intent(context, ProfilePageProject.class);
                    nn1.putExtra("isProject", true);
                    nn1.putExtra("profileId", peopleDataList.get(index).getUserId());
                    context.startActivity(nn1);
                } else {
                    // Any type not listed above, for example "press", opens the generic
                    // ProfilePage with "isPress" set.
                    Intent nn1 = new Intent(context, ProfilePage.class);
                    nn1.putExtra("isPress", true);
                    nn1.putExtra("profileId", peopleDataList.get(index).getUserId());
                    context.startActivity(nn1);
                }
            }
        }
    }


    /**
     * Looks up the row's name, role and avatar views once, when the holder is created, so binding
     * does not repeat findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView mPeopleNameView;
        public final ImageView mImgView;
        public final TextView mPeopleRoleView;


        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            mPeopleNameView = (TextView) view.findViewById(R.id.nameTextView);
            mPeopleRoleView = (TextView) view.findViewById(R.id.userRoleTextView);
            mImgView = (ImageView) view.findViewById(R.id.peopleImageView);
        }

        /**
         * Adds the row's current name and role text to the default description, which helps when
         * logging holders.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + mPeopleNameView.getText() + "'" + " '" +
                    mPeopleRoleView.getText() + "'";
        }
    }


    /**
     * Holds the single title view of a header row, which onBindViewHolder fills from the element's
     * getmKey value.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView mHeaderTitle;


        public HeaderViewHolder(View view) {
            super(view);
            mView = view;
            mHeaderTitle = (TextView) view.findViewById(R.id.tvHeaderTitle);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mHeaderTitle.getText() + "'";

        }
    }
}
