/*
 * Holds the paging values of the nested "orders" object as raw strings that Gson fills through the
 * SerializedName keys. The fields have no accessors, so only code in this package or reflection
 * reads them.
 */
package com.zenmemex.datamodels.coinbene.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrdersData {

    @Expose
    @SerializedName("page")
    String page;

    @Expose
    @SerializedName("pagesize")
    String pageSize;

    @Expose
    @SerializedName("totalcount")
    String totalCount;

    @Override
    public String toString() {
        return "OrdersData{" +
                "Page='" + page + '\'' +
                ", PageSize='" + pageSize + '\'' +
                ", TotalCount='" + totalCount + '}';
    }
}
