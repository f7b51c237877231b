/*
 * Shows CustomSpinnerItem entries (optional image, title, detail) in a spinner, drawing both the
 * closed spinner and each dropdown row through the same initView. initView inflates a new row
 * layout on every call and fills it from the item at that position. Row 0 is drawn in gray and
 * isEnabled makes it unselectable, while every later row is black and selectable.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.datamodels.CustomSpinnerItem;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<CustomSpinnerItem> {

    ArrayList<CustomSpinnerItem> customSpinnerItem;
    Context context;

    public CustomSpinnerAdapter(Context context, ArrayList<CustomSpinnerItem> customSpinnerItem) {
        super(context, R.layout.custom_spinner_row_item, customSpinnerItem);
        this.context = context;
        this.customSpinnerItem = customSpinnerItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The parent is dropped here, but initView inflates with no root in both paths, so the
        // closed view and the dropdown rows come out the same.
        return initView(position, convertView, null);
    }

    /**
     * A fresh row is inflated each time instead of reusing convertView. Any field skipped below
     * (image id of -1, empty title or detail) therefore keeps the layout's default, never a
     * previous item's value.
     */
    private View initView(int position, View convertView, ViewGroup parent) {
        CustomSpinnerItem item = getItem(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.custom_spinner_row_item, null);
        CheckedTextView tvItemTitle = (CheckedTextView) convertView.findViewById(R.id.tvItemTitle);
        TextView tvItemTitleDesc = (TextView) convertView.findViewById(R.id.tvItemTitleDesc);
        ImageView ivItemPic = (ImageView) convertView.findViewById(R.id.ivItemImage);

        Log.d("CustomSpinner", "SpinnerItem PIC Id: " + item.getItemPicId() + "\tTitle: " + item.getTitle() + "\tDetails: " +
                item.getDetail());

        // An image id of -1 means the item has no picture, so the image view is made visible only
        // when a real resource id is given.
        if (ivItemPic != null && item.getItemPicId() != -1) {
            ivItemPic.setVisibility(View.VISIBLE);
            ivItemPic.setImageResource(item.getItemPicId());
        }

        if (tvItemTitle != null && !item.getTitle().equalsIgnoreCase("")) {
            tvItemTitle.setText(item.getTitle());
        }
        if (tvItemTitleDesc != null && !item.getDetail().equalsIgnoreCase("")) {
            tvItemTitleDesc.setText(item.getDetail());
        }


        // Gray text marks the row that isEnabled disables: index 0 is gray, index 1 and later are
        // black. Unlike the checks above, these calls need both text views to be present in the
        // layout.
        if (position == 0) {
            tvItemTitle.setTextColor(Color.GRAY);
            tvItemTitleDesc.setTextColor(Color.GRAY);
        } else {
            tvItemTitle.setTextColor(Color.BLACK);
            tvItemTitleDesc.setTextColor(Color.BLACK);

        }

        return convertView;

    }

    @Override
    public boolean isEnabled(int position) {
        if (position == 0) {
            // Disable the first item from Spinner
            // First item will be use for hint
            return false;
        } else {
            return true;
        }
    }

}
