/*
 * Binds ProfileContactListItems to contact_list_row rows, giving header and non-header items
 * different layouts. A header item shows the separator, takes its name and description, and then
 * either loads imgUrl through Glide into a 60-dimension square icon when resource is nonzero, or
 * hides the icon and shrinks the name text when resource is zero. A non-header item hides the
 * separator and shows resource as a drawable. A ViewHolder kept in each row's tag avoids repeated
 * findViewById calls.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.datamodels.ProfileContactListItems;

import java.util.ArrayList;

public class ProfileContactsAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<ProfileContactListItems> listItems;

    /**
     * The list is kept by reference, so later changes by the caller appear after
     * notifyDataSetChanged.
     */
    public ProfileContactsAdapter(Context context, ArrayList<ProfileContactListItems> listItems) {
        layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public ProfileContactListItems getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created only when a row is inflated; recycled rows reuse the holder already
        // stored in their tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.contact_list_row, parent, false);

            holder = new ViewHolder();
            holder.textViewFriendName = (TextView) view.findViewById(R.id.textViewFriendName);
            holder.textViewUserType = (TextView) view.findViewById(R.id.textViewUserType);
            holder.imageViewIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
            holder.view_seperator = view.findViewById(R.id.view_seperator);
            view.setTag(holder);
        }

        Context context = parent.getContext();
        holder = (ViewHolder) view.getTag();
        ProfileContactListItems contactListItems = getItem(position);
        // Reset to VISIBLE on every bind because a recycled row may have had its icon hidden by a
        // header item.
        holder.imageViewIcon.setVisibility(View.VISIBLE);

        if(contactListItems.isHeader){
            holder.view_seperator.setVisibility(View.VISIBLE);
            holder.textViewFriendName.setText(contactListItems.name);
            holder.textViewUserType.setText(contactListItems.description);
            Log.d("ProfileContactsAdapter", "ResourceId: " + contactListItems.resource);
            // An empty imgUrl hides the icon, but the resource check below still decides on its
            // own whether a Glide load is issued.
            if(TextUtils.isEmpty(contactListItems.imgUrl)){
                holder.imageViewIcon.setVisibility(View.GONE);
            }
            // A nonzero resource acts as a flag to load imgUrl (flag drawable as placeholder and
            // error, 40x40, radius 50, no memory cache) and to size the icon to a dim_60 square.
            if(contactListItems.resource != 0) {
                Glide.with(context).load(contactListItems.imgUrl)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.flag)
                        .placeholder(R.drawable.flag)
                        .override(40, 40)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(holder.imageViewIcon);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dim_60), (int) context.getResources().getDimension(R.dimen.dim_60));
                holder.imageViewIcon.setLayoutParams(params);
            } else {
                // COMPLEX_UNIT_PX is used because getDimension has already converted the value to
                // pixels, so it is not scaled a second time.
                holder.textViewFriendName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_small));
                holder.imageViewIcon.setVisibility(View.GONE);
            }

        } else {
            holder.view_seperator.setVisibility(View.GONE);
            holder.textViewFriendName.setText(contactListItems.name);
            holder.textViewUserType.setText(contactListItems.description);
            // Cancels any Glide load still pending for this recycled view, so it cannot replace
            // the drawable set on the next line.
            Glide.with(context).clear(holder.imageViewIcon);
            holder.imageViewIcon.setImageResource(contactListItems.resource);
        }

        return view;
    }

    /**
     * Holds a row's child views, created once per inflated row.
     */
    static class ViewHolder {
        TextView textViewFriendName;
        TextView textViewUserType;
        ImageView imageViewIcon;
        View view_seperator;
    }
}
