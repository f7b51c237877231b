/*
 * Describes one currency entry (symbol, name, price, balance, quantity, icon and type). The
 * constructor fills all of it at once, and setters, whose names drop the m prefix, change it
 * later. Every value, the numeric ones included, is a string, so no parsing or arithmetic happens
 * here.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class CustomCurrencyItem {
    private String mSymbol;
    private String mName;
    private String mPrice;
    private String mBalance;
    private String mQuantity;
    private String mIcon;
    private String mType;

    /**
     * All seven parameters are strings, so swapping two in a call still compiles; the order is
     * symbol, name, price, balance, quantity, icon, type.
     */
    public CustomCurrencyItem(String mSymbol, String mName, String mPrice, String mBalance, String mQuantity, String mIcon, String mType) {
        this.mSymbol = mSymbol;
        this.mName = mName;
        this.mPrice = mPrice;
        this.mBalance = mBalance;
        this.mQuantity = mQuantity;
        this.mIcon = mIcon;
        this.mType = mType;
    }

    public String getSymbol() {
        return mSymbol;
    }

    public void setSymbol(String mSymbol) {
        this.mSymbol = mSymbol;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getBalance() {
        return mBalance;
    }

    public void setBalance(String mBalance) {
        this.mBalance = mBalance;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String mQuantity) {
        this.mQuantity = mQuantity;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from the constructor, with icon third; for
        // example, mSymbol='X', mName='Y', mIcon='Z', then price, balance, quantity and type.
        return "CustomCurrencyItem{" +
                "mSymbol='" + mSymbol + '\'' +
                ", mName='" + mName + '\'' +
                ", mIcon='" + mIcon + '\'' +
                ", mPrice='" + mPrice + '\'' +
                ", mBalance='" + mBalance + '\'' +
                ", mQuantity='" + mQuantity + '\'' +
                ", mType='" + mType + '\'' +
                '}';
    }
}
