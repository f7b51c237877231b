package com.zenmemex.datamodels.swapcurrencydata;

import java.util.ArrayList;

public class From {

    private String name;
    private String symbol;
    private String icon;
    private String type;
    private String price;
    private String quantity;
    private String balance;
    private ArrayList<To> to;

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

    public ArrayList<To> getTo() {
        return to;
    }
}
