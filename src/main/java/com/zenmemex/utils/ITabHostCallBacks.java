/*
 * Callbacks that let a screen show or hide its tab host and action bar.
 */
package com.zenmemex.utils;

public interface ITabHostCallBacks {
    public void onShowTabHost();

    public void onHideTabHost();

    public void onActionBarShow();

    public void onActionBarHide();
}
