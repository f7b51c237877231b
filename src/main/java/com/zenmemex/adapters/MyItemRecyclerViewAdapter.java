/*
 * Renders a list of ProjectData rows in a RecyclerView as section headers or as key and value
 * detail rows. Each item's getmType code is both its view type and its layout choice: 0 builds a
 * HeaderViewHolder from the header layout, and 1 builds an ItemViewHolder from the detail layout.
 * When a detail row is bound, its key text decides how the value appears: as HTML with tappable
 * links, as a name that opens a profile page, as an invest button in place of the value, or as
 * plain text. Holders are recycled across rows, so most branches reset the visibility, listener
 * and text color that another branch may have set.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.InvestmentActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.datamodels.ProjectData;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.NameValuePair;

import java.util.List;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's own list rather than a copy, so edits the caller makes appear only after
     * it notifies the adapter.
     */
    private List<ProjectData> mProjectData;
    private Context mContext;


    public MyItemRecyclerViewAdapter(Context context, List<ProjectData> items) {
        mContext = context;
        mProjectData = items;
    }

    private ProjectData getItem(int position) {
        return mProjectData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is whatever getItemViewType returned for the position, so it is the item's type
        // code: 1 for details, 0 for headers.
        View view;

        // First check if the viewtype is for simple details (1)
        if (viewType == 1) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the layout's params are resolved against it.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.e_company_list_item, parent, false);
            return new ItemViewHolder(view);
        }
        // Check if the viewtype is header (0)
        else if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.e_company_list_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Return the viewtype of the recyclerview item (header or simple details)
        if (mProjectData != null) {
            ProjectData item = mProjectData.get(position);
            if (item != null) {
                return item.getmType();
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Final so the click listeners created below can capture this row's data.
        final ProjectData dataObject = mProjectData.get(position);

        if (dataObject != null) {
            // Check if its a header section
            if (dataObject.getmType() == 0) {

                // The cast holds because getItemViewType gave this position the same type code, so
                // its holder was built as a HeaderViewHolder.
                HeaderViewHolder headerItemHolder = (HeaderViewHolder) holder;
                headerItemHolder.mHeaderTitle.setText(dataObject.getmKey());

            }
            // Check if its a simple details section
            else if (dataObject.getmType() == 1) {

                // Check if its a link
                if (dataObject.getmKey().equalsIgnoreCase("WhitePaper :")
                        || dataObject.getmKey().equalsIgnoreCase("Bounty :")
                        || dataObject.getmKey().equalsIgnoreCase("MVP Product :")
                        || dataObject.getmKey().equalsIgnoreCase("Project Website :")) {

                    // Keys are matched ignoring case only, so their text, spacing and colon must
                    // match exactly.
                    ItemViewHolder itemHolder = (ItemViewHolder) holder;
                    itemHolder.mIdView.setText(dataObject.getmKey());

                    // The value is parsed as HTML, and LinkMovementMethod makes its anchors
                    // tappable. When the value has no anchors, the WEB_URLS mask covers bare URLs.
                    itemHolder.mContentView.setVisibility(TextView.VISIBLE);
                    // Clears a listener that a recycled profile row may have left on this view.
                    itemHolder.mContentView.setOnClickListener(null);
                    // Restores the colors captured when the holder was made, undoing the green a
                    // profile row sets.
                    itemHolder.mContentView.setTextColor(itemHolder.mDefaultTextColors);
                    itemHolder.mContentView.setLinksClickable(true);
                    itemHolder.mContentView.setMovementMethod(LinkMovementMethod.getInstance());
                    Spanned value = Html.fromHtml(dataObject.getmValue());
                    // The mask is set before setText because TextView applies it while setting the
                    // text. Example: a value containing one anchor tag yields one URLSpan, so the
                    // mask is 0 and the parsed link stays; plain text yields none, so WEB_URLS
                    // linkifies it.
                    itemHolder.mContentView.setAutoLinkMask(value.getSpans(0, value.length(),
                            URLSpan.class).length == 0 ? Linkify.WEB_URLS : 0);
                    itemHolder.mContentView.setText(value);
                    itemHolder.mContentView.setLinkTextColor(mContext.getResources().
                            getColor(R.color.green));
                    itemHolder.mContentView.setTypeface(Typeface.DEFAULT_BOLD);
                    itemHolder.mInvestBtn.setVisibility(Button.GONE);

                }
                // Check if it links to a profile (value is "name,profileId")
                else if (dataObject.getmKey().equalsIgnoreCase("Company Name :")
                        || dataObject.getmKey().equalsIgnoreCase("Holder Name:")) {

                    // Unlike the other keys, "Holder Name:" has no space before its colon, and it
                    // must be written that way to match.
                    ItemViewHolder itemHolder = (ItemViewHolder) holder;
                    itemHolder.mIdView.setText(dataObject.getmKey());

                    itemHolder.mContentView.setVisibility(TextView.VISIBLE);
                    itemHolder.mContentView.setClickable(true);
                    // Example: a value of "Alpha,42" shows "Alpha" here, and a tap opens profile
                    // 42.
                    String[] array = dataObject.getmValue().split(",");
                    itemHolder.mContentView.setText(array[0]);
                    itemHolder.mContentView.setTextColor(mContext.getResources().
                            getColor(R.color.green));
                    itemHolder.mContentView.setTypeface(Typeface.DEFAULT_BOLD);
                    itemHolder.mInvestBtn.setVisibility(Button.GONE);

                    itemHolder.mContentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Split again at click time from the captured dataObject, so the id
                            // sent is the value's second comma-separated field.
                            String[] array = dataObject.getmValue().split(",");

                            Intent intent = new Intent(mContext, ProfilePage.class);
                            // isTeam and subProfileType "4" are the same for both company and
                            // holder rows.
                            intent.putExtra("isTeam",true);
                            intent.putExtra("subProfileType", "4");
                            intent.putExtra("profileId", array[1]);
                            mContext.startActivity(intent);
                        }
                    });

                }

                else if (dataObject.getmKey().equalsIgnoreCase("Invest :")) {

                    ItemViewHolder itemHolder = (ItemViewHolder) holder;
                    itemHolder.mIdView.setText(dataObject.getmKey());
                    // The button replaces the value text; the content view is hidden, so its
                    // leftover listener or color is not seen.
                    itemHolder.mInvestBtn.setVisibility(Button.VISIBLE);
                    itemHolder.mContentView.setVisibility(TextView.GONE);

                    itemHolder.mInvestBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, InvestmentActivity.class);
                            // The profileId comes from UtilityMethods.getUserId(), not from this
                            // row's value.
                            intent.putExtra("profileId", UtilityMethods.getUserId());
                            mContext.startActivity(intent);
                        }
                    });

                }

                else {

                    ItemViewHolder itemHolder = (ItemViewHolder) holder;
                    itemHolder.mIdView.setText(dataObject.getmKey());
                    itemHolder.mContentView.setText(dataObject.getmValue());
                    itemHolder.mContentView.setVisibility(TextView.VISIBLE);
                    itemHolder.mContentView.setOnClickListener(null);
                    // Undoes setClickable(true) left by a recycled profile row.
                    itemHolder.mContentView.setClickable(false);
                    itemHolder.mContentView.setTextColor(itemHolder.mDefaultTextColors);
                    itemHolder.mInvestBtn.setVisibility(Button.GONE);

                }

            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no position is bound.
        if (mProjectData == null)
            return 0;
        return mProjectData.size();
    }


    // Inner class to represent the viewholder of a Simple Details item
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public final Button mInvestBtn;
        /**
         * Captured from the layout before any bind changes it, so rows can return from green to
         * the original colors.
         */
        final ColorStateList mDefaultTextColors;
        public NameValuePair mItem;


        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.key);
            mContentView = (TextView) view.findViewById(R.id.value);
            mDefaultTextColors = mContentView.getTextColors();
            mInvestBtn = (Button) view.findViewById(R.id.investItemBtn);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

    // Inner class to represent the viewholder of a Section Header item with the section header
    // title in a textview
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView mHeaderTitle;

        public HeaderViewHolder(View view) {
            super(view);
            mView = view;
            // Looked up once here so each bind only has to set the title text.
            mHeaderTitle = (TextView) view.findViewById(R.id.tvHeaderTitle);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mHeaderTitle.getText() + "'";
        }
    }

}
