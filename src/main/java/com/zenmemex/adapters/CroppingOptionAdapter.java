/*
 * Shows each cropping option as a row with an icon and a title, using the croping_selector layout.
 * getView reuses the recycled row when there is one and reads options from its own reference to
 * the same list that was given to ArrayAdapter.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.customs.CropingOption;

import java.util.ArrayList;

public class CroppingOptionAdapter extends ArrayAdapter {
    private ArrayList<CropingOption> mOptions;
    private LayoutInflater mInflater;

    public CroppingOptionAdapter(Context context, ArrayList<CropingOption> options) {
        super(context, R.layout.croping_selector, options);

        // The same list object is handed to the superclass, so both see the same options.
        mOptions = options;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.croping_selector, null);

        CropingOption item = mOptions.get(position);

        // For a null entry in the list, getView returns null instead of a row.
        if (item != null) {
            ((ImageView) convertView.findViewById(R.id.img_icon)).setImageDrawable(item.icon);
            ((TextView) convertView.findViewById(R.id.txt_name)).setText(item.title);

            return convertView;
        }

        return null;
    }
}
