/*
 * Shows one text view whose text setTxt sets. setTxt works only after onCreateView has assigned
 * txt.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmemex.R;

public class DescriptionFragment extends Fragment {

	TextView txt;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.f_des, container, false);
		
		txt = (TextView)v.findViewById(R.id.txt);
		return v;
	}
	
	/**
	 * Replaces the whole text on each call.
	 */
	public void setTxt(String txtStr)
	{
		txt.setText(txtStr);
	}

}
