/*
 * Backs a filterable list of states that shows only each state's name, with the flag image hidden.
 * The adapter starts with the full list as its visible data. On each query, ItemFilter builds a
 * new list of matches from the full list, and publishResults swaps it in and refreshes the view.
 * Filtering therefore never alters the full list itself.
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
import com.zenmemex.datamodels.State;

import java.util.ArrayList;
import java.util.List;

public class StateCodeAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<State> originalListItems;
    /**
     * Rows currently shown. It starts as the same list object as originalListItems and is replaced
     * by each filter result.
     */
    private ArrayList<State> filteredData;

    LayoutInflater mInflater;
    private ItemFilter mFilter = new ItemFilter();

    public StateCodeAdapter(Context c, ArrayList<State> orig) {
        context = c;
        mInflater = LayoutInflater.from(context);
        originalListItems = orig;
        filteredData = orig;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public int getCount() {
        // With no list given, the adapter reports zero rows and logs a warning, instead of
        // failing.
        if (filteredData != null)
            return filteredData.size();
        else {
            Log.v("LOG", "Warn, null filteredData");
            return 0;
        }
    }

    public Object getItem(int position) {
        return filteredData.get(position);
    }

    /**
     * Positions double as ids, so an id refers to a place in the filtered list, not to a
     * particular state.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered.
            convertView = mInflater.inflate(R.layout.list_items, null);
        }
        ImageView flag = convertView.findViewById(R.id.item_flag);
        TextView nameTextView = convertView.findViewById(R.id.item_name);

        nameTextView.setText(filteredData.get(position).getName());

        // The shared row layout has a flag image, which stays hidden for states, including on
        // recycled rows.
        flag.setVisibility(View.GONE);

        return convertView;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint must be non-null. An empty one matches every name, because any string
            // contains an empty one.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Keep the states whose name contains the constraint, ignoring case
            final List<State> list = originalListItems;

            int count = list.size();
            final ArrayList<State> nlist = new ArrayList<>(count);

            State filterableState;

            for (int i = 0; i < count; i++) {
                filterableState = list.get(i);
                // A case-insensitive substring match: "ar" keeps "Arizona" and "Maryland" alike.
                if (filterableState.getName().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering stores an ArrayList of State in
            // results.values.
            filteredData = (ArrayList<State>) results.values;
            notifyDataSetChanged();
        }
    }
}
