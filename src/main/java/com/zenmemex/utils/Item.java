/*
 * Lets list entries report whether they are section headers rather than ordinary rows.
 */
package com.zenmemex.utils;

public interface Item {

    boolean isSection();

}
