/*
 * Mutable pair of public string fields, key and value, with no behaviour of its own.
 */
package com.zenmemex.wrapper;

public class NameValuePair {
	public String key;
	public String value;

}
