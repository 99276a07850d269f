/*
 * Generic click listener that hands back the tapped item of type T.
 */
package com.cyberix.dfth_threeinone.listener;

public interface OnItemClickListener<T> {
    void onItemClick(T item);
}
