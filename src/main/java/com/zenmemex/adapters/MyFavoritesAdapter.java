/*
 * Shows a favorites list mixing Section header rows and MyFavouriteData rows, and sends delete,
 * accept or reject friend requests over HTTP. getView inflates a new row for each non-null item.
 * The settings button goes to the owning FavProjectListFragment's popup, and avatar or name taps
 * go to UtilityMethods.openProfile. filter narrows the live items list using a snapshot copied at
 * construction, matching on the same display name getView shows. httpPost calls value() to build
 * the multipart body, then picks the endpoint from isDeleted, then isEdited, and otherwise uses
 * the reject endpoint.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.feedtimelinedata.MyFavouriteData;
import com.zenmemex.fragments.FavProjectListFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class MyFavoritesAdapter extends ArrayAdapter<Item> implements HttpNetworkBase {

	private Context context;
	private Activity activity;

	/**
	 * The same list object is handed to the ArrayAdapter superclass, so clearing or adding to it
	 * here changes what the adapter shows.
	 */
	private ArrayList<Item> items;
	/**
	 * Snapshot that filter rebuilds items from, so it is the reference for every search.
	 */
	private ArrayList<Item> itemsOriginal;
	private LayoutInflater vi;
	private MultipartEntity reqEntity;

	private String strfriendId;
	private boolean isDeleted;
	private boolean isEdited;
	private FavProjectListFragment myFavoritesFragment;

	public MyFavoritesAdapter(Context context, ArrayList<Item> items, FavProjectListFragment myFavoritesFragment) {
		super(context, 0, items);
		this.context = context;
		this.activity = (Activity) context;
		this.items = items;
		this.itemsOriginal = new ArrayList<Item>();

		// The copy is taken once, before any filtering, and needs items already assigned.
		itemsOriginal.addAll(this.items);
		this.vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.myFavoritesFragment = myFavoritesFragment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both item branches inflate a fresh view, so convertView is only returned as-is when the
		// item is null.
		View view = convertView;

		Item i = items.get(position);
		if (i != null) {

			if (i.isSection()) {
				Section si = (Section) i;
				view = vi.inflate(R.layout.list_item_section_myfavorite, null);

				// Clearing the listeners and long-clickable flag keeps header rows from responding
				// to taps or long presses.
				view.setOnClickListener(null);
				view.setOnLongClickListener(null);
				view.setLongClickable(false);

				final TextView sectionView = (TextView) view
						.findViewById(R.id.list_section_text);
				sectionView.setText(si.getTitle());
			} else {

				final MyFavouriteData fd = (MyFavouriteData) i;
				view = vi.inflate(R.layout.myfavorites_row, null);

				final ImageView iv = (ImageView) view
						.findViewById(R.id.imageView1111);
				ImageButton setting = (ImageButton) view.findViewById(R.id.btn2);
				// The settings button is one child of the inflated row.
				view.setTag(position);
				setting.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The item is looked up at click time through the position captured when
						// the row was built, not taken from fd.
						MyFavouriteData m = (MyFavouriteData) items.get(position);
						// A row whose full name equals the long_hold_add string counts as the add
						// entry, and the boolean passed to showPopUp tells the fragment which case
						// it got.
						if (context.getString(R.string.long_hold_add).equalsIgnoreCase(m.getFullName()))
						{
							myFavoritesFragment.showPopUp(m, true, position);
						}
						else
						{
							myFavoritesFragment.showPopUp(m, false, position);
						}
					}
				});

				final TextView name = (TextView) view
						.findViewById(R.id.textView1);

				final TextView msg = (TextView) view.findViewById(R.id.msg);

				// Display name order is alias, then full name, then user name; filter uses the
				// same order.
				if(TextUtils.isEmpty(fd.getAlias()))
				{
					if(TextUtils.isEmpty(fd.getFullName()))
						name.setText(fd.getUserName());
					else
						name.setText(fd.getFullName());
				}
				else
				{
					name.setText(fd.getAlias());
				}

				msg.setText(fd.getMsg());

				// A null full name throws here and is caught, so that row gets no image and no tap
				// listeners.
				try {
					if(fd.getFullName().equalsIgnoreCase(context.getString(R.string.long_hold_add)))
					{
						// The model is empty and the add drawable is set as the error image, so
						// this row relies on that drawable for its icon.
						Glide.with(context.getApplicationContext()).load("").
								apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300))) // Set the corner radius and center crop to Max (300)
								.error(R.drawable.add) // If error loading the file as URL
								.override(200, 200) // Set the resize the view
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(iv);
					}
					else
					{
						Glide.with(context.getApplicationContext()).load(fd.getThumbnail_url()).
								apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300))) // Set the corner radius and center crop to Max (300)
								.error(R.drawable.profile_iconn) // If error loading the file as URL
								.override(200, 200) // Set the resize the view
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(iv);

						iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Company accounts pass "4" as the last argument; every other type
								// passes its own user type.
								if (fd.getUserType().equalsIgnoreCase("company")){
									UtilityMethods.openProfile(activity, fd.getUserId(), fd.getUserType(), "4");
								}else {
									UtilityMethods.openProfile(activity, fd.getUserId(), fd.getUserType(), fd.getUserType());
								}

							}
						});
						name.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (fd.getUserType().equalsIgnoreCase("company")){
									UtilityMethods.openProfile(activity, fd.getUserId(), fd.getUserType(), "4");
								}else {
									UtilityMethods.openProfile(activity, fd.getUserId(), fd.getUserType(), fd.getUserType());
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return view;
	}

	/**
	 * Rebuilds the multipart body with userId, friendId and requestType. If it fails, the error is
	 * printed and reqEntity is cleared, so httpPost sends nothing.
	 */
	public void value() {
		try {
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(context).getUserID()));
			reqEntity.addPart("friendId", new StringBody(strfriendId));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			System.out.println("err" + e);
			reqEntity = null;
		}
	}

	@Override
	public String httpPost() {
		value();
		if (reqEntity == null) {
			return "";
		}
		// isDeleted wins over isEdited; with neither set, the reject endpoint is used.
		if (isDeleted) {
			return APIAccess
					.openConnection(
							"https://app.example/api/deletefriend",
							reqEntity,
							context);
		} else if(isEdited){
			return APIAccess
					.openConnection(
							"https://app.example/api/acceptfriend",
							reqEntity,
							context);
		} else {
			return APIAccess
					.openConnection(
							"https://app.example/api/rejectfriend",
							reqEntity,
							context);
		}
	}

	@Override
	public String httpAfterPost(String response) {
		// An empty response returns "" without parsing.
		if (TextUtils.isEmpty(response)) {
			return "";
		} else {

			Gson gson = new Gson();

			GenericWrapper genericWrapper = gson.fromJson(response, GenericWrapper.class);

			return null;
		}
	}

	/**
	 * Case-insensitive substring match in the default locale; for example, "an" keeps an entry
	 * with alias "Dana". Empty text restores the whole snapshot, section headers included, while
	 * any other text keeps only data rows, so headers vanish during a search.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		if (charText.length() == 0) {
			items.addAll(itemsOriginal);
		} else {
			for (int i = 0; i < itemsOriginal.size(); i++) {

				if (!itemsOriginal.get(i).isSection()) {
					MyFavouriteData fd = (MyFavouriteData) itemsOriginal.get(i);
					String name = "";
					try {
						if (!TextUtils.isEmpty(fd.getAlias())) {
							name = fd.getAlias();
						} else {
							if (!TextUtils.isEmpty(fd.getFullName())) {
								name = fd.getFullName();
							} else {
								name = fd.getUserName();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						name = fd.getUserName();
					}

					name = name.toLowerCase(Locale.getDefault());
					if (name.contains(charText)) {
						items.add(itemsOriginal.get(i));
					}
				}
			}

		}
		// Tells the list to redraw with the rebuilt items.
		notifyDataSetChanged();
	}
}
