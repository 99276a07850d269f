/*
 * Receives a scroll position as a single integer x.
 */
package com.cyberix.dfth_threeinone.listener;

public interface ScrollerListener {
    void onScroll(int x);
}
