package com.cyberix.dfth_threeinone.widget.deleteRecycleView;

/**
 * Answers to a friend request in the request list: accept or ignore the one at position.
 */
public interface ApplyMessageClickListener {
    void onCinfirm(int position);

    void onIgnore(int position);
}
