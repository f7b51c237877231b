/*
 * Same code and message as ActivityDetailResponse, but data holds a list of AnnoucementData
 * records.
 */
package com.zenmemex.datamodels.marketingactivity;

import java.util.ArrayList;

public class ActivityResponse {



    public String responseCode;
    public String responseMessage;
    public ArrayList<AnnoucementData> data;
}
