/*
 * Receives the clicked View when a data item is tapped.
 */
package com.cyberix.dfth_threeinone.listener;

import android.view.View;

public interface BpDataItemClickListener {
    void onItemClick(View view);
}
