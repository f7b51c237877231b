/*
 * Wallet contents: a currency string, balance strings per currency, total income and a list of
 * orders. Most balance fields have setters, so callers can overwrite them in place.
 */
package com.zenmemex.datamodels.walletdata;

import java.util.ArrayList;

public class Data {

    private String currency;
    private String usd;
    /**
     * usdt has a getter only, while coni and point have setters only; of these three, only usdt
     * can be read back through this class.
     */
    private String usdt;
    private String btc;
    private String eth;
    private String coni;
    private String point;
    private double totalIncome;
    /**
     * getOrders returns the stored list itself, so changes made through it show in this object; it
     * is null when unset.
     */
    private ArrayList<Orders> orders;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUsd() {
        return usd;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }

    public String getUsdt() {
        return usdt;
    }

    public String getBtc() {
        return btc;
    }

    public void setBtc(String btc) {
        this.btc = btc;
    }

    public String getEth() {
        return eth;
    }

    public void setEth(String eth) {
        this.eth = eth;
    }

    public void setConi(String coni) {
        this.coni = coni;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public ArrayList<Orders> getOrders() {
        return orders;
    }
}
