/*
 * Shows a paged list of user records fetched from the backend, with a text search that runs once
 * typing pauses. Inside FavMyProfileActivity, tapping a row either hands the record back to the
 * caller or posts it as a favourite. urlIndex picks which body httpPost builds and which endpoint
 * it posts to (0 paged list, 1 add favourite, 2 search), and how httpAfterPost reads the reply, so
 * it has to be set before each APIAccess call. The scroll listener, loadNextRecord, serverHit and
 * the reply handler share the paging flags, and reset returns them all to the first page.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.adapters.PlayerAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.searchdata.Search;
import com.zenmemex.datamodels.searchdata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Passed as this to every APIAccess call, and registered as the list's scroll listener so that
 * reaching the bottom can load the next page.
 */
public class InvestorFragment extends Fragment implements HttpNetworkBase,AbsListView.OnScrollListener{

	private Activity mActivity;
	EditText edit;
	ListView list;
	Context context;
	private View view;
	ProgressBar mProgressFooter;
	private Button searchCancel;
	private boolean isFromRegistration;
	/**
	 * playerId is taken from the tapped row just before the favourite request, and favourateId is
	 * only read when isUpdate is true.
	 */
	private String playerId,favourateId;
	/**
	 * Rebuilt by value or addFavParam inside httpPost right before each post, so it only ever
	 * holds the body of the current request.
	 */
	private MultipartEntity reqEntity;

    AppPreference mAppPreference;
    String strUserID;

	private boolean isUpdate;
	/**
	 * These start at -1 so the bottom test in onScrollStateChanged (-1 + -1 against -1) cannot
	 * match before the list has reported its positions.
	 */
	private int visibleItemCount = -1,firstVisibleItem = -1,totalItemCount = -1;
	/**
	 * 0 loads a page of the list, 1 adds a favourite and 2 runs a search; httpPost and
	 * httpAfterPost both switch on it.
	 */
	public int urlIndex=0;
	/**
	 * isRequestOngoing blocks a second page request until the reply arrives, and isSearch stops
	 * paging while search results are on screen.
	 */
	private boolean isRequestOngoing,isSearch;
	private boolean isPaging = false;
	/**
	 * Set when a paged reply comes back empty; loadNextRecord then only shows a toast.
	 */
	private boolean isLast = false;

	/**
	 * The adapter shares this list, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<SearchData> arrplayerList = new ArrayList<SearchData>();
	PlayerAdapter adapter;

	/**
	 * The page number sent as pno: 1 after reset or a search, and raised by one after the first
	 * page and after each non-empty later page.
	 */
	int ppno=1;

