/*
 * Supplies spinner rows from a string array, with fixed-height drop-down rows and a collapsed view
 * whose text colour depends on whether the entry is a select-country, select-state or select-city
 * prompt.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenmemex.R;

public class GeneralSettingAdapter extends ArrayAdapter<String> {

    private Activity myActivity;
    String[] counList;
    Context cxt;

    public GeneralSettingAdapter(final Context activity, final String[] items) {

        super(activity, R.layout.e_spinner_profile, R.id.spinnertxt, items);

        this.cxt = activity;
        this.counList = items;
    }

    /**
     * Takes the row built by ArrayAdapter, forces it visible and sets its height to the margin_40
     * dimension, so each drop-down row has that height whatever the layout declares.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Log.w("Position", "= " + position);
        View mView = super.getDropDownView(position, convertView, parent);
        mView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mView.getLayoutParams();

        int height = (int) cxt.getResources().getDimension(R.dimen.margin_40);

        params.height = height;
        mView.setLayoutParams(params);
        return mView;
    }

    /**
     * Builds the collapsed view itself from counList rather than through ArrayAdapter, so the text
     * colour can follow the entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        if (row == null) {


            row = View.inflate(cxt, R.layout.e_spinner_profile, null);

        }

        TextView spinnerText = (TextView) row.findViewById(R.id.spinnertxt);


        spinnerText.setText(counList[position]);


        // The three prompt strings are matched ignoring case against the current resource strings,
        // so they follow the app's active language.
        if (counList != null && counList.length > 0) {

            // Placeholder entries are greyed out, real values shown in black
            if (!counList[position].equalsIgnoreCase(cxt.getResources().getString(R.string.select_country))&&!counList[position].equalsIgnoreCase(cxt.getResources().getString(R.string.select_city))&&!counList[position].equalsIgnoreCase(cxt.getResources().getString(R.string.select_state))) {

                spinnerText.setTextColor(cxt.getResources().getColor(R.color.trans_black));
            } else {
                spinnerText.setTextColor(cxt.getResources().getColor(R.color.grey_drawer));
            }
        }

        return row;

    }
}
