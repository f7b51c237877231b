/*
 * Shows a paged list of people for the user ID stored in the app preferences, with a text search
 * that replaces the list and a footer for inviting people. The fragment passes itself to APIAccess
 * as its HttpNetworkBase: httpPost builds the request body and picks the endpoint by urlIndex, and
 * httpAfterPost reads the reply under the same urlIndex. reset, searchData, the scroll callbacks
 * and the response handler all share the paging state (ppno, isPaging, isLast, isRequestOngoing,
 * isSearch) and arrMembersList. reset starts the unfiltered first load, and reaching the end of
 * the list asks for the next page. Search results get no further pages, because loadNextRecord
 * returns early while isSearch is set.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.ProjectPeopleAdapter;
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

public class ProjectProfilePeopleFragment extends BaseFragment implements HttpNetworkBase, AbsListView.OnScrollListener{
	private boolean isUpdate;

	private MultipartEntity reqEntity;
	/**
	 * Picks the request in httpPost and how httpAfterPost reads the reply: 0 fetches the list, 2
	 * fetches it with search text and page number, and 1 and 3 post favParam to the add and remove
	 * endpoints.
	 */
	public int urlIndex = 0;
	private Context context;
	private Search peopleSearch;
	View view;
	private Button searchCancel;
	private EditText edit;
	private ListView list;

	private String strUserID;
	private String userId;
	private String favourateId;

	private TextView mFooterTxtLbl;
	private TextView mFooterBtnLbl;

	/**
	 * Static, so every instance of this fragment shares it; onScroll sets it from the direction of
	 * the last scroll.
	 */
	private static boolean isScrollDown;

	private Activity mActivity;
	private View mInviteFooter;
	private ProgressBar mProgressFooter;
	private ProjectPeopleAdapter mProjectPeopleAdapter;
	private AppPreference mAppPreference;

	 @Override
		public boolean canScrollVertically(int direction){
	        // Returns false until onCreateView has inflated the layout.
	        return view != null && list.canScrollVertically(direction);}

	/**
	 * First visible position from the previous onScroll call, compared against the new one to get
	 * the scroll direction.
	 */
	private int mLastFirstVisibleItem;

	/**
	 * Set by serverHit, and cleared by httpAfterPost, reset and searchData; while true, serverHit
	 * and onScrollStateChanged start nothing new.
	 */
	private boolean isRequestOngoing;

	private Handler mHandler = new Handler();

	private void searchData()
		{
			(((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(
					edit.getWindowToken(), 0);

			// Resets paging so the first search response builds a fresh adapter starting at page
			// 1; isSearch then keeps loadNextRecord from asking for more pages.
			urlIndex = 2;
			isSearch=true;
			ppno=1;
			visibleItemCount = -1;
			
			firstVisibleItem = -1;
			totalItemCount = -1;
			isRequestOngoing=false;
			isPaging = false;
			isLast = false;
			arrMembersList.clear();
			if (mProjectPeopleAdapter != null)
				mProjectPeopleAdapter.notifyDataSetChanged();
			AnalyticsTrackers.trackApplicationEvent(mActivity, "fan_screen", "clicked on search button", "search for fans among list...", 0.0f);
			APIAccess.fetchData(ProjectProfilePeopleFragment.this, getActivity(),getActivity());

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState)
		{
			view = inflater.inflate(R.layout.search,container, false);
			searchCancel = (Button) view.findViewById(R.id.btnSend);
			edit = (EditText)view.findViewById(R.id.editSearch);
			mProgressFooter=(ProgressBar)view.findViewById(R.id.progressBarFooter);
			list = (ListView) view.findViewById(R.id.searchList);
			// The no-record text shows in place of the list while the adapter is empty.
			TextView textFooter = (TextView) view.findViewById(android.R.id.empty);
			textFooter.setText(getResources().getString(R.string.no_record));
			list.setEmptyView(textFooter);
			// Must run before mAppPreference is read for strUserID and before reset uses context.
			initialiseNormalVariable();
			mInviteFooter = getLayoutInflater().inflate(R.layout.invite_friend_footer, null);		
			mFooterTxtLbl = (TextView)mInviteFooter.findViewById(R.id.friend_footer_not_found);
			mFooterTxtLbl.setText("People not found ?");
			mFooterBtnLbl = (TextView)mInviteFooter.findViewById(R.id.friend_footer_invite_connection);
			mFooterBtnLbl.setText("Invite People");
			// Stays hidden until loadNextRecord's first, non-paging load makes it visible.
			mInviteFooter.setVisibility(View.INVISIBLE);
			list.addFooterView(mInviteFooter);
			mActivity = getActivity();
			AnalyticsTrackers.trackScreen(mActivity, "fan_screen", "fetch_fans_list..");
			edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					// The search key runs the search at once and drops any pending delayed run so
					// it does not fire a second time.
					if (actionId == EditorInfo.IME_ACTION_SEARCH)
					{
						handler.removeCallbacks(mLongPressed);
						searchData();
						return true;
					}

					return false;
				}
			});

		

			edit.addTextChangedListener(new TextWatcher() {

		        public void beforeTextChanged(CharSequence s, int start,
		            int count, int after) {
		        	 handler.removeCallbacks(mLongPressed);
		        }

		        public void afterTextChanged(Editable s) {
		        }

		        public void onTextChanged(CharSequence s, int start,
		            int before, int count) {
		        	// Each edit cancels the pending run and, if text remains, schedules it 1000 ms
		        	// later; typing "abc" quickly gives one search a second after the last key.
		        	handler.removeCallbacks(mLongPressed);
		 			if(s.length()>=1)
		 				handler.postDelayed(mLongPressed,1000);
		        }

		    });
			searchCancel.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					AnalyticsTrackers.trackApplicationEvent(mActivity, "fan_screen", "clicked on cancel button", "cancel fans search...", 0.0f);
					cancelSearch();
				}
			});
			
			mInviteFooter.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					UtilityMethods.inviteFriend(context);
				}
			});

			strUserID = mAppPreference.getUserID();
			list.setOnScrollListener(this);
			// Clears the state and starts the first unfiltered load through loadNextRecord.
			reset(mActivity);
			return view;
		}

		@Override
		public void onDestroyView() {
			// Removes a pending delayed search so searchData cannot run after the view is gone.
			handler.removeCallbacks(mLongPressed);
			super.onDestroyView();
		}
		
		/**
		 * Hides the keyboard, empties the search box and reloads the unfiltered list.
		 */
		public void cancelSearch()
		{
			(((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(
					edit.getWindowToken(), 0);
			edit.setText("");
			reset(mActivity);
		}
		
		private void initialiseNormalVariable() {
			context = this.getActivity();
			mAppPreference = AppPreference.getInstance(context);
		}

		/**
		 * Body for the add and remove requests: the user ID, the type "user" and favourateId as
		 * the people ID.
		 */
		public void favParam()
		{
			try
			{

				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", new StringBody(strUserID));
				reqEntity.addPart("type", new StringBody("user"));
				reqEntity.addPart("peopleId", new StringBody(favourateId));
				reqEntity.addPart("requestType", new StringBody("android"));
			}
			catch (Exception e)
			{
				System.out.println("err" + e);
			}
		}

		public void paramGetMembers()
		{
			try
			{

				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", new StringBody(strUserID));
				reqEntity.addPart("requestType", new StringBody("android"));
			}
			catch (Exception e)
			{
				System.out.println("err" + e);
			}
		}

		/**
		 * Body for a search request: the current page number ppno and the trimmed text from the
		 * search box.
		 */
		public void paramSearch()
		{
			try
			{
				StringBody pno = new StringBody(ppno + "");
				reqEntity = new MultipartEntity();
				reqEntity.addPart("pno", pno);
				reqEntity.addPart("userId", new StringBody(strUserID));
				reqEntity.addPart("search", new StringBody(edit.getText().toString().trim()));
				reqEntity.addPart("requestType", new StringBody("android"));
			}
			catch (Exception e)
			{
				System.out.println("err" + e);
			}

		}

		@Override
		public String httpPost()
		{
			// Stays empty if urlIndex is not 0 to 3.
			String postString = "";
			if (urlIndex == 0)
			{
				paramGetMembers();
				postString = APIAccess.openConnection("https://backend.example/api/fans", reqEntity,context);
				
			}
			if (urlIndex == 1)
			{
				favParam();
				postString = APIAccess.openConnection("https://backend.example/api/addpeople", reqEntity,context);
			}
			if (urlIndex == 2)
			{
				paramSearch();
				postString = APIAccess.openConnection("https://backend.example/api/fans", reqEntity,context);
			}
			if (urlIndex == 3)
			{
				favParam();
				postString = APIAccess.openConnection("https://backend.example/api/removepeople", reqEntity,context);
			}
			return postString;
		}

		@Override
		public String httpAfterPost(String response)
		{
			try
			{
				// Cleared before any early return, so a failed or empty reply does not block later
				// requests.
				isRequestOngoing=false;
				mProgressFooter.setVisibility(View.GONE);
				if(TextUtils.isEmpty(response)){
					return "";
				}
				if (urlIndex == 0 || urlIndex == 2)
				{
					Gson gson = new Gson();
					try
					{
						peopleSearch = gson.fromJson(response, Search.class);
					}
					catch (Exception e)
					{
						// A reply that is not valid JSON for Search is dropped, and the list stays
						// as it was.
						return "";
					}
					if (peopleSearch == null){
						return "";
					}else if (peopleSearch.getData() != null)
					{
						if (response == null)
						{
							return "";
						}
						else
						{
							
							isRequestOngoing=false;
							ArrayList<SearchData> data = peopleSearch.getData();
							arrMembersList.addAll(data);
							// Later pages are appended to the list the adapter already holds. An
							// empty page sets isLast; otherwise ppno moves on, for example from 2
							// to 3.
							if (isPaging)
							{
								mProjectPeopleAdapter.notifyDataSetChanged();
								if (data.size() == 0)
								{
									isLast = true;
								}
								else
								{
									ppno++;
								}
								mProgressFooter.setVisibility(View.GONE);
							}
							else
							{
								// The first page builds the adapter over the shared
								// arrMembersList, so later addAll plus notifyDataSetChanged shows
								// each new page. ppno goes from 1 to 2, and isPaging routes later
								// replies to the branch above.
								mProjectPeopleAdapter = new ProjectPeopleAdapter(context, arrMembersList);
								ppno++;
								list.setAdapter(mProjectPeopleAdapter);
								if (data.size() == 0)
								{
									isLast = true;
								}
								isPaging = true;
							}
						}
					}
				}
				else
				{
					// For urlIndex 1 and 3, status 200 ends the activity with RESULT_OK; any other
					// status shows the server's error message.
					if (ZenmemexParse.jsonStatus(response) == 200)
					{
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
					}
					else
					{
						Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();

					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return response;

		}
		/*** Search implementation ***/
		private boolean isPaging=false;
		boolean isSearch;
		private boolean isLast=false;
		private int ppno = 1;
		private int visibleItemCount = -1;
		private int firstVisibleItem = -1;
		private int totalItemCount = -1;

		private ArrayList<SearchData> arrMembersList = new ArrayList<SearchData>();
		/**
		 * Does nothing while a request is in flight or with no connection. The first request goes
		 * through fetchData and later pages through fetchPagingData.
		 */
		public void serverHit(boolean isFirstRequest){
			if(isRequestOngoing){
				return;
			}
			if(!UtilityMethods.isInternetConnected(context.getApplicationContext())){
				Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
				return;
				}
			if(isFirstRequest){
                isRequestOngoing=true;
		        APIAccess.fetchData(ProjectProfilePeopleFragment.this,context,(Activity)context);
			} else{
                isRequestOngoing=true;
				APIAccess.fetchPagingData(ProjectProfilePeopleFragment.this,context,(Activity)context,true);
			}			
			}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// Keeps the latest window for onScrollStateChanged to test whether the list end is
			// showing.
			this.visibleItemCount = visibleItemCount;
			this.firstVisibleItem = firstVisibleItem;
			this.totalItemCount = totalItemCount;
			if (mLastFirstVisibleItem < firstVisibleItem)
			{
				isScrollDown = true;

			}
			if (mLastFirstVisibleItem > firstVisibleItem)
			{
				isScrollDown = false;
			}

			mLastFirstVisibleItem = firstVisibleItem;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{

			// True when the last row is on screen; for example, first 10 plus visible 5 equals
			// total 15. The initial -1 values (-1 + -1 ≠ -1) keep this false until onScroll has
			// run.
			if ((firstVisibleItem + visibleItemCount == totalItemCount && !isRequestOngoing))
			{
				loadNextRecord();
			}

		}
		
		private void loadNextRecord(){
			
			if(!UtilityMethods.isInternetConnected(context.getApplicationContext())){
				Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
				return;
				}
			// Search results are a single page, so scrolling never asks for more while searching.
			if(isSearch){
				return;
			}
			if(isLast){
				// Marks a request as ongoing, so later scroll-state changes skip loadNextRecord
				// until reset or searchData clears it.
				isRequestOngoing=true;
				Toast.makeText(context, getResources().getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
				return;
			}
			// After the first load this fetches the next page with the spinner shown; before it,
			// this does the first load and shows the invite footer.
			if (isPaging)
			{
				
                serverHit(false);
                mProgressFooter.setVisibility(View.VISIBLE);
                mInviteFooter.setVisibility(View.GONE);
			}
			else
			{
				serverHit(true);
				mProgressFooter.setVisibility(View.GONE);
				mInviteFooter.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * Puts context, page number and flags back to their start values, empties the list and
		 * starts the first load; exceptions are only printed.
		 */
		public void reset(Activity mActivity)
		{
			try{
				ppno = 1;
				this.context = mActivity;
				visibleItemCount = -1;
				firstVisibleItem = -1;
				totalItemCount = -1;
				isRequestOngoing=false;
				isPaging = false;
				isSearch=false;
				isLast = false;
				arrMembersList.clear();
				if (mProjectPeopleAdapter != null)
					mProjectPeopleAdapter.notifyDataSetChanged();
				loadNextRecord();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	
		/**
		 * Bound to the thread that creates the fragment; it runs the delayed search posted by the
		 * text watcher.
		 */
		final Handler handler = new Handler();
		// Starts the search once typing has paused for a second
	    Runnable mLongPressed = new Runnable() {
	        public void run() { 
	        	searchData();
	        }   
	   };
}
