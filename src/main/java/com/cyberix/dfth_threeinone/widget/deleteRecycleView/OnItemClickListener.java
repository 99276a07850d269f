/*
 * Callbacks DeleteRecyclerView fires when a tap lands on a row or its delete button.
 */
package com.cyberix.dfth_threeinone.widget.deleteRecycleView;

import android.view.View;

/**
 * 可侧滑删除列表的行点击与删除按钮点击
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
