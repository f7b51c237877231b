/*
 * Keeps several lists in memory for as long as the process lives and shares them through a single
 * instance returned by getInstance. Each list is stored and handed back by reference. A caller
 * that changes a returned list therefore changes what every other caller of the getter sees.
 * Nothing here is persisted. Every field starts null until its setter runs, so code that reads
 * before any write gets null.
 */
package com.zenmemex.storage;

import com.zenmemex.datamodels.conversationdata.Data;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.datamodels.searchdata.SearchData;
import com.zenmemex.utils.Item;

import java.util.ArrayList;
import java.util.List;

public class TempLocalStorage
{
	/**
	 * Being static, the instance is cleared only when the process ends; no method here resets it.
	 */
	private static TempLocalStorage instance = null;

	private ArrayList<Data> mConversationList;

	/**
	 * The six SearchData lists hold the same element type and are kept apart only by which setter
	 * filled them.
	 */
	private ArrayList<SearchData> mPlayerList;

	private ArrayList<SearchData> mTeamList;

	private ArrayList<SearchData> mPChannelList;

	private ArrayList<SearchData> mBrandList;

	private ArrayList<SearchData> mFanList;

	private ArrayList<SearchData> mNonProfitList;
	
	private ArrayList<Item> mMyFriendList;

	private List<FeedTimelineData> mFeedTimelineDataList;

	private TempLocalStorage()
	{
	}

	public static TempLocalStorage getInstance()
	{
		// The first call creates the instance, and every later call returns that same object.
		if (instance == null)
		{
			instance = new TempLocalStorage();
		}
		return instance;
	}
	
	public List<FeedTimelineData> getmFeedTimelineDataList() {
		return mFeedTimelineDataList;
	}

	public void setmFeedTimelineDataList(
			List<FeedTimelineData> mFeedTimelineDataList) {
		this.mFeedTimelineDataList = mFeedTimelineDataList;
	}

	public ArrayList<SearchData> getmPlayerList() {
		return mPlayerList;
	}

	public void setmPlayerList(ArrayList<SearchData> mPlayerList) {
		this.mPlayerList = mPlayerList;
	}

	public ArrayList<SearchData> getmTeamList() {
		return mTeamList;
	}

	public void setmTeamList(ArrayList<SearchData> mTeamList) {
		this.mTeamList = mTeamList;
	}

	public ArrayList<SearchData> getmPChannelList() {
		return mPChannelList;
	}

	public void setmPChannelList(ArrayList<SearchData> mPChannelList) {
		this.mPChannelList = mPChannelList;
	}

	public ArrayList<SearchData> getmBrandList() {
		return mBrandList;
	}

	public void setmBrandList(ArrayList<SearchData> mBrandList) {
		this.mBrandList = mBrandList;
	}

	public ArrayList<SearchData> getmFanList() {
		return mFanList;
	}

	public void setmFanList(ArrayList<SearchData> mFanList) {
		this.mFanList = mFanList;
	}

	public ArrayList<SearchData> getmNonProfitList() {
		return mNonProfitList;
	}

	public void setmNonProfitList(ArrayList<SearchData> mNonProfitList) {
		this.mNonProfitList = mNonProfitList;
	}

	public ArrayList<Data> getmConversationList() {
		return mConversationList;
	}

	public void setmConversationList(ArrayList<Data> mConversationList) {
		this.mConversationList = mConversationList;
	}

	public ArrayList<Item> getmMyFriendList() {
		return mMyFriendList;
	}

	public void setmMyFriendList(ArrayList<Item> mMyFriendList) {
		this.mMyFriendList = mMyFriendList;
	}

}
