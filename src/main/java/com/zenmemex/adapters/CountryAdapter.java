/*
 * Lists countries with a name and a flag, and narrows the list by name prefix. The constructor
 * copies the incoming list into countryArrayList as a master copy. countryList, which is the
 * caller's own list object, is what getCount, getItem and getView read. filter clears countryList
 * and refills it from the master copy, then tells the view to redraw, so filtering also changes
 * the caller's list.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.datamodels.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends BaseAdapter {

    private static final String TAG = CountryAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private List<Country> countryList;
    /**
     * Master copy that is filled once in the constructor and only read afterwards; every filter
     * call rebuilds countryList from it.
     */
    private ArrayList<Country> countryArrayList;

    public CountryAdapter(Context context, List<Country> countryList) {
        mContext = context;
        this.countryList = countryList;
        inflater = LayoutInflater.from(mContext);
        this.countryArrayList = new ArrayList<Country>(); // Empty arraylist
        this.countryArrayList.addAll(countryList); // now countryArrayList containing all the elements of country list
        Log.d(TAG, "Country ListSize: " + countryList.size());
    }

    /**
     * Stored in each row's tag so that recycled rows reuse their looked-up views instead of
     * calling findViewById again.
     */
    public class ViewHolder {
        TextView countryName;
        ImageView flag;
    }
    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.countrysearchfeed, null);
            // Locate the views in countrysearchfeed.xml
            holder.flag = (ImageView) convertView.findViewById(R.id.countryImageView);
            holder.countryName = (TextView) convertView.findViewById(R.id.countryTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.countryName.setText(countryList.get(position).getName());

        // Loads the flag at 50x50 with rounded corners, using the flag drawable both while loading
        // and when the load fails.
        Glide.with(mContext)
                .load(countryList.get(position).getFlag())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                .placeholder(R.drawable.flag).error(R.drawable.flag).override(50, 50).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.flag);

        return convertView;
    }

    /**
     * Matches country names that start with the text, ignoring case under the default locale. For
     * example, "in" keeps "India" and "Indonesia" but drops "Spain". A null argument, or a country
     * with a null name, throws when lowercased.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Log.d(TAG, "Filter-Text: " + charText + "\tLength: " + charText.length());
        countryList.clear();
        Log.d(TAG, "CountryList Size(Clear): " + countryList.size());
        // Empty text restores every country in its original order.
        if (charText.length() == 0) {
            countryList.addAll(countryArrayList);
        } else {
            Log.d(TAG, "CountryArrayList Size: " + countryArrayList.size());
            for (Country country : countryArrayList) {
                if (country.getName().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    countryList.add(country);
                }
            }
        }
        // Without this notification the list would keep drawing the old row count against the
        // changed list.
        notifyDataSetChanged();
        Log.d(TAG, "notifyDataSetChanged()");
    }

}
