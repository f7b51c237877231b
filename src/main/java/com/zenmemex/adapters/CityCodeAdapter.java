/*
 * Lists city names for a searchable picker, with the flag image always hidden. ItemFilter runs a
 * case-insensitive substring match over originalListItems and builds a new list. publishResults
 * then swaps that list in as filteredData, which getCount, getItem and getView all read. Until the
 * first filter result arrives, both fields refer to the caller's list.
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
import com.zenmemex.datamodels.City;

import java.util.ArrayList;
import java.util.List;

public class CityCodeAdapter extends BaseAdapter  implements Filterable {

    private ArrayList<City> originalListItems;
    private ArrayList<City> filteredData;

    Context context;
    private ItemFilter mFilter = new ItemFilter();

    LayoutInflater mInflater;

    public CityCodeAdapter(Context context, ArrayList<City> listItems) {
        super();
        this.context = context;

        mInflater = LayoutInflater.from(this.context);
        originalListItems = listItems;
        // Both fields share one list at first; publishing a filter result replaces only
        // filteredData, so originalListItems stays the full set.
        filteredData = listItems;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getCount() {
        // Covers a null list, such as one passed to the constructor, by reporting zero rows.
        if (filteredData == null) {
            Log.v("CityCodeAdapter", "Warn, null filteredData");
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_items, null);
        }
        ImageView itemFlag = (ImageView) convertView.findViewById(R.id.item_flag);
        TextView name = (TextView) convertView.findViewById(R.id.item_name);
        name.setText(filteredData.get(position).getName());
        // The flag view is hidden on every bind, so recycled rows never show one.
        itemFlag.setVisibility(View.GONE);

        return convertView;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<City> list = originalListItems;
            int count = list.size();
            final ArrayList<City> nlist = new ArrayList<City>(count);
            String filterableString;
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getName();
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Runs on the UI thread, replacing the shown list with the new subset and redrawing
            // the rows.
            filteredData = (ArrayList<City>) results.values;
            notifyDataSetChanged();
        }
    }
}
