/*
 * Backs an expandable navigation list whose groups are the strings in items and whose children are
 * looked up in itemsDetails under each group's string. A group row shows its title and the icon at
 * the same index in icons; a child row reuses the same layout with smaller, indented text and no
 * icon. Group and child ids are just positions, and hasStableIds reports false, so the list does
 * not rely on them across data changes.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;

import java.util.HashMap;

public class NavigationListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private String[] items;
    /**
     * Keyed by the group's display text, so a key must equal its items entry exactly; a group with
     * no entry has no children.
     */
    private HashMap<String, String[]> itemsDetails;
    /**
     * Indexed by group position, so this order must match items. With more than 14 groups,
     * getGroupView throws ArrayIndexOutOfBoundsException.
     */
    int[] icons = {
            R.drawable.ic_feed_grey, R.drawable.ic_chat_grey,
            R.drawable.ic_search_grey, R.drawable.ic_connection_grey,
            R.drawable.ic_profile_grey, R.drawable.ic_wallet_grey,
            R.drawable.ic_notification_grey, R.drawable.ic_settings_grey,
            R.drawable.ic_tell_a_friend_grey, R.drawable.ic_market_trade_grey,
            R.drawable.ic_document_verify_grey, R.drawable.ic_logout_grey,
            R.drawable.ic_user_guide_grey, R.drawable.ic_chat_grey
    };
    String TAG = NavigationListAdapter.class.getName();

    public NavigationListAdapter(Activity activity, String[] items, HashMap<String, String[]> itemsDetails) {
        this.activity = activity;
        this.items = items;
        this.itemsDetails = itemsDetails;
    }

    @Override
    public int getGroupCount() {
        return items.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: if items[2] has no key in itemsDetails, this returns 0 and getChild(2, n)
        // returns null.
        if (itemsDetails.get(items[groupPosition]) != null)
            return itemsDetails.get(items[groupPosition]).length;
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (itemsDetails.get(items[groupPosition]) != null)
            return itemsDetails.get(items[groupPosition])[childPosition];
        else
            return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group's index doubles as its id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group: child 0 of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupName = (String) getGroup(groupPosition);
        Log.d(TAG, "Position: " + groupPosition);
        // A row handed back by the list is reused; only when none is given is a new one inflated,
        // with no parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(groupName);
        ImageView imgView = (ImageView) convertView.findViewById(R.id.imgView);
        // The icon is chosen purely by index, so icons must stay in the same order as items.
        imgView.setImageDrawable(activity.getDrawable(icons[groupPosition]));

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String children = (String) getChild(groupPosition, childPosition);
        TextView text = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
        }
        text = (TextView) convertView.findViewById(R.id.textView);
        // The unit is scaled pixels, the TextView default.
        text.setTextSize(12);
        // Three leading spaces indent the child under its group.
        text.setText("   " + children);
        ImageView imgView = (ImageView) convertView.findViewById(R.id.imgView);
        imgView.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the list's child click listener.
        return true;
    }
}
