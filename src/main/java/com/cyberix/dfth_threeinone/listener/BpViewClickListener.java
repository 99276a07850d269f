/*
 * Reports a view tap as an index plus an integer pressure value.
 */
package com.cyberix.dfth_threeinone.listener;

public interface BpViewClickListener {
    void onBpViewClick(int index, int pressure);
}
