/*
 * Backs an AdapterView with one row per FriendListData, showing the friend's thumbnail and
 * username. getView reuses the row view passed in when there is one. On every call it rebinds the
 * image, the name and the chat-area click handler for that position.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.FriendListData;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;

public class Friendadapter extends BaseAdapter
{
    ArrayList<FriendListData> arr;
    LayoutInflater inflater;
    private int selectedPosition;
    Context cxt;
    Context context;
    PopupWindow popupWindow;
    private int urlIndex = 0;
    private int popwidth;
    private MultipartEntity reqEntity;
    AppPreference mAppPreference;
    String strServerKey, strUserID, strfriendId, strrequestType,ppno;
    public String SHARE, ssp;

    public Friendadapter(Context ct, ArrayList<FriendListData> array)
    {
        this.cxt = ct;
        this.arr = array;
    }

    @Override
    public int getCount()
    {
        return arr.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the FriendListData, so callers of getItem get an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        // A new row is inflated only when there is no recycled view to reuse.
        if(v == null)
        {
            v = View.inflate(cxt, R.layout.list_main_listitem, null);
        }
        ImageView image   = (ImageView)v.findViewById(R.id.userImage);

        TextView username = (TextView)v.findViewById(R.id.tvusername);

        RelativeLayout relativeChat = (RelativeLayout) v.findViewById(R.id.relativeChat);
        // Setting even an empty listener makes the chat area clickable, so taps there are taken by
        // this view and do nothing.
        relativeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        String strfriendThumbnailUrl=arr.get(position).strfriendThumbnailUrl;


        // Uses the same Glide settings as the friend selection list: a 200 by 200 pixel
        // center-cropped image with 300-pixel rounded corners, and the profile icon as placeholder
        // and error image.
        Glide.with(cxt)
                .load(strfriendThumbnailUrl)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                .placeholder(R.drawable.profile_iconn)
                .error(R.drawable.profile_iconn)
                .override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) v.findViewById(R.id.userImage));

        username.setText(arr.get(position).strfriendUsername);

        return v;
    }


}
