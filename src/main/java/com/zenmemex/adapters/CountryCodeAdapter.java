/*
 * Lists countries with a name and a flag, and can be searched through Android's Filter interface.
 * originalListItems holds the full list, and filteredData is what the rows show; at first both
 * refer to the caller's list. ItemFilter builds a new list of countries whose lowercased name
 * contains the lowercased query, then swaps it into filteredData and notifies the view. The
 * original list is never changed by filtering.
 */
package com.zenmemex.adapters;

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
import com.zenmemex.datamodels.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<Country> originalListItems;
    private ItemFilter mFilter = new ItemFilter();
    private ArrayList<Country> filteredData;
    private LayoutInflater mInflater;

    public CountryCodeAdapter(Context mContext, ArrayList<Country> mListItems) {
        this.context = mContext;
        this.mInflater = LayoutInflater.from(context);
        this.originalListItems = mListItems;
        // Until the first filter, both fields refer to the same list. After that, filteredData
        // points to a fresh list built by ItemFilter.
        this.filteredData = mListItems;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getCount() {
        // A null filteredData is reported as zero rows instead of throwing.
        if (filteredData == null) {
            Log.v("CountryCodeAdapter", "Warn, null filteredData");
            return 0;
        }
        return filteredData.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 1. Create or reuse the row view
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_items, null);
        }

        // 2. Get reference of widgets from the row view
        TextView mItemName = (TextView) convertView.findViewById(R.id.item_name);

        // 3. Set data to Widgets
        mItemName.setText(filteredData.get(position).getName());

        // Downloading Image from URL to ImageView
        ImageView mItemFlag = (ImageView) convertView.findViewById(R.id.item_flag);
        // Only an error drawable is set, so the default flag appears when the load fails.
        Glide.with(context)
                .load(filteredData.get(position).getFlag())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                .error(R.drawable.flag).diskCacheStrategy(DiskCacheStrategy.ALL).into(mItemFlag);

        return convertView;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The Filter class runs this on a worker thread. A null constraint throws here.
            // Lowercasing uses the default locale, both for the query and for each name.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            List<Country> list = originalListItems;

            int count = list.size();
            // Sized to the full count because the number of matches can never exceed it.
            final ArrayList<Country> nlist = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                // This is a substring match, not a prefix match, so "an" keeps both "Japan" and
                // "Canada".
                if (list.get(i).getName().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }

            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The Filter class calls this on the UI thread, so replacing the list and notifying
            // here keeps getCount and getView consistent.
            filteredData = (ArrayList<Country>)results.values;
            notifyDataSetChanged();
        }

    }
}
