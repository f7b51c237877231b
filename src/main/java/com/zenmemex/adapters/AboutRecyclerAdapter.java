/*
 * Binds a list of AboutData label and value pairs into RecyclerView rows and renders each value as
 * HTML. onCreateViewHolder inflates a full-width row, and onBindViewHolder fills the holder's
 * three TextViews from the item at that position. A verify control appears only when the value
 * reads "not Verified" and isMyProfile is true. The adapter keeps the list it was given, so
 * getItemCount always reflects that list's current size.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.AboutData;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

/**
 * Adapter to show user profile info.
 */
public class AboutRecyclerAdapter extends RecyclerView.Adapter<AboutRecyclerAdapter.ViewHolder> {
    /**
     * Used only by onCreateViewHolder to inflate rows.
     */
    private Context context;
    private ArrayList<AboutData> arr;
    private AppPreference mAppPreference;
    /**
     * Together with a "not Verified" value, this decides whether tv_verify shows.
     */
    boolean isMyProfile;
    private String userType;

    public AboutRecyclerAdapter(Context context, ArrayList<AboutData> arr, boolean isMyProfile, String userType) {
        this.context = context;
        this.arr = arr;
        this.isMyProfile = isMyProfile;
        this.userType = userType;
    }

    @Override
    public AboutRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout's own params, so the next step sets
        // them explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.new_about_list_row, null, false);

        // MATCH_PARENT width makes each row span the list, and the height wraps its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        AboutRecyclerAdapter.ViewHolder viewHolder = new AboutRecyclerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AboutRecyclerAdapter.ViewHolder viewHolder, int position) {
        AboutData aboutData = arr.get(position);
        viewHolder.textViewLable.setText(aboutData.getKeyText());

        viewHolder.textViewValue.setText(UtilityMethods.fromHtml(aboutData.getValueText()));
        // the verify option is only offered on the user's own profile
        if (aboutData.getValueText().equalsIgnoreCase("not Verified")) {
            if (isMyProfile) {
                viewHolder.tv_verify.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_verify.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_verify.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return arr.size();
    }

    /**
     * Looks up the three views once per inflated row, so later binding reuses them instead of
     * searching the tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewLable;
        TextView textViewValue;
        TextView tv_verify;

        public ViewHolder(View view) {
            super(view);
            textViewLable = view.findViewById(R.id.textViewLable);

            textViewValue = view.findViewById(R.id.textViewValue);

            tv_verify = view.findViewById(R.id.tv_verify);

        }
    }
}
