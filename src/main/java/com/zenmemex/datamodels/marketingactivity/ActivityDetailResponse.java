/*
 * Wraps a response code, a message and one AnnoucementData record as public fields.
 */
package com.zenmemex.datamodels.marketingactivity;

public class ActivityDetailResponse {

    public String responseCode;
    public String responseMessage;
    public AnnoucementData data;
}
