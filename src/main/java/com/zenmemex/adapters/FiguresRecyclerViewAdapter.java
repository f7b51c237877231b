/*
 * Shows a list of ProjectData rows in a RecyclerView as either header rows or item rows. Each
 * row's getmType value picks the layout in onCreateViewHolder and the branch in onBindViewHolder.
 * Each row's value is split at commas into two text columns shown beside its key. The adapter
 * keeps the list reference it was given and reads from it directly.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.datamodels.ProjectData;
import com.zenmemex.wrapper.NameValuePair;

import java.util.List;

public class FiguresRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows shown in order; a null list makes getItemCount report zero.
     */
    private List<ProjectData> mProjectData;
    private Context mContext;

    public FiguresRecyclerViewAdapter(Context context, List<ProjectData> mProjectData) {
        this.mContext = context;
        this.mProjectData = mProjectData;
    }

    private ProjectData getItem(int position) {
        return mProjectData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the item layout and type 0 the header layout; the type comes from
        // getItemViewType, so these two numbers must match what ProjectData.getmType returns.
        if (viewType == 1) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_project_figures_list_item, parent, false);
            return new ItemViewHolder(itemLayoutView);
        } else if (viewType == 0) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_project_figures_list_header, parent, false);
            return new HeaderViewHolder(itemLayoutView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null row falls back to 0, the header type.
        if (mProjectData != null) {
            ProjectData item = mProjectData.get(position);
            if (item != null) {
                return item.getmType();
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The switch below must agree with getItemViewType so that each cast matches the holder
        // created for this position.
        ProjectData listItem = mProjectData.get(position);
        if (listItem != null)
            switch (listItem.getmType()) {

                case 0: // header row
                    HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                    viewHolder.mHeaderIdView.setText(listItem.getmKey());
                    // Only the first two comma parts are shown, so "Q1,Q2,Q3" puts Q1 and Q2 in
                    // the two titles. Header parts are not trimmed, unlike item parts, so "Q1, Q2"
                    // shows " Q2" with its leading space.
                    String header[] = listItem.getmValue().split(",");
                    if(header != null && header.length > 1){
                        Log.d("FRVA-Header", "Part 1: " + header[0]+" Part 2: "+header[1]);
                        viewHolder.mHeaderTitle_A.setText(header[0]);
                        viewHolder.mHeaderTitle_B.setText(header[1]);
                    }else {
                        viewHolder.mHeaderTitle_A.setText(listItem.getmValue());
                        // Clearing the second title matters because holders are recycled and would
                        // otherwise keep text from an earlier row.
                        viewHolder.mHeaderTitle_B.setText("");
                    }
                    break;
                case 1: // item row
                    ItemViewHolder viewItem = (ItemViewHolder) holder;
                    viewItem.mIdView.setText(listItem.getmKey());
                    // Each part is trimmed here: "Cost, 1200" gives "Cost" and "1200". A value
                    // with no comma fills only the first column.
                    String[] item = listItem.getmValue().split(",");
                    if(item != null && item.length > 1){
                        Log.d("FRVA-Items", "Part 1: " + item[0]+" Part 2: "+item[1]);
                        viewItem.mContentView_A.setText(item[0].trim());
                        viewItem.mContentView_B.setText(item[1].trim());
                    }else {
                        viewItem.mContentView_A.setText(listItem.getmValue());
                        viewItem.mContentView_B.setText("");
                    }

                    break;
            }
    }

    @Override
    public int getItemCount() {
        return mProjectData == null ? 0 : mProjectData.size();
    }

    /**
     * Looks up the key view and the two value views of an item row once, so binding does not
     * search the layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView_A;
        public final TextView mContentView_B;
        public NameValuePair mItem;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.key);
            mContentView_A = view.findViewById(R.id.value_a);
            mContentView_B = view.findViewById(R.id.value_b);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView_A.getText() + " '" + mContentView_B.getText() + "'";
        }
    }

    /**
     * Looks up the key view and the two title views of a header row once when the holder is
     * created.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mHeaderIdView;
        public TextView mHeaderTitle_A;
        public TextView mHeaderTitle_B;

        public HeaderViewHolder(View view) {
            super(view);
            mView = view;
            mHeaderIdView = view.findViewById(R.id.headerKey);
            mHeaderTitle_A = view.findViewById(R.id.tvHeaderTitle_A);
            mHeaderTitle_B = view.findViewById(R.id.tvHeaderTitle_B);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mHeaderTitle_A.getText() + "' "+ mHeaderTitle_B.getText()+"'";
        }
    }


}
