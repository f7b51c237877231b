/*
 * One-method callback, onLoadMore, with no arguments and no result, for a host to implement.
 */
package com.zenmemex.utils;

public interface OnLoadMoreListener
{
	void onLoadMore();
}
