/*
 * A Volley request that hands the raw NetworkResponse to its listener and caches it on fixed times
 * instead of the server's cache rules. parseNetworkResponse runs on a Volley worker thread and
 * builds the cache entry. deliverResponse and deliverError then pass the result or the error to
 * the listeners given to the constructor.
 */
package com.zenmemex.utils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class CacheRequest extends Request<NetworkResponse>
{

	private final Response.Listener<NetworkResponse> mListener;
	private final Response.ErrorListener mErrorListener;

	public CacheRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener)
	{
		super(method, url, errorListener);

		this.mListener = listener;
		this.mErrorListener = errorListener;
	}

	 @Override
	    public Map<String, String> getHeaders() {
	        // Returns a new map holding only this token header, so no headers from the base class
	        // are sent.
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("ourfield-token", "YOUR_OURFIELD_TOKEN");
	        return params;
	    }
	@Override
	protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response)
	{
		// When the headers yield no entry, a blank one is made, so every successful response is
		// cached on the fixed times below.
		Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
		if (cache == null)
		{
			cache = new Cache.Entry();
		}
		final long cacheHitButRefreshed = 3 * 60 * 1000; // in 3 minutes cache
															// will be hit, but
															// also refreshed on
															// background
		final long cacheExpired = 24 * 60 * 60 * 1000; // in 24 hours this cache
														// entry expires
														// completely
		long now = System.currentTimeMillis();
		// Example: at now = T, softTtl = T + 180000 ms and ttl = T + 86400000 ms, and both replace
		// any times parsed from the headers.
		final long softExpire = now + cacheHitButRefreshed;
		final long ttl = now + cacheExpired;
		cache.data = response.data;
		cache.softTtl = softExpire;
		cache.ttl = ttl;
		String headerValue;
		// Date and Last-Modified are kept on the entry so Volley can send conditional headers when
		// it revalidates.
		headerValue = response.headers.get("Date");
		if (headerValue != null)
		{
			cache.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
		}
		headerValue = response.headers.get("Last-Modified");
		if (headerValue != null)
		{
			cache.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
		}
		cache.responseHeaders = response.headers;

		// The response object itself is the parsed result, so the listener gets the status,
		// headers and body bytes.
		return Response.success(response, cache);

	}

	@Override
	protected void deliverResponse(NetworkResponse response)
	{
		mListener.onResponse(response);
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError)
	{
		return super.parseNetworkError(volleyError);
	}

	@Override
	public void deliverError(VolleyError error)
	{
		mErrorListener.onErrorResponse(error);
	}

}
