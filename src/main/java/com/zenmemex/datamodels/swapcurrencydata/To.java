/*
 * One currency a swap can go to, and also the base of the from currency: name, symbol, icon link,
 * type and three amounts.
 */
package com.zenmemex.datamodels.swapcurrencydata;

public class To {

    private String name;
    private String symbol;
    private String icon;
    private String type;
    /**
     * price, quantity and balance are strings, so any arithmetic on them must parse them first.
     */
    private String price;
    private String quantity;
    private String balance;

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getBalance() {
        return balance;
    }
}
