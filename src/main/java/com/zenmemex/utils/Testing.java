/*
 * Test activity that looks up mentions as the user types "@". Each text change strips whitespace
 * and, if the text minus every "@" is non-empty, starts a background fetch with this activity as
 * the network handler. httpPost builds a multipart request carrying that search text, and
 * httpAfterPost parses the JSON reply into MentionSearch items. When results arrive, a new
 * MentionAdapter is attached, an "@"-based tokenizer is installed and the threshold is set to one
 * character, so suggestions apply to the word after the last "@".
 */
package com.zenmemex.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.MultiAutoCompleteTextView;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.datamodels.mentiondata.MentionSearch;
import com.zenmemex.datamodels.mentiondata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class Testing extends Activity implements HttpNetworkBase {
    MultiAutoCompleteTextView inputEditText;
    MentionAdapter adapter;
    /**
     * Backs the first adapter; httpAfterPost later replaces this reference with the parsed list,
     * so later clears act on the new list.
     */
    ArrayList<MentionSearch> searchList = new ArrayList<>();
    private MultipartEntity reqEntity;
    String search_char = "";
    /**
     * Search text sent in the request's "search" part; postData reads it each time it builds the
     * request.
     */
    String dataset = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        inputEditText = (MultiAutoCompleteTextView)findViewById(R.id.MyEditText);
        adapter = new MentionAdapter(Testing.this, searchList);
        inputEditText.setAdapter(adapter);
        inputEditText.addTextChangedListener(new TextWatcher()
        {
            /**Triggered Before Text Change*/
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            /**Triggered On  Text Change*/
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For example, "hi @jo hn" becomes "hi@john", and the next step turns it into the
                // dataset "hijohn", since every "@" is removed.
                search_char = charSequence.toString().replaceAll("\\s+","");
                if (search_char.contains("@")) {
                    dataset = search_char.replace("@", "");
                    Log.w("data string = ", "" + dataset);
                    // An empty dataset, such as text of only "@" or spaces plus "@", starts no
                    // request.
                    if (dataset.equalsIgnoreCase("")) {
                    }else if (dataset.length() > 0) {
                        // Each qualifying keystroke starts a new fetch, with this activity passed
                        // as both arguments.
                        APIAccess.fetchDataInBackground(Testing.this, Testing.this);
                    }
                }
                if(search_char.equalsIgnoreCase("@"))
                {
                    // Text that is exactly "@" after stripping empties the current suggestions and
                    // redraws the list.
                    searchList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
            /**Triggered After Text Change*/
            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });
    }

    private void setTokenForTextSearch(MultiAutoCompleteTextView inputEditText) {

        inputEditText.setTokenizer(new MultiAutoCompleteTextView.Tokenizer() {
            @Override
            public int findTokenStart(CharSequence text, int cursor) {
                // Walks back from the cursor to the nearest "@", and the token starts just after
                // it. For "hi @jo" with the cursor at 6, the walk stops at 4 because charAt(3) is
                // "@", so 4 is returned. With no "@" before the cursor, the cursor itself is
                // returned and the token is empty.
                int i = cursor;
                while (i > 0 && text.charAt(i - 1) != '@') {
                    i--;
                }
                if (i < 1 || text.charAt(i - 1) != '@') {
                    return cursor;
                }
                return i;
            }

            @Override
            public int findTokenEnd(CharSequence text, int cursor) {
                // The token ends at the first space at or after the cursor, or at the end of the
                // text.
                int i = cursor;
                int len = text.length();
                while (i < len) {
                    if (text.charAt(i) == ' ') {
                        return i;
                    } else {
                        i++;
                    }
                }
                return len;
            }

            @Override
            public CharSequence terminateToken(CharSequence text) {
                // Returns the chosen text followed by one space, so "john" becomes "john ". For
                // Spanned input, the spans are copied into a SpannableString before it is
                // converted to a String.
                int i = text.length();
                Log.w("size", "" + searchList.size());
                while (i > 0 && text.charAt(i - 1) == ' ') {
                    i--;
                }
                if (i > 0 && text.charAt(i - 1) == ' ') {
                    return text;
                } else {
                    if (text instanceof Spanned) {
                        SpannableString sp = new SpannableString(text + " ");
                        TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                        return sp.toString();
                    } else {
                        return text + " ";
                    }
                }
            }

        });
    }

    @Override
    public String httpPost() {
        String url = "http://api.example/api/searchmention";
        String response = "";
        try {
            postData();
            response = APIAccess.openConnection(url, reqEntity,Testing.this);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return response;
    }
    private void postData() throws UnsupportedEncodingException {
        // Each call creates a fresh entity with three text parts: userId, requestType set to
        // "android", and search holding dataset.
        reqEntity = new MultipartEntity();
        StringBody req = new StringBody(dataset);
        StringBody userId = new StringBody("432");
        reqEntity.addPart("userId", userId);
        reqEntity.addPart("requestType", new StringBody("android"));
        reqEntity.addPart("search", req);

    }

    @Override
    public String httpAfterPost(String response) {
        Log.w("searched data","= "+response);
        Gson gson = new Gson();
        try {
            // Clearing first empties the list the current adapter shows, so a reply that fails to
            // parse leaves no suggestions.
            searchList.clear();
            SearchData SearchAudienceData = gson.fromJson(
                    response, SearchData.class);
            searchList = SearchAudienceData.getData();
            if(searchList.size() >0){
                // Only a non-empty result gets a new adapter, the tokenizer and a threshold of
                // one, so the tokenizer exists only after the first search that returns data.
                adapter = new MentionAdapter(this, searchList);
                inputEditText.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                Log.w("adpter refreshed= ",""+searchList.size());
                setTokenForTextSearch(inputEditText);
                inputEditText.setThreshold(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i( "Searching Exception",e.getMessage());
        }
        // The return value carries nothing; the work is done through the fields above.
        return null;
    }
}
