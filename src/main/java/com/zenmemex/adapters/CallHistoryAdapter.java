/*
 * Shows call log entries in a ListView using a view holder. getView inflates call_log_list_item
 * only for a new row, stores its five views in a ViewHolder tag and reads them back when the row
 * is reused. Each row gets a direction indicator from the call type and an icon from the media
 * type. It also shows the formatted duration, the capitalised caller id and a reformatted
 * timestamp, falling back to the raw timestamp when formatting fails.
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
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.utils.UtilityMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CallHistoryAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<CallHistory> listItems;

    public CallHistoryAdapter(Context context, ArrayList<CallHistory> listItems) {
        layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public CallHistory getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates against the parent without attaching, so the list's layout params apply to
            // the row.
            convertView = layoutInflater.inflate(R.layout.call_log_list_item, parent, false);
            holder = new ViewHolder();
            holder.textViewCallerName = convertView.findViewById(R.id.caller_name);
            holder.textViewDuration = convertView.findViewById(R.id.duration);
            holder.textViewDateTime = convertView.findViewById(R.id.date_time);

            holder.imgCallType = convertView.findViewById(R.id.img_media_type);
            holder.imgCallIndicator = convertView.findViewById(R.id.call_indicator);

            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CallHistory item = getItem(position);

        // Types are compared to the enum names ignoring case. Missed calls hide the duration with
        // INVISIBLE and show the red down arrow, outgoing calls show the green arrow, and any
        // other type shows the green down arrow.
        if (item.getmCallType().equalsIgnoreCase(CallHistory.CallType.Missed.toString())) {
            holder.textViewDuration.setVisibility(View.INVISIBLE);
            holder.imgCallIndicator.setImageResource(R.drawable.ic_call_ind_red_down);
        } else if (item.getmCallType().equalsIgnoreCase(CallHistory.CallType.Outgoing.toString())) {
            holder.textViewDuration.setVisibility(View.VISIBLE);
            holder.imgCallIndicator.setImageResource(R.drawable.ic_call_ind_green);
        } else {
            holder.textViewDuration.setVisibility(View.VISIBLE);
            holder.imgCallIndicator.setImageResource(R.drawable.ic_call_ind_green_down);
        }

        // A null media type is checked first and, like any type other than video, gets the grey
        // call icon.
        if (item.getmCallMediaType() != null && item.getmCallMediaType().equalsIgnoreCase(CallHistory.CallMediaType.Video.toString())) {
            holder.imgCallType.setImageResource(R.drawable.ic_video);
        } else {
            holder.imgCallType.setImageResource(R.drawable.ic_calls_grey);
        }

        // The steps run in order: duration, then name, then date. An exception stops the later
        // steps and falls to the catch, and a timestamp not in yyyy-MM-dd HH:mm form fails at the
        // parse.
        try {
            String durationInString = UtilityMethods.formatTimeSpan(item.getmCallDuration());
            holder.textViewDuration.setText(" (" + durationInString + ")");
            holder.textViewCallerName.setText(UtilityMethods.Capitalize(item.getmCallerUserId()));

            // Input hours are 24-hour (HH) and output hours are 12-hour (hh) with an AM/PM marker,
            // so 14:05 shows as 02:05 PM.
            SimpleDateFormat formater = new SimpleDateFormat("dd MMMM yyyy, hh:mm a");
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(item.getmTimeStamp());

            holder.textViewDateTime.setText(formater.format(date));

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback shows the stored timestamp string unchanged.
            holder.textViewDateTime.setText(item.getmTimeStamp());
        }

        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter instance.
     */
    static class ViewHolder {
        TextView textViewCallerName;
        TextView textViewDuration;
        TextView textViewDateTime;

        ImageView imgCallType;
        ImageView imgCallIndicator;
    }
}
