/*
 * Adapts a post's comment list into list rows and runs comment requests against the server.
 * getView draws each row and wires the arrow icon, which records the chosen row in index and
 * commentUserID and asks the hosting CommentClass to show its popup. editComment, deleteComment
 * and blockComment act on that recorded row, so the arrow click must come first. They set
 * urlIndex, then hand this adapter to APIAccess.fetchData, which drives httpPost to build and send
 * the request and httpAfterPost to handle the reply. A successful delete, block or update switches
 * urlIndex to 3 to reload all comments.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.CommentClass;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageChannelTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.CommentDataClass;
import com.zenmemex.datamodels.mentiondata.MentionSearch;
import com.zenmemex.datamodels.mentiondata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.MentionAdapter;
import com.zenmemex.utils.UtilityMethods;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter implements HttpNetworkBase
{
    /**
     * Log tag used by the parameter builders and getView.
     */
    private static final String TAG = CommentAdapter.class.getSimpleName();
    Context cxt;
    /**
     * Rows shown by the adapter; replaced wholesale by the parsed server list after a reload, so
     * the caller's original list is no longer the one displayed.
     */
    ArrayList<CommentDataClass> commentDataList;
    AppPreference mAppPreference;
    String strPostID;
    private String postUserID;
    /**
     * Logged-in user's ID, read once at construction and compared against post owner and comment
     * authors to decide who may act on a comment.
     */
    String strUserID;

    private String updateCommentText;
    public String URL;
    /**
     * Selects the request httpPost sends and how httpAfterPost reads the reply: 0 delete, 1 block,
     * 2 update, 3 reload all comments.
     */
    private int urlIndex = 0;
    /**
     * Request body shared by every request; each parameter builder creates a fresh one just before
     * its connection opens.
     */
    private MultipartEntity reqEntity;
    /**
     * Author ID of the row whose arrow was last tapped; editComment only proceeds when it matches
     * strUserID.
     */
    private String commentUserID;

    Context context;
    Activity activity;

    MultiAutoCompleteTextView editComment;
    MentionAdapter mentionAdapter;
    ArrayList<MentionSearch> searchList = new ArrayList<>();
    StringBody id;
    PopupWindow popupWindow;
    /**
     * Row position last chosen via the arrow icon; the delete, block and update builders all read
     * the comment at this index.
     */
    private int index = 0;
    /**
     * Text offset of the '@' that started the current mention search.
     */
    int currentPosition = 0;
    /**
     * True between typing '@' and typing a space, while each keystroke triggers a mention search.
     */
    boolean active = false;
    String search_char = "";
    /**
     * Query sent to the mention search endpoint, taken from the text after the '@'.
     */
    String dataset = "";

    /**
     * The Context is cast to Activity and also kept as cxt and context, which are the same object.
     */
    public CommentAdapter(Context c, ArrayList<CommentDataClass> commentDataClasses, String mPostId, String timeline_userID)
    {
        cxt = c;
        commentDataList = commentDataClasses;
        mAppPreference = AppPreference.getInstance(cxt);
        strPostID = mPostId;
        postUserID = timeline_userID;
        strUserID = mAppPreference.getUserID();
        context = c;
        activity = (Activity) c;
    }


    @Override
    public int getCount()
    {
        return commentDataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the CommentDataClass, so callers using getItem
        // receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(final int position, View mView, ViewGroup viewGroup)
    {
        // Reuses the recycled row when the list supplies one; otherwise inflates a fresh
        // commentclassitem layout.
        View rowView = mView;
        if (mView == null)
        {

            rowView = View.inflate(cxt, R.layout.commentclassitem, null);
        }

        ImageView imgview = (ImageView) rowView.findViewById(R.id.avtar);
        TextView txtname = (TextView) rowView.findViewById(R.id.textView);
        TextView timeline_status = (TextView) rowView.findViewById(R.id.status);
        TextView txtpost = (TextView) rowView.findViewById(R.id.txtpost);

        ImageView img_comment = (ImageView) rowView.findViewById(R.id.arrow_comment);

        TextView tvTime = (TextView) rowView.findViewById(R.id.tv_time);

        final CommentDataClass commentDataClass = commentDataList.get(position);

        // Tapping the avatar opens the commenter's profile, chosen by their timeline type.
        imgview.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(commentDataClass.strcomment_timeline_id, commentDataClass.comment_timeline_usertype);
            }
        });

        // Loads the commenter's thumbnail as a 200x200 rounded, center-cropped image, falling back
        // to the default profile icon while loading or on error.
        Glide.with(cxt).load(commentDataClass.comment_timeline_thumbnail_url)
                .placeholder(R.drawable.profile_iconn)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                .error(R.drawable.profile_iconn)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgview);

        // Display name falls back from alias to name to username; whitespace-only values count as
        // empty.
        if (commentDataClass.strcomment_timeline_alias != null && !TextUtils.isEmpty(commentDataClass.strcomment_timeline_alias.trim()))
        {
            txtname.setText(commentDataClass.strcomment_timeline_alias);
        }
        else if (commentDataClass.strcomment_timeline_name!= null && !TextUtils.isEmpty(commentDataClass.strcomment_timeline_name.trim()))
        {
            txtname.setText(commentDataClass.strcomment_timeline_name);
        }
        else
        {
            txtname.setText(commentDataClass.strcomment_timeline_username);
        }

        Log.d(TAG, "Comment Msg: "+commentDataClass.msg );
        // A msg equal to the literal text "null" is treated as absent, as are null and empty
        // values.
        if (commentDataClass.msg != null && !TextUtils.isEmpty(commentDataClass.msg) && !commentDataClass.msg.equalsIgnoreCase("null"))
        {
            timeline_status.setVisibility(View.VISIBLE);
            rowView.findViewById(R.id.view_gap_adLabel).setVisibility(View.VISIBLE);
            timeline_status.setText(commentDataClass.msg);
        }
        else
        {
            timeline_status.setVisibility(View.GONE);
        }

        if (commentDataClass.comment_time != null && !TextUtils.isEmpty(commentDataClass.comment_time))
        {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(UtilityMethods.formatTimeAgo(commentDataClass.comment_time));
        }
        else
        {
            tvTime.setVisibility(View.GONE);
            rowView.findViewById(R.id.view_gap_adLabel).setVisibility(View.GONE);
        }

        String updatedComment;
        // Comment text is stored URL-encoded (the update dialog encodes it the same way); if
        // decoding fails, for example on a malformed % sequence, the raw text is shown instead.
        try {
            updatedComment = URLDecoder.decode(commentDataClass.strcomment_text, "UTF-8");
        } catch (Exception e) {
            updatedComment = commentDataClass.strcomment_text;
            e.printStackTrace();
        }

        // The decoded text is rendered as HTML, so markup in a comment is interpreted rather than
        // shown literally.
        txtpost.setText(Html.fromHtml(updatedComment));




        // The row position is stored in the tag on every bind, so a recycled arrow icon reports
        // the row it currently shows rather than the one it was created for.
        img_comment.setTag(position);
        img_comment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int position = Integer.parseInt(view.getTag().toString());
                index = position;
                commentUserID = commentDataList.get(position).strcomment_timeline_id;

                // The post owner gets the popup for every comment; the flag passed is true only
                // when the comment belongs to someone else, e.g. owner 7 tapping a comment by 9
                // passes true, tapping their own passes false.
                if (strUserID.equalsIgnoreCase(postUserID))
                {
                    // For Delete
                    if(cxt instanceof CommentClass)
                    {
                        ((CommentClass) cxt).showPopUp(!commentUserID.equals(strUserID));
                    }
                }
                else
                {
                    // A user who does not own the post only gets the popup on comments they wrote,
                    // always with false.
                    if (strUserID.equalsIgnoreCase(commentUserID))
                    {
                        // For Edit
                        if(cxt instanceof CommentClass)
                        {
                            ((CommentClass) cxt).showPopUp(false);
                        }
                    }
                }
            }
        });

        // Arrow visibility mirrors the click rules: shown to the post owner and to the comment's
        // author, INVISIBLE (still taking space) for everyone else.
        if (strUserID.equalsIgnoreCase(postUserID))
        {
            img_comment.setVisibility(View.VISIBLE);
        }
        else if (strUserID.equalsIgnoreCase(commentDataClass.strcomment_timeline_id))
        {
            img_comment.setVisibility(View.VISIBLE);
        }
        else
        {
            img_comment.setVisibility(View.INVISIBLE);
        }

        return rowView;
    }

    /**
     * Opens the profile screen matching the commenter's type; an empty type opens nothing.
     */
    private void openProfile(String profileId, String userType) {

        if(TextUtils.isEmpty(userType))
            return;

        // The logged-in user's own ID opens ProfilePage in my-profile mode regardless of type.
        if(AppPreference.getInstance(context).getUserID().equalsIgnoreCase(profileId))
        {
            Intent intent = new Intent(context, ProfilePage.class);
            intent.putExtra("isMyProfile", true);
            intent.putExtra("profileId", profileId);
            intent.putExtra("subProfileType", userType);
            context.startActivity(intent);
        }
        else if(userType.equalsIgnoreCase("user")) //fan
        {
            Intent intent = new Intent(context, ProfilePageFanTemp.class);
            intent.putExtra("isFan", true);
            intent.putExtra("profileId", profileId);
            context.startActivity(intent);
        }
        else if(userType.equalsIgnoreCase("player")) //player
        {
            Intent intent = new Intent(context, ProfilePage.class);
            intent.putExtra("isFromPlayer", true);
            intent.putExtra("profileId", profileId);
            context.startActivity(intent);
        }
        else if(userType.equalsIgnoreCase("brand")) //brand
        {
            Intent intent = new Intent(context, ProfilePage.class);
            intent.putExtra("isBrand", true);
            intent.putExtra("profileId", profileId);
            context.startActivity(intent);
        }
        else if (userType.equalsIgnoreCase("team")) //team
        {
            Intent intent = new Intent(context, ProfilePage.class);
            intent.putExtra("isTeam", true);
            intent.putExtra("profileId", profileId);
            context.startActivity(intent);
        }
        else if (userType.equalsIgnoreCase("nonprofit"))
        {
            // Nonprofit and the fallback channel page are both launched with the isTeam extra.
            Intent intent = new Intent(context, ProfilePageNonProfitTemp.class);
            intent.putExtra("isTeam", true);
            intent.putExtra("profileId", profileId);
            context.startActivity(intent);
        }
        else if (userType.equalsIgnoreCase("leagues"))
        {
            Intent intent = new Intent(context, ProfilePageLeague.class);
            intent.putExtra("isLeague", true);
            intent.putExtra("profileId", profileId);
            context.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(context, ProfilePageChannelTemp.class);
            intent.putExtra("isTeam", true);
            intent.putExtra("profileId", profileId);
            context.startActivity(intent);
        }
    }

    /**
     * Removes the row locally and refreshes the list without waiting for the server reload.
     */
    public void updateAfterDelete(int index)
    {
        commentDataList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public String httpPost()
    {
        // An urlIndex outside 0 to 3 sends nothing and returns an empty string.
        String result = "";
        if (urlIndex == 0)
        {
            // For delete Comment

            deleteCommentParam();
            result = APIAccess.openConnection("https://zenmemex.example/api/deletecomment", reqEntity, context);

        }
        else if (urlIndex == 1)
        {
            //For Block
            blockUserParam();
            result = APIAccess.openConnection("https://zenmemex.example/api/blockuser", reqEntity, context);
        }
        else if (urlIndex == 2)
        {
            updateCommentParam();
            result = APIAccess.openConnection("https://zenmemex.example/api/updatecomment", reqEntity, context);
        }
        else if(urlIndex == 3)
        {
            allCommentParam();
            result = APIAccess.openConnection("https://zenmemex.example/api/allcomments", reqEntity, context);
        }
        return result;
    }

    /**
     * Builds the mention search body from dataset; used only by the anonymous callback in the edit
     * dialog, which then sends the shared reqEntity.
     */
    private void searchDataPost() {

        try {
            reqEntity = new MultipartEntity();
            StringBody sb_search = new StringBody(dataset);
            StringBody sbUid = new StringBody(strUserID);
            StringBody sbRequestType = new StringBody("android");
            reqEntity.addPart("userId", sbUid);
            reqEntity.addPart("requestType", sbRequestType);
            reqEntity.addPart("search", sb_search);

        } catch (Exception e) {
            Log.e(TAG, "err: " + e);
        }

    }

    /**
     * Targets the comment at index, so index must still point at the row chosen through the arrow
     * icon when this runs.
     */
    private void deleteCommentParam()
    {
        try
        {
            StringBody sbUserId = new StringBody(strUserID);
            StringBody sbRequestType = new StringBody("android");
            StringBody sbCommentID = new StringBody(commentDataList.get(index).strcommentid);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("commentId", sbCommentID);
            reqEntity.addPart("userId", sbUserId);
            reqEntity.addPart("requestType", sbRequestType);
        }
        catch (Exception err)
        {
            Log.e(TAG, "err" + err);
        }
    }

    /**
     * Sends the comment author's timeline ID as friendId, blocking the author of the comment at
     * index.
     */
    private void blockUserParam()
    {
        try
        {
            StringBody sbUserId = new StringBody(strUserID);
            StringBody sbRequestType = new StringBody("android");
            StringBody sc_friid = new StringBody(commentDataList.get(index).strcomment_timeline_id);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("friendId", sc_friid);
            reqEntity.addPart("userId", sbUserId);
            reqEntity.addPart("requestType", sbRequestType);
        }
        catch (Exception err)
        {
            Log.e(TAG, "err" + err);
        }
    }

    /**
     * updateCommentText is already URL-encoded by the dialog's update button before this builds
     * the body.
     */
    private void updateCommentParam()
    {
        try
        {
            StringBody sbUserId = new StringBody(strUserID);
            StringBody sbRequestType = new StringBody("android");
            StringBody sbCommentID = new StringBody(commentDataList.get(index).strcommentid);
            StringBody sbCommentText = new StringBody(updateCommentText);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("commentId", sbCommentID);
            reqEntity.addPart("userId", sbUserId);
            reqEntity.addPart("text", sbCommentText);
            reqEntity.addPart("requestType", sbRequestType);
        }
        catch (Exception err)
        {
            Log.e(TAG, "err" + err);
        }
    }

    /**
     * Requests every comment of this adapter's post.
     */
    private void allCommentParam()
    {
        try
        {
            StringBody sbUserId = new StringBody(strUserID);
            StringBody sbRequestType = new StringBody("android");
            StringBody sbPostID = new StringBody(strPostID);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("post_id", sbPostID);
            reqEntity.addPart("userId", sbUserId);
            reqEntity.addPart("requestType", sbRequestType);
        }
        catch (Exception err)
        {
            Log.e(TAG, "err" + err);
        }
    }

    @Override
    public String httpAfterPost(String result)
    {

        // Each branch reads responseCode from the JSON reply; a body that is not JSON or lacks
        // responseCode throws and is only printed.
        if (urlIndex == 0)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);

                int responseCode = jsonObject.getInt("responseCode");

                if (responseCode == 200)
                {
                    // Fetch All Comment again
                    urlIndex = 3;
                    APIAccess.fetchData(this, cxt, (Activity) cxt);
                    // Removes the deleted row from the local list right after starting the reload.
                    updateAfterDelete(index);
                }
                else
                {
                    // Only a failed delete shows a toast; failed block and update replies are
                    // ignored silently.
                    Toast.makeText(cxt, cxt.getResources().getString(R.string.toast_can_not_delete_comment), Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else if (urlIndex == 1)

        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                int responseCode = jsonObject.getInt("responseCode");

                if (responseCode == 200)
                {
                    // Fetch All Comment again
                    urlIndex = 3;
                    APIAccess.fetchData(this, cxt, (Activity) cxt);
                    notifyDataSetChanged();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (urlIndex == 2)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                int responseCode = jsonObject.getInt("responseCode");

                if (responseCode == 200)
                {
                    // Fetch All Comment again
                    urlIndex = 3;
                    APIAccess.fetchData(this, cxt, (Activity) cxt);
                    notifyDataSetChanged();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (urlIndex == 3)
        {

            // Replaces the whole list with the server's parsed comments, so positions and index
            // refer to the new list from here on.
            commentDataList = ZenmemexParse.parseComment(result);
            notifyDataSetChanged();
        }

        return null;
    }

    /**
     * Parses the mention search reply with Gson into SearchData; a null or unparseable reply
     * throws and is caught.
     */
    private void showMentions(String result) {
        Gson gson = new Gson();
        try {
            searchList = new ArrayList<>();
            searchList.clear();
            Log.w("response", "" + result);

            SearchData searchData = gson.fromJson(result, SearchData.class);
            searchList = searchData.getData();
            // An empty result leaves the previous mention adapter in place; otherwise a new
            // adapter is attached with threshold 1 so suggestions appear after one typed
            // character.
            if (searchList.size() > 0) {
                mentionAdapter = new MentionAdapter(context, searchList);
                editComment.setAdapter(mentionAdapter);
                mentionAdapter.notifyDataSetChanged();
                UtilityMethods.setTokenForTextSearch(editComment);
                editComment.setThreshold(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the last tapped comment belongs to the logged-in user; the stored text is
     * decoded first so the dialog shows readable text.
     */
    public void editComment()
    {
        //For edit comment
        if (commentUserID.equals(strUserID))
        {
            String originalComment;
            try {
                originalComment = URLDecoder.decode(commentDataList.get(index).strcomment_text, "UTF-8");
            } catch (Exception e) {
                originalComment = commentDataList.get(index).strcomment_text;
                e.printStackTrace();
            }
            dialogEditComment(originalComment);
        }
    }

    /**
     * Deletes the comment at index; the reply is handled by the urlIndex 0 branch of
     * httpAfterPost.
     */
    public void deleteComment()
    {
        //For delete comment
        urlIndex = 0;
        APIAccess.fetchData(this, cxt, (Activity) cxt);
    }

    /**
     * Blocks the author of the comment at index; the reply is handled by the urlIndex 1 branch.
     */
    public void blockComment()
    {
        //FOR block comment
        urlIndex = 1;
        APIAccess.fetchData(this, cxt, (Activity) cxt);
    }

    // Dialog view
    private void dialogEditComment(String strCommentText)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(cxt);
        LayoutInflater inflater = LayoutInflater.from(cxt);
        View dialogView = inflater.inflate(R.layout.commnet_edit_layout, null);

        editComment = (MultiAutoCompleteTextView) dialogView.findViewById(R.id.edit_comment_update);

        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnUpdate = (Button) dialogView.findViewById(R.id.btn_update);

        // Starts with whatever searchList the last mention search left, then tokenizes the field
        // for multi-mention completion.
        mentionAdapter = new MentionAdapter(cxt, searchList);
        editComment.setAdapter(mentionAdapter);
        UtilityMethods.setTokenForTextSearch(editComment);



        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // With the cursor at offset 0, charAt(position - 1) throws; the surrounding
                    // catch swallows it, leaving the search state unchanged.
                    int position = editComment.getSelectionStart();
                    search_char = s.toString();

                    // An '@' starts a mention search, a space ends it
                    if (s.charAt(position - 1) == '@') {
                        currentPosition = position - 1;
                        active = true;
                    } else if (s.charAt(position - 1) == ' ') {
                        active = false;
                    }
                    if (active) {
                        // Takes everything after the '@' to the end of the text, not just up to
                        // the cursor.
                        dataset = search_char.substring(currentPosition + 1);
                        Log.e("searched", "=" + dataset + "," + "whole text= " + R.id.ms_editComment);
                        {
                            //fetch data
                            APIAccess.fetchDataInBackground(new HttpNetworkBase() {
                                @Override
                                public String httpPost() {
                                    searchDataPost();
                                    return APIAccess.openConnection("https://zenmemex.example/api/searchmention", reqEntity, context);
                                }

                                @Override
                                public String httpAfterPost(String result) {
                                    showMentions(result);
                                    return null;
                                }
                            }, context);

                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });




        // The watcher is registered before this setText, so filling in the existing comment also
        // passes through onTextChanged.
        editComment.setText(strCommentText);
        // Places the cursor after the existing text so editing continues from the end.
        if(!TextUtils.isEmpty(strCommentText))
            editComment.setSelection(strCommentText.length());

        dialogView.setBackgroundResource(R.drawable.white_background);
        alert.setView(dialogView);

        final AlertDialog dialogShow = alert.create();

        dialogShow.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogShow.dismiss();
            }
        });


        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank or whitespace-only edits do nothing and keep the dialog open.
                if (!TextUtils.isEmpty(editComment.getText().toString().trim())) {
                    // urlIndex is set before the request so httpPost builds the update body and
                    // httpAfterPost reloads on success.
                    urlIndex = 2;
                    try {
                        // The trimmed text is URL-encoded to match the decoding done when rows and
                        // the dialog display it.
                        updateCommentText = URLEncoder.encode(editComment.getText().toString().trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    APIAccess.fetchData(CommentAdapter.this, cxt, (Activity) cxt);
                    dialogShow.dismiss();
                }

            }
        });
    }


    private void dismissPopup()
    {
        // Guards against dismissing when no popup window was ever assigned.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
    }
}
