/*
 * Loads a paged list of leagues from the server, can filter it by a search term, and can post a
 * favourite choice. APIAccess calls back httpPost to build and send a request and httpAfterPost to
 * handle the reply, and both pick the request by urlIndex: 0 for a list page, 1 for adding a
 * favourite, 2 for a search. The paging state (ppno, isPaging, isLast, isRequestOngoing) is shared
 * by the scroll callbacks, loadNextRecord and httpAfterPost. reset sets context and strUserID and
 * clears that state, so it has to run before any request is made.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.LeaguesAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.searchdata.Search;
import com.zenmemex.datamodels.searchdata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class BlankFragment extends Fragment implements HttpNetworkBase, AbsListView.OnScrollListener
{
	ListView list;
	LeaguesAdapter adapter;
	EditText edit;
	private View view;
	Context context;
	private Button		searchCancel;
	/**
	 * Stops serverHit from starting a second request while one is in flight. It is set true just
	 * before a fetch and cleared when a list or search reply arrives; loadNextRecord also sets it
	 * once the last page is reached, which makes later scroll checks skip loading.
	 */
	private boolean		isRequestOngoing;
	String strUserID,strrequestType;
	ProgressBar  mProgressFooter;
	/**
	 * The scroll values start at -1 so the end-of-list test cannot pass before the first onScroll:
	 * -1 + -1 = -2, which is not equal to -1.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;
	/**
	 * Chooses the request used by both httpPost and httpAfterPost: 0 fetches a list page, 1 posts
	 * a favourite, 2 runs a search.
	 */
	public int urlIndex = 0;
	private MultipartEntity reqEntity;
	private ArrayList<SearchData> arrplayerList = new ArrayList<SearchData>();
	/**
	 * Page number sent as the pno part. It starts at 1 and goes up only after a reply that fills a
	 * page.
	 */
	int ppno = 1;
	final Handler handler = new Handler();
	AppPreference mAppPreference;
	private boolean isSearch;
	private String playerId,favourateId;
	private boolean isUpdate,isFromRegistration;
	/**
	 * Posted on handler so that a search can run after a delay; when it runs it simply calls
	 * searchData.
	 */
	Runnable mLongPressed = new Runnable() {		
		@Override
		public void run() {
			searchData();		
		}
	};
	/**
	 * Hides the keyboard and switches to search mode on page 1 before fetching. Because isSearch
	 * is now true, loadNextRecord ignores later scrolls, so search results are never paged.
	 */
	private void searchData(){		
		InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);	
		urlIndex =2;
		ppno = 1;	
		isSearch = true;
		APIAccess.fetchData(this, getActivity(), getActivity());
	}
	public BlankFragment()
	{

	}
	private Activity mActivity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.empty, container, false);
		return rootView;
	}

	/**
	 * Clears the search text and goes back to the full list by calling reset with the host
	 * activity.
	 */
	public void cancelSearch(){
		InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
		mInputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		reset(getActivity());
	}
	/**
	 * Returns the fragment to its first-load state and requests page 1. Any exception here is only
	 * printed, which leaves the state as far as it got.
	 */
	public void reset(Activity activity)
	{
		try
		{
			ppno = 1;
			this.context = activity;
			this.visibleItemCount = -1;
			this.firstVisibleItem = -1;
			this.totalItemCount = -1;
			isRequestOngoing = false;
			isPaging = false;
			isLast = false;
			isSearch = false;
			// The list is emptied before reloading because each list reply is appended to it.
			arrplayerList.clear();
			urlIndex = 0;
			mAppPreference = AppPreference.getInstance(context);
			strUserID = mAppPreference.getUserID();
			// Because isPaging was just cleared, this leads to serverHit(true), the first-page
			// fetch.
			loadNextRecord();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	private void initialiseNoramlVariable(){
		context  = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}
	/**
	 * Builds a form holding only userId, pno and requestType. When isFromRegistration is set, the
	 * user id is the fixed value "1" and the stored one is ignored.
	 */
	public void value()
	{
		try
		{
			if(isFromRegistration){
				StringBody user_id = new StringBody("1");
				StringBody requestType = new StringBody("android");
				StringBody pno = new StringBody(""+ ppno);
				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", user_id);
				reqEntity.addPart("pno", pno);
				reqEntity.addPart("requestType", requestType);
			}else{
				StringBody user_id = new StringBody(AppPreference.getInstance(context).getUserID());
				StringBody requestType = new StringBody("android");
				StringBody pno = new StringBody(""+ ppno);
				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", user_id);
				reqEntity.addPart("pno", pno);
				reqEntity.addPart("requestType", requestType);
			}
		}
		catch(Exception e)
		{
			System.out.println("err" +e);
		}
	}
	/**
	 * Builds the form for a list page: the current pno, an empty search term and userType
	 * "leagues". In the registration case the user id is fixed and a ptype part is added.
	 */
	public void paramPlayerList(){
		try
		{
			reqEntity = new MultipartEntity();
			StringBody pno = new StringBody(""+ ppno);
			reqEntity.addPart("pno", pno);
			if(isFromRegistration){
				StringBody user_id = new StringBody("1");
				reqEntity.addPart("userId", user_id);
				StringBody ptype = new StringBody("1");
				reqEntity.addPart("ptype", ptype);
			}else{
				StringBody user_id = new StringBody(strUserID);
				reqEntity.addPart("userId", user_id);
			}

			StringBody search = new StringBody("");
			reqEntity.addPart("search", search);
			StringBody userType = new StringBody("leagues");
			reqEntity.addPart("userType", userType);
			StringBody requestType = new StringBody("android");
			reqEntity.addPart("requestType", requestType);
		}
		catch(Exception e)
		{
			System.out.println("err" +e);
		}
	}
	/**
	 * Builds the same form as paramPlayerList, but the search part holds the trimmed text from
	 * edit.
	 */
	public void paramSearch(){
		try
		{
			reqEntity = new MultipartEntity();
			StringBody pno = new StringBody(""+ ppno);
			reqEntity.addPart("pno", pno);
			if(isFromRegistration){
				StringBody user_id = new StringBody("1");
				reqEntity.addPart("userId", user_id);
				StringBody ptype = new StringBody("1");
				reqEntity.addPart("ptype", ptype);
			}else{
				StringBody user_id = new StringBody(strUserID);
				reqEntity.addPart("userId", user_id);
			}
			StringBody search = new StringBody(edit.getText().toString().trim());
			reqEntity.addPart("search", search);
			StringBody userType = new StringBody("leagues");
			reqEntity.addPart("userType", userType);
			StringBody requestType = new StringBody("android");
			reqEntity.addPart("requestType", requestType);
		}
		catch(Exception e)
		{
			System.out.println("err" +e);
		}
	}
	/**
	 * Builds the form for saving a favourite. favourateId carries the existing id when isUpdate is
	 * set and "0" otherwise.
	 */
	public void addFavParam(){
		try
		{
			StringBody user_id = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");
			StringBody playerid = new StringBody(playerId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", user_id);
			reqEntity.addPart("playerId", playerid);
			if(isUpdate)
				reqEntity.addPart("favourateId", new StringBody(favourateId));
			else
				reqEntity.addPart("favourateId", new StringBody("0"));
			reqEntity.addPart("requestType", requestType);
		}
		catch(Exception e)
		{
			System.out.println("err" +e);
		}
	}
	/**
	 * Builds the form that matches urlIndex and posts it. Any urlIndex other than 0, 1 or 2 sends
	 * nothing and returns an empty string.
	 */
	@Override
	public String httpPost()
	{
		String response = "";
		if(urlIndex == 0){
			paramPlayerList();
			response = APIAccess.openConnection("http://sportsapp.example/api/searchuser", reqEntity,context);
		}	
		if(urlIndex == 1){
			addFavParam();
			response = APIAccess.openConnection("http://sportsapp.example/api/addfavourateplayer", reqEntity,context);
		}	
		if(urlIndex == 2){
			paramSearch();
			response = APIAccess.openConnection("http://sportsapp.example/api/searchuser", reqEntity,context);
		}	
		return response;
	}

	@Override
	public String httpAfterPost(String response)
	{
		try
		{			
			// A null reply changes nothing. A reply that cannot be parsed returns "" and leaves
			// the list and the page number as they were.
			if(response != null){
				if(urlIndex == 0){
					isRequestOngoing = false;
					Gson gson = new Gson();
					ArrayList<SearchData> playerList;
					try{
						playerList = gson.fromJson(response, Search.class).getData();
					} catch (Exception ex){
						return "";
					}
					arrplayerList.addAll(playerList);
					// Example: the first reply has 10 rows, so an adapter is created, ppno becomes
					// 2 and isPaging is set. The next scroll to the bottom fetches pno 2. If that
					// reply is empty, isLast is set and ppno stays at 2.
					if(isPaging){           // checks if the page is scrolled or not
						adapter.notifyDataSetChanged();// if scrolled then notifies that the adapter is changed
						if(playerList.size() == 0)
							isLast = true;
						else
							ppno++;
						mProgressFooter.setVisibility(View.GONE);
					}else{
						adapter = new LeaguesAdapter(getActivity(), arrplayerList);
						ppno++;
						list.setAdapter(adapter);
						if(playerList.size() == 0)
							isLast = true;
						isPaging = true;
					}							
				}else if(urlIndex == 2){
					isRequestOngoing = false;
					// A search replaces the list rather than adding to it, because search results
					// come as a single page.
					arrplayerList.clear();
					Gson gson = new Gson();
					ArrayList<SearchData> searchList;
					try{
						searchList = gson.fromJson(response, Search.class).getData();
					} catch (Exception ex){
						return "";
					}
					arrplayerList.addAll(searchList);
					adapter.notifyDataSetChanged();
				}else{
					// For a favourite, the status is read from the reply body. On success the host
					// activity finishes with RESULT_OK; on failure the server's error message is
					// shown.
					int Status = ZenmemexParse.jsonStatus(response);
					if(Status == HttpStatus.SC_OK)
					{
						mActivity = getActivity();
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
					}else{
						Toast.makeText(getActivity(),ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}catch (Exception exp)
		{
			exp.printStackTrace();
		}
		return response;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}
	@Override
	public void onScrollStateChanged(AbsListView v, int scrollState) 
	{
		// The list is at its end when the first visible index plus the visible count equals the
		// total. For example, 5 + 10 == 15 triggers a load unless a request is already running.
		if((this.firstVisibleItem + this.visibleItemCount == this.totalItemCount) && !isRequestOngoing)
		{
			loadNextRecord();
		}
	}
	/**
	 * Returns at once if a request is in flight or there is no connection. The first page goes
	 * through fetchData and later pages through fetchPagingData.
	 */
	public void serverHit(boolean isFirstLoad)
	{
		if(isRequestOngoing)
			return;
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		if(isFirstLoad)
		{
			isRequestOngoing = true;
			APIAccess.fetchData(this, context,(Activity) context);
		}
		else
		{
			isRequestOngoing = true;
			APIAccess.fetchPagingData(this, context,(Activity) context,true);
		}

	}
	private boolean isPaging = false;
	private boolean isLast = false;
	/**
	 * Does nothing in search mode. After the last page it only shows a "no record" message.
	 * Otherwise it fetches the next page and shows the footer spinner, or fetches the first page
	 * and hides the spinner if it exists.
	 */
	private void loadNextRecord()
	{
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		if(!isSearch){
			if(isLast){
				isRequestOngoing = true;
				Toast.makeText(context, getResources().getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
			}else if(isPaging){
				serverHit(false);
				mProgressFooter.setVisibility(View.VISIBLE);
			}else{
				serverHit(true);
				if(mProgressFooter != null)
					mProgressFooter.setVisibility(View.GONE);
			}
		}
	}
}
