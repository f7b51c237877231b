/*
 * Binds a list of ListItem objects to rows that show each item's icon resource and name. Positions
 * and ids map directly onto list indexes.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.datamodels.ListItem;

import java.util.List;

/**
 * Rows of an action sheet (delete, hide, report, cancel...): each shows its item's icon and name,
 * in list order, so a click's position is the item's index.
 */
public class SimpleAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The caller's list is held as is; changes to it show only after the owning list view
     * refreshes.
     */
    private final List<ListItem> items;

    public SimpleAdapter(Context context, List<ListItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a click's id and position both index into items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list hands one back and inflates a new one otherwise;
        // passing false attaches it later, through the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_adapter_item, parent, false);
        }
        // The icon and text are set on every call, so a reused row never keeps the previous item's
        // contents.
        ListItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.simple_item_icon)).setImageResource(item.resource);
        ((TextView) convertView.findViewById(R.id.simple_item_name)).setText(item.name);
        return convertView;
    }
}
