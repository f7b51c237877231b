/*
 * Pairs a section label with a list of name/value pairs; the list reference is stored and returned
 * as given, so later changes to it show through.
 */
package com.zenmemex.datamodels;

import com.zenmemex.wrapper.NameValuePair;

import java.util.List;

@SuppressWarnings("unused")
public class SectionModel {
    private String sectionLabel;
    private List<NameValuePair> mValues;

    public SectionModel(String sectionLabel, List<NameValuePair> itemArryList) {
        this.sectionLabel = sectionLabel;
        this.mValues = itemArryList;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public List<NameValuePair> getItemArrayList() {
        return mValues;
    }

}
