/*
 * Shows a list of ticker symbols that typing can narrow. originalListItems keeps the full list and
 * filteredData holds what is shown; both start as the same list. ItemFilter builds a new list of
 * matches from originalListItems, and publishResults swaps it into filteredData. Because of this,
 * the full list is never changed and each query starts from all symbols.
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
import com.zenmemex.datamodels.coinbene.TickerData;

import java.util.ArrayList;
import java.util.List;

public class TradeSymbolCodeAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    private ItemFilter mFilter = new ItemFilter();
    LayoutInflater mInflater;

    private ArrayList<TickerData> filteredData;
    private ArrayList<TickerData> originalListItems;

    /**
     * The caller's list is stored, not copied. Changes to it show in both fields until the first
     * filter result replaces filteredData.
     */
    public TradeSymbolCodeAdapter(Context context, ArrayList<TickerData> symbolCodeList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.originalListItems = symbolCodeList;
        this.filteredData = originalListItems;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getCount() {
        if (filteredData == null) {
            Log.v("TradeSymbolCodeAdapter", "Warn, null filteredData");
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
        // Ids are positions in the filtered list, so an item's id changes when the filter does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and inflates a new row, with no parent, only when
        // none is. The flag image is hidden on every row, so rows show only the symbol.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_items, null);
        }
        ImageView flagImg = (ImageView) convertView.findViewById(R.id.item_flag);
        TextView symbolName = (TextView) convertView.findViewById(R.id.item_name);
        symbolName.setText(filteredData.get(position).getSymbol());
        flagImg.setVisibility(View.GONE);

        return convertView;

    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is a case-insensitive substring test. The query btc matches both ETHBTC and
            // BTCUSDT, and an empty query matches every symbol.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Filtering always starts from the full original list, not the current result, so
            // deleting characters widens the match again.
            final List<TickerData> list = originalListItems;

            int count = list.size();
            final ArrayList<TickerData> filteredList = new ArrayList<TickerData>(count);

            TickerData symbolCodeObj;

            for (int i = 0; i < count; i++) {
                symbolCodeObj = list.get(i);

                if (symbolCodeObj.getSymbol().toLowerCase().contains(filterString)) {
                    filteredList.add(list.get(i));
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the new matches and redraws. Filter delivers
            // publishResults on the UI thread, so the swap and the notify happen there.
            filteredData = (ArrayList<TickerData>) results.values;
            notifyDataSetChanged();
        }

    }
}
