package com.zenmemex.utils;

/**
 * Interface for passing a call from an activity to a fragment in the drawer
 *
 */
public interface CallFragmentFromDrawer
{
	/**
	 * The activity passes a drawer position through to the fragment.
	 */
	public void callFragment(int position);

}
