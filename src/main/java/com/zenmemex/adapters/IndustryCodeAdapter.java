/*
 * Lists industries by name and narrows them by a case-insensitive substring search. The full list
 * is kept in originalListItems, and each filter pass builds a new list from it into filteredData.
 * getCount, getItem and getView read filteredData, so positions refer to the filtered list.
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

import com.zenmemex.R;
import com.zenmemex.datamodels.Industry;

import java.util.ArrayList;
import java.util.List;

public class IndustryCodeAdapter extends BaseAdapter implements Filterable {
    private ArrayList<Industry> originalListItems;
    private ArrayList<Industry> filteredData;
    private ItemFilter mFilter = new ItemFilter();
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Both fields start as the same list, so every item shows until the first filter result
     * arrives.
     */
    public IndustryCodeAdapter(Context context, ArrayList<Industry> originalData) {

        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);

        originalListItems = originalData;
        filteredData = originalData;


    }

    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getCount() {
        if (filteredData == null) {
            Log.v("IndustryCodeAdapter", "Warn, null filteredData");
            return 0;
        } else {
            return filteredData.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the shared list_items row and hides its flag image.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_items, null);
        }

        ImageView flag = (ImageView) convertView.findViewById(R.id.item_flag);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(filteredData.get(position).getName());
        flag.setVisibility(View.GONE);

        return convertView;
    }

    private class ItemFilter extends Filter {
        /**
         * Lower-cases both sides and keeps names that contain the constraint: "agri" keeps
         * "Agriculture", and an empty constraint keeps every item. Filter runs this on a worker
         * thread and hands the result to publishResults on the UI thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<Industry> list = originalListItems;

            int count = list.size();
            final ArrayList<Industry> nlist = new ArrayList<Industry>(count);

            Industry filterableIndustry;

            for (int i = 0; i < count; i++) {
                filterableIndustry = list.get(i);
                if (filterableIndustry.getName().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces filteredData with the new list and redraws; originalListItems is untouched,
            // so each later search starts again from the full list.
            filteredData = (ArrayList<Industry>) results.values;
            notifyDataSetChanged();
        }

    }
}
