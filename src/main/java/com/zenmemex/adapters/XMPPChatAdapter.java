/*
 * Renders a chat list that mixes section headers with friend entries, and opens a chat screen when
 * a friend row is tapped. getView inflates a fresh header or friend layout for each position.
 * Friend rows get a display name from a fallback chain, a rounded thumbnail loaded by Glide, and
 * optional message and city lines. Each friend row stores its position as its tag; the click
 * listener reads it back, fetches that entry from the shared items list and hands it to
 * openProfile. openProfile picks a contact id and name and starts XMPPUserChatActivity with them
 * as extras.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.activities.XMPPUserChatActivity;
import com.zenmemex.datamodels.commonfrienddata.Data;
import com.zenmemex.fragments.XMPPChatListFragment;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;

import java.util.ArrayList;

public class XMPPChatAdapter extends ArrayAdapter<Item> implements HttpNetworkBase {
    private static final String TAG = "XMPPChatAdapter";
    public static final String DATE_FORMAT = "dd-MMM-yyyy HH:mm";

    private Context context;
    /**
     * Same list object handed to ArrayAdapter in the constructor, so getView and the click
     * listener index the entries the adapter holds.
     */
    private ArrayList<Item> items;

    private LayoutInflater vi;
    private Activity mActivity;
    private XMPPChatListFragment xmppChatFriendFragment;

    public XMPPChatAdapter(Context context, ArrayList<Item> items, XMPPChatListFragment xmppChatFriendFragment) {
        // Resource id 0 is passed because getView is overridden and inflates its own layouts, so
        // ArrayAdapter never builds rows from a resource.
        super(context, 0, items);
        this.context = context;
        // The cast requires the supplied context to be an Activity; any other Context makes
        // construction throw ClassCastException.
        mActivity = (Activity) context;
        this.items = items;
        this.xmppChatFriendFragment = xmppChatFriendFragment;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both branches replace this with a freshly inflated view; only a null item returns
        // convertView as given, which may itself be null.
        View view = convertView;

        Item item = items.get(position);
        if (item != null) {
            if(item.isSection()){
                Section section = (Section)item;
                view = vi.inflate(R.layout.list_item_section, null);
                // Section rows carry only their title and are made non-interactive, so tapping a
                // header never reaches openProfile.
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                TextView sectionView = (TextView) view.findViewById(R.id.list_item_section_text);
                sectionView.setText(section.getTitle());
            }else {
                final Data messageBeans = (Data) item;
                view = vi.inflate(R.layout.xmppchatfriendlist, null);

                final ImageView imageView = (ImageView) view.findViewById(R.id.xmppChatFriendImageView);
                TextView xmpChatTextView = (TextView) view.findViewById(R.id.xmppChatTextView);
                TextView xmppChatFriendMsg = (TextView) view.findViewById(R.id.xmppChatFriendMsg);
                TextView xmpChatFriendCity = (TextView) view.findViewById(R.id.xmpChatFriendCity);
                view.setTag(position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(v.getTag().toString());
                        Data messageBeans = (Data) items.get(position);
                        openProfile(messageBeans);
                    }
                });

                // Name fallback: a non-blank friend name wins; otherwise first and last together,
                // such as "Ann" and "Lee" giving "Ann Lee", then either part alone, then alias,
                // then username. The trim only affects the check, so the displayed name keeps its
                // spaces.
                if (!TextUtils.isEmpty(messageBeans.getFriendName().trim())) {
                    xmpChatTextView.setText(messageBeans.getFriendName());
                } else if (!TextUtils.isEmpty(messageBeans.getFriendFirstName()) && !TextUtils.isEmpty(messageBeans.getFriendLastName())) {
                    String fullName = messageBeans.getFriendFirstName() + " " + messageBeans.getFriendLastName();
                    xmpChatTextView.setText(fullName);
                } else if (!TextUtils.isEmpty(messageBeans.getFriendFirstName())) {
                    xmpChatTextView.setText(messageBeans.getFriendFirstName());
                } else if (!TextUtils.isEmpty(messageBeans.getFriendLastName())) {
                    xmpChatTextView.setText(messageBeans.getFriendLastName());
                } else if (!TextUtils.isEmpty(messageBeans.getFriendAlias())) {
                    xmpChatTextView.setText(messageBeans.getFriendAlias());
                } else {
                    xmpChatTextView.setText(messageBeans.getFriendUsername());
                }


                // The application context ties the load to the app's lifecycle instead of this
                // activity's. The image is center-cropped, rounded, sized 200 by 200 and cached in
                // original and transformed form, with profile_iconn shown when loading fails.
                Glide.with(context.getApplicationContext())
                        .load(messageBeans.getFriendThumbnailUrl())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                        .error(R.drawable.profile_iconn)
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) view.findViewById(R.id.xmppChatFriendImageView));

                // A statement takes precedence over the friend message; when both are empty the
                // view keeps the layout's own visibility and text.
                if(!TextUtils.isEmpty(messageBeans.getStatement())){
                    xmppChatFriendMsg.setVisibility(View.VISIBLE);
                    xmppChatFriendMsg.setText(messageBeans.getStatement());
                }else if (!TextUtils.isEmpty(messageBeans.getFriendMsg())) {
                    xmppChatFriendMsg.setVisibility(View.VISIBLE);
                    xmppChatFriendMsg.setText(messageBeans.getFriendMsg());
                }

                if(!TextUtils.isEmpty(messageBeans.getCity())){
                    xmpChatFriendCity.setVisibility(View.VISIBLE);
                    xmpChatFriendCity.setText(messageBeans.getCity());
                }

            }
        }
        return view;
    }

    /**
     * Stub for HttpNetworkBase: returns an empty string, and nothing in this class calls it or
     * httpAfterPost.
     */
    @Override
    public String httpPost() {
        return "";
    }

    @Override
    public String httpAfterPost(String response) {
        return null;
    }
    /**
     * Acts only when the entry's user type is non-empty; otherwise a tap logs the entry and does
     * nothing else.
     */
    private void openProfile(Data messageBeans){
        String mContactJid;
        String mContactName;
        String userType = messageBeans.getUserType();

        Log.d(TAG, "UserType: " + messageBeans.getUserType() + "\tFriendId: " + messageBeans.getFriendId()
                + "\tFriendUserName: " + messageBeans.getFriendUsername());
        if(!TextUtils.isEmpty(userType)) {
            // Known usernames map to fixed chat contacts, everyone else to the default one
            if (messageBeans.getFriendUsername().equalsIgnoreCase("member_alpha")) {
                mContactJid = "contact.one@chat.example";
            }
            else if (messageBeans.getFriendUsername().equalsIgnoreCase("member_beta")) {
                mContactJid = "contact.two@chat.example";
            } else if (messageBeans.getFriendUsername().equalsIgnoreCase("member_gamma")) {
                mContactJid = "contact.three@chat.example";
            }else {
                mContactJid = "contact.default@chat.example";
            }

            try {
                // Display name order is alias, then name, then username; if any getter throws, the
                // catch falls back to the username.
                mContactName = !TextUtils.isEmpty(messageBeans.getFriendAlias()) ? messageBeans.getFriendAlias() :
                        !TextUtils.isEmpty(messageBeans.getFriendName()) ? messageBeans.getFriendName() : messageBeans.getFriendUsername();
            } catch (Exception e) {
                e.printStackTrace();
                mContactName = messageBeans.getFriendUsername();
            }

            // The three extras carry the chosen contact id, display name and raw username into
            // XMPPUserChatActivity, started from the Activity passed to the constructor.
            Intent intent = new Intent(context, XMPPUserChatActivity.class);
            intent.putExtra("EXTRA_CONTACT_JID", mContactJid);
            intent.putExtra("EXTRA_CONTACT_NAME", mContactName);
            intent.putExtra("EXTRA_CONTACT_USERNAME", messageBeans.getFriendUsername());

            context.startActivity(intent);
        }
    }
}
