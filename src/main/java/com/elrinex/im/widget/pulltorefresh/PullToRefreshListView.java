/*
 * Supplies a divider-less ListView as the pull-to-refresh content, with the top and bottom checks
 * that decide when a pull may start, and optional spacer rows.
 */
package com.elrinex.im.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Replacement for the Android-PullToRefresh copy's list (see PullToRefreshBase); addHeaderView and
 * addFooterView add the empty spacer rows the chat list keeps above and below its messages.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        lv.setDivider(null);
        return lv;
    }

    public void addHeaderView() {
        // Header and footer spacers are not selectable and count in getCount, so each becomes the
        // list's first or last item.
        getRefreshableView().addHeaderView(spacer(), null, false);
    }

    public void addFooterView() {
        getRefreshableView().addFooterView(spacer(), null, false);
    }

    private View spacer() {
        View v = new View(getContext());
        // Each spacer is 8 dp tall.
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (8 * getResources().getDisplayMetrics().density)));
        return v;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        // Ready when the list is empty, or when the first item shows with its top no higher than
        // the top padding.
        return lv.getChildCount() == 0 || lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        int last = lv.getChildCount() - 1;
        // Ready when the list is empty, or when the last item shows with its bottom no lower than
        // the height minus the bottom padding.
        return last < 0 || lv.getLastVisiblePosition() == lv.getCount() - 1 && lv.getChildAt(last).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }
}
