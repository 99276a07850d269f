/*
 * Turns each finger lift on a row into a swipe or a tap, judged against the press point and row
 * stored on ACTION_DOWN. A left swipe shows that row's delete view and hides the one opened before
 * it. A tap on an open delete view reports a delete. A tap anywhere while a delete view is open
 * only closes it. Any other tap reports a row click.
 */
package com.cyberix.dfth_threeinone.widget.deleteRecycleView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinex.monitor.activity.R;

/**
 * 可侧滑删除的列表：向左滑一行露出该行的删除按钮（R.id.item_delete），点删除按钮回调 onDeleteClick，
 * 点行的其他地方回调 onItemClick（有露出的删除按钮时先收起）。
 */
public class DeleteRecyclerView extends RecyclerView {
    private OnItemClickListener mListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Row under the finger at ACTION_DOWN. handleUp clears it, so a lift seen by both the
     * intercept and the touch path is handled once.
     */
    private View mDownChild;
    private View mOpenDelete;

    public DeleteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            mDownChild = findChildViewUnder(e.getX(), e.getY());
        }
        // Only ACTION_UP reaches handleUp here. When it returns true the lift is intercepted, so
        // the row's own views get a cancel instead of a click.
        return super.onInterceptTouchEvent(e) || e.getAction() == MotionEvent.ACTION_UP && handleUp(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && handleUp(e)) return true;
        return super.onTouchEvent(e);
    }

    private boolean handleUp(MotionEvent e) {
        View child = mDownChild;
        mDownChild = null;
        if (child == null || mListener == null) return false;
        float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
        int position = getChildAdapterPosition(child);
        if (position == NO_POSITION) return false;
        View delete = child.findViewById(R.id.item_delete);
        // With a slop of 8 px, the finger must move more than 24 px left, and more horizontally
        // than vertically.
        if (-dx > mTouchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
            closeDelete();
            if (delete != null) {
                delete.setVisibility(VISIBLE);
                mOpenDelete = delete;
            }
            return true;
        }
        // Movement beyond one slop on either axis counts as a scroll, which RecyclerView handles.
        if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) return false;
        if (delete != null && delete.getVisibility() == VISIBLE && inView(delete, e)) {
            closeDelete();
            mListener.onDeleteClick(position);
        } else if (mOpenDelete != null) {
            closeDelete();
        } else {
            mListener.onItemClick(child, position);
        }
        return true;
    }

    private boolean inView(View v, MotionEvent e) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // Shifts the list-relative touch point by the list's screen position so it can be compared
        // with the button's global visible rectangle.
        return r.contains((int) e.getX() + loc[0], (int) e.getY() + loc[1]);
    }

    private void closeDelete() {
        if (mOpenDelete != null) mOpenDelete.setVisibility(GONE);
        mOpenDelete = null;
    }
}