	final Handler handler = new Handler();
	// Runs the search once typing has paused
	Runnable mLongPressed = new Runnable() { 
	    @Override
	    public void run() { 
	    	searchData();
	    }   
	};
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.search, container, false);
		
		edit=(EditText) view.findViewById(R.id.editSearch);
		list=(ListView) view.findViewById(R.id.searchList);
		mProgressFooter = (ProgressBar) view.findViewById(R.id.progressBarFooter);
		searchCancel=(Button) view.findViewById(R.id.btnSend);
        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        emptyView.setText(getResources().getString(R.string.no_record));
        list.setEmptyView(emptyView);

        mActivity = getActivity();

		  AnalyticsTrackers.trackScreen(mActivity,"player_screen", "fetch_players_list..");

		list.setOnScrollListener(this);
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
	            	searchData();
	                return true;
	            }
	            return false;
	        }
	    });
		
		edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Each keystroke restarts the one-second wait. Typing "a" then "b" quickly runs
				// one search, one second after "b"; emptying the field cancels the search and
				// posts nothing.
				handler.removeCallbacks(mLongPressed);
				if(s.length() >= 1)
					handler.postDelayed(mLongPressed, 1000);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				// Also drops a pending search before the text changes, including the programmatic
				// setText("") calls.
				handler.removeCallbacks(mLongPressed);				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		searchCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                AnalyticsTrackers.trackApplicationEvent(mActivity,"player_screen", "clicked on cancel button", "cancel players search...", 0);

				cancelSearch();
								
			}
		});

        // Must run before getUserID, because it sets mAppPreference and context; the instanceof
        // check below also reads context.
        initialiseNoramlVariable();
        strUserID=mAppPreference.getUserID();
		
		// Row taps are only wired up inside FavMyProfileActivity; elsewhere the list is view-only.
		if(context instanceof FavMyProfileActivity){
						
			if(getArguments() != null){
				try {
					// A missing key falls back to false.
					isFromRegistration=getArguments().getBoolean("isFromRegistration", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					isUpdate=getArguments().getBoolean("isUpdate",false);
					if(isUpdate)
						favourateId=getArguments().getString("favourateId");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
						
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,
						long id) {
					// In the registration flow, the tap hands the name and id back to the calling
					// activity instead of calling the server.
					if(isFromRegistration){
						Intent returnRes = new Intent();
						returnRes.putExtra("playerName", arrplayerList.get(position).getUsername());
						returnRes.putExtra("playerID", arrplayerList.get(position).getId());
						mActivity.setResult(Activity.RESULT_OK, returnRes);
						mActivity.finish();
					}else if(!UtilityMethods.isInternetConnected(context)){
						UtilityMethods.showDialog(context, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));

					}else{
					// Switches httpPost to the add-favourite body, which reads the playerId set on
					// the next line.
					urlIndex=1;
					playerId=arrplayerList.get(position).getId();
					APIAccess.fetchData(InvestorFragment.this, mActivity,mActivity);
					}
					
				}
			});
		}

		// Clearing the field first means the first page request made by reset sends an empty
		// search value.
		edit.setText("");
		reset(mActivity);
		
		return view;		
	}

	@Override
	public void onDestroyView() {
		// Drops a pending search so searchData cannot run against a view that has been torn down.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}

	public void cancelSearch(){
		// Hides the keyboard, empties the field and reloads the unfiltered first page; reset also
		// clears isSearch, so paging works again.
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		reset(getActivity());		
	}

    /**
     * Returns all paging state to page 1, empties the shared list in place and requests the first
     * page. Any exception is printed and swallowed.
     */
    public void reset(Activity mActivity) {
        try{
            ppno=1;
            this.context = mActivity;
            // Clearing isRequestOngoing here also releases the lock that loadNextRecord sets once
            // the last page is reached.
            visibleItemCount = -1;firstVisibleItem = -1;totalItemCount = -1;isRequestOngoing=false;isPaging=false;isLast=false;isSearch=false;
            arrplayerList.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            urlIndex=0;
            // The user id is read again in case it changed since the view was created.
            strUserID=mAppPreference.getUserID();
            loadNextRecord();
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void initialiseNoramlVariable() {
        context=getActivity();
        mAppPreference=AppPreference.getInstance(context);
    }

	/**
	 * Builds the body for both list loading and search. For example, with ppno 3 and "ann" typed
	 * it sends pno "3", the user id, search "ann", userType "foundations" and requestType
	 * "android". A failure is only printed, so reqEntity may be left only partly filled.
	 */
	public void value(){
		try {
			StringBody pno=new StringBody(""+ppno);
			
			reqEntity = new MultipartEntity();
			reqEntity.addPart("pno", pno);
            reqEntity.addPart("userId", new StringBody(strUserID));
			reqEntity.addPart("search", new StringBody(edit.getText().toString().trim()));
			reqEntity.addPart("userType", new StringBody("foundations"));
			reqEntity.addPart("requestType", new StringBody("android"));
			

		} catch (Exception e) {
			System.out.println("err"+e);
		}		

	}

	public void paramPlayerList(){
		try {
			reqEntity = new MultipartEntity();
			StringBody pno=new StringBody(""+ppno);
			
			reqEntity.addPart("pno", pno);
			if(isFromRegistration){
				reqEntity.addPart("userId", new StringBody("1"));
			reqEntity.addPart("ptype", new StringBody("1"));
			}else{
                reqEntity.addPart("userId", new StringBody(strUserID));
				reqEntity.addPart("search", new StringBody(""));
				reqEntity.addPart("userType", new StringBody("investor"));
				reqEntity.addPart("requestType", new StringBody("android"));
			}			

		} catch (Exception e) {
			System.out.println("err"+e);
		}		

	}

	public void paramSearch(){
		try {
			reqEntity = new MultipartEntity();
			StringBody pno=new StringBody(""+ppno);
			
			reqEntity.addPart("pno", pno);
			if(isFromRegistration){
				reqEntity.addPart("userId", new StringBody("1"));
			reqEntity.addPart("ptype", new StringBody("1"));
			}else{
                reqEntity.addPart("userId", new StringBody(strUserID));
			}
			reqEntity.addPart("search", new StringBody(edit.getText().toString().trim()));
			reqEntity.addPart("userType", new StringBody("player"));
			reqEntity.addPart("requestType", new StringBody("android"));

		} catch (Exception e) {
			System.out.println("err"+e);
		}		

	}

	/**
	 * Any other urlIndex posts nothing and returns an empty string.
	 */
	@Override
	public String httpPost() {
		
		String strResult="";

		switch(urlIndex)
		{			
			case 0:							

			value();
			strResult = APIAccess.openConnection("https://backend.example/api/searchuser", reqEntity,context);			
			break;

			case 1:
			
			addFavParam();
			strResult = APIAccess.openConnection("https://backend.example/api/addfavourateplayer", reqEntity,context);
		
			break;
			
			case 2:

			value();
			strResult = APIAccess.openConnection("https://backend.example/api/searchuser", reqEntity,context);	
			break;
			
			default:
			break;

		}
		return strResult;
	}
	
	@Override
	public String httpAfterPost(String result) {
		Log.d("DEVELPOER","InvestorFragment-UrlIndex: "+urlIndex);
		// A null reply is skipped and returned unchanged.
		if(result != null){
        try {
            if (urlIndex == 0) {
            	
                // Cleared before parsing, so a reply that cannot be parsed still lets later
                // scrolls request again.
                isRequestOngoing = false;
                
                Gson gson = new Gson();
                ArrayList<SearchData> arrTempList;
                try {    
                    arrTempList = gson.fromJson(result, Search.class).getData();
                } catch (Exception e) {
                    // On a parse failure the footer spinner is hidden, nothing is appended and the
                    // page number stays the same.
                    mProgressFooter.setVisibility(View.GONE);
                    return "";
                }
               
                arrplayerList.addAll(arrTempList);
                
                // Later pages, for example ppno 2 with 20 rows: the rows are appended and ppno
                // becomes 3. An empty page sets isLast and leaves ppno as it was.
                if (isPaging){
                    adapter.notifyDataSetChanged();
                    if (arrTempList.size() == 0)
                        isLast = true;
                    else
                        ppno=ppno+1;
                    mProgressFooter.setVisibility(View.GONE);
                } else{
                	// The first reply creates the adapter and raises ppno to 2 even if it is
                	// empty, then switches to paging mode.
                	adapter=new PlayerAdapter(getActivity(), arrplayerList);
                    ppno = ppno+1;
                    list.setAdapter(adapter);

                    if (arrTempList.size() == 0) isLast = true;
                    this.isPaging = true;	
                }
            }
            
            else if(urlIndex==2){
            	
            	 isRequestOngoing = false;
                 Gson gson = new Gson();
                 ArrayList<SearchData> arrTempList;
                 try {    
                     arrTempList = gson.fromJson(result, Search.class).getData();
                 } catch (Exception e) {
                     return "";
                 }
                 // A search replaces the whole list instead of appending. It keeps the existing
                 // adapter if there is one.
                 arrplayerList.clear();
                 arrplayerList.addAll(arrTempList);
                 if (adapter == null) {
                     adapter = new PlayerAdapter(getActivity(), arrplayerList);
                     list.setAdapter(adapter);
                 }
                 adapter.notifyDataSetChanged();
            	
            }
            
            else{
            	 // Favourite reply: status 200 closes the host activity with RESULT_OK. Otherwise
            	 // the server message is toasted and urlIndex goes back to 0, so the next request
            	 // is a list load.
            	 if (ZenmemexParse.jsonStatus(result) == 200) {
                     mActivity.setResult(Activity.RESULT_OK);
                     mActivity.finish();
                 } else {
                     urlIndex = 0;
                     Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(result), Toast.LENGTH_SHORT).show();
                 }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
		return result;
	}
	
	/**
	 * favourateId is sent as the stored id when updating and as "0" when adding a new favourite.
	 */
	public void addFavParam(){
		try {
			StringBody user=new StringBody(strUserID);
			StringBody requestType=new StringBody("android");
			StringBody playerid=new StringBody(playerId);

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", user);
			reqEntity.addPart("playerId", playerid);
			
			if(isUpdate)
				reqEntity.addPart("favourateId", new StringBody(favourateId));
			else
				reqEntity.addPart("favourateId", new StringBody("0"));
			
			reqEntity.addPart("requestType", requestType);

		} catch (Exception e) {
			System.out.println("err"+e);
		}		

	}

    /**
     * Only records the positions; the decision to load is made when the scroll state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // True when the last row is visible, for example first 10 + visible 10 == total 20. An
        // empty list (0 + 0 == 0) also matches.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!isRequestOngoing) loadNextRecord();
        }
    }

    /**
     * isfirst picks fetchData for the first page and fetchPagingData for later ones. A request
     * already in flight or no connection returns without sending.
     */
    public void serverHit(boolean isfirst) {
        if (isRequestOngoing) return;
        if (!UtilityMethods.isInternetConnected(this.context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isfirst){
            isRequestOngoing = true;
            APIAccess.fetchData(this, this.context, (Activity)this.context);
        } else {
            isRequestOngoing = true;

            APIAccess.fetchPagingData(this,this.context,(Activity)this.context,true);
        
        }
    }

    /**
     * A search in progress or a finished list stops loading. A paged load shows the footer
     * spinner, which httpAfterPost hides again.
     */
    private void loadNextRecord(){
    	
    	if(!UtilityMethods.isInternetConnected(context.getApplicationContext()))
        {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
    	
    	if(isSearch)
    		return;
    	
			if(isLast){
				
				// Left true so later scrolls to the bottom no longer call loadNextRecord; only
				// reset clears it.
				isRequestOngoing = true;
				
				Toast.makeText(context, getResources().getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
				
				return;
				
			}
			
			if(isPaging){
				
				serverHit(false);
				
				mProgressFooter.setVisibility(View.VISIBLE);
				
			}else{
				
				serverHit(true);
				
				if(mProgressFooter!=null)
					mProgressFooter.setVisibility(View.GONE);
				
			}
    	
    }
	
	/**
	 * Runs the typed query from page 1 and sets isSearch so that scrolling does not page over the
	 * results; cancelSearch undoes this.
	 */
	private void searchData() {
		
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		urlIndex=2;
		ppno=1;
		isSearch=true;

        AnalyticsTrackers.trackApplicationEvent(mActivity,"player_screen", "clicked on search button", "search for players...", 0);

		APIAccess.fetchData(this, getActivity(),getActivity());
		
	}
	
}
