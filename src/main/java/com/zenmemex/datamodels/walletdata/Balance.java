/*
 * Wallet balances as one text field per currency, a currency string and a total income number. The
 * class is Serializable, so Java serialization can write it whole.
 */
package com.zenmemex.datamodels.walletdata;

import java.io.Serializable;

public class Balance implements Serializable {

    private String currency;
    private String usd;
    private String btc;
    private String eth;
    private String coni;
    private String point;
    /**
     * totalIncome is a double that defaults to 0.0, while the string fields default to null.
     */
    private double totalIncome;

    public String getCurrency() {
        return currency;
    }

    public String getUsd() {
        return usd;
    }

    public String getBtc() {
        return btc;
    }

    public String getEth() {
        return eth;
    }

    public String getConi() {
        return coni;
    }

    public String getPoint() {
        return point;
    }

    public double getTotalIncome() {
        return totalIncome;
    }
}
