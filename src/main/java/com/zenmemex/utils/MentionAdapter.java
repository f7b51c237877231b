/*
 * Supplies mention suggestions to an auto-complete view. Each row shows a full name, the username
 * prefixed with "@", and a profile image loaded by Glide. The adapter keeps a reference to the
 * caller's list, so changes the owner makes to that list, or a call to updateList, change the
 * rows. getItem returns the username string, which is the text the view inserts. The filter scans
 * that same list for full names containing the typed text, collects the hits in a shared
 * suggestions list, and then notifies the adapter.
 */
package com.zenmemex.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.datamodels.mentiondata.MentionSearch;

import java.util.ArrayList;
import java.util.List;

public class MentionAdapter extends BaseAdapter implements Filterable{

    /**
     * One filter instance is created per adapter, and getFilter returns it on every call.
     */
    private Filter filter = new CustomFilter();
    /**
     * Held by reference, not copied; getCount, getView and the filter all read it directly.
     */
    List<MentionSearch> counList;
    Context cxt;
    LayoutInflater mInflater;

    public MentionAdapter(Context c,List<MentionSearch> counList) {
        cxt = c;
        this.counList=counList;
        mInflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getCount() {
        return counList.size();
    }
    @Override
    public String getItem(int position) {
        // Returns the username rather than the MentionSearch object, so a row shown as "@alice"
        // yields "alice".
        return counList.get(position).getUsername();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so they shift whenever the list changes.
        return position;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Reuses a recycled row when one is passed in; otherwise it inflates a fresh row with
            // no parent.
            view = mInflater.inflate(R.layout.e_search_spinner, null);
        }
        TextView text = (TextView) view.findViewById(R.id.userFullNameM);
        TextView userNameTxt = (TextView) view.findViewById(R.id.userNameM);
        ImageView userPhotoImg = (ImageView) view.findViewById(R.id.userImageM);
        // Resets the image to a default first, so a recycled row does not show the previous user's
        // photo while Glide loads.
        userPhotoImg.setImageDrawable(cxt.getResources().getDrawable(R.drawable.add_circle));
        text.setText(counList.get(position).getFullName());
        userNameTxt.setText("@"+counList.get(position).getUsername());
        try {
            // Loads the image center-cropped, rounded with radius 50, sized 170 by 170 and cached
            // on disk; any exception is caught and printed, which leaves the default image in
            // place.
            Glide.with(cxt)
                    .load(counList.get(position).getImage())
                    .placeholder(R.drawable.profile_iconn)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                    .override(170,170)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(userPhotoImg);
        }catch (Exception e){e.printStackTrace();}

        return view;
    }
    @Override
    public Filter getFilter() {
        return filter;
    }
    /**
     * Swaps the list reference and redraws; the filter reads the new list on its next run.
     */
    public void updateList(List<MentionSearch> counList){
        this.counList=counList;
        notifyDataSetChanged();
    }
    /**
     * Shared across filter runs and cleared at the start of each pass, so hits from an earlier
     * pass are dropped.
     */
    ArrayList<MentionSearch> suggestions = new ArrayList<MentionSearch>();

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Filter runs this on a worker thread, so this clear and the adds below touch adapter
            // state from off the main thread.
            suggestions.clear();
            Log.d("FILTERRES",counList.size()+", "+constraint);
            if (counList != null && constraint != null)
            {
                String fer="";
                for (int i = 0; i < counList.size(); i++) {
                    fer=counList.get(i).getFullName();
                    // Only the full name is lowercased; the constraint is matched as given. For
                    // example, "ann" matches "Anna Lee" because "anna lee" contains it.
                    if (fer.toLowerCase().contains(constraint)) {
                        suggestions.add(counList.get(i));
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // IT IS HERE YOU INFORM ADAPTER TO UPDATE ITSELF
            if (results != null && results.count > 0) {
                // Reached only when at least one full name matched; zero hits or null results
                // invalidate the data set instead.
                notifyDataSetChanged();
            } else {
                // NO MATCH
                notifyDataSetInvalidated();
            }
        }

    }
}
