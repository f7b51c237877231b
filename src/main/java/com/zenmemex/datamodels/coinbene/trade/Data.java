/*
 * One order: ids, symbol, type, price, order quantity, filled amount, status and creation time,
 * all strings.
 */
package com.zenmemex.datamodels.coinbene.trade;

public class Data {

    private String id;
    private String orderid;
    private String symbol;
    private String type;
    private String price;
    /**
     * Quantities stay text, so comparing filledamount with orderquantity needs both parsed first.
     */
    private String orderquantity;
    private String filledamount;
    private String orderstatus;
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderquantity() {
        return orderquantity;
    }

    public String getFilledamount() {
        return filledamount;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
