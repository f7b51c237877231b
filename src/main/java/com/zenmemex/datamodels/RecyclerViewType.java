/*
 * Names three list layouts: vertical linear, horizontal linear, and grid.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public enum RecyclerViewType {
    LINEAR_VERTICAL,LINEAR_HORIZONTAL,GRID;
}
