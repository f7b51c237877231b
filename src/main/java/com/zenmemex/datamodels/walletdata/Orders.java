/*
 * One wallet holding: symbol, full name and icon link, a numeric price and total quantity, and a
 * unit price kept as text.
 */
package com.zenmemex.datamodels.walletdata;

public class Orders {

    private String symbol;
    private String fullName;
    private String icon;
    private double price;
    /**
     * unitPrice is a string while price is a double; neither is derived from the other here.
     */
    private String unitPrice;
    private double totalQuantity;

    public String getSymbol() {
        return symbol;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIcon() {
        return icon;
    }

    public double getPrice() {
        return price;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public double getTotalQuantity() {
        return totalQuantity;
    }
}
