/*
 * Lays out twelve lead toggles in two rows of six equal columns and keeps a matching on/off array.
 * Each toggle reports to onCheckChange, which refuses to clear the last checked lead and otherwise
 * updates the array and hands a copy to the mediator. setLeaders pushes an outside selection into
 * the toggles.
 */
package com.cyberix.dfth_threeinone.widget.view;

import java.util.Arrays;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.cyberix.dfth_threeinone.mediator.Component;
import com.cyberix.dfth_threeinone.mediator.LeadersChangeMediator;
import com.cyberix.dfth_threeinone.widget.LeaderRect;

/**
 * 十二导联选择面板：勾选要显示的导联，至少留一个，每次变化交给中介。
 */
public class ECGTwelveLeaderView extends GridLayout implements Component<LeadersChangeMediator>, LeaderRect.OnCheckListener {

    /**
     * Package-visible, so the history wave view can draw the same lead names.
     */
    static final String[] NAMES = {"I", "II", "III", "aVR", "aVL", "aVF", "V1", "V2", "V3", "V4", "V5", "V6"};
    private final LeaderRect[] mRects = new LeaderRect[NAMES.length];
    private boolean[] mLeaders = new boolean[NAMES.length];
    private LeadersChangeMediator mMediator;

    public ECGTwelveLeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(6);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            mRects[i] = new LeaderRect(context, i, NAMES[i]);
            mRects[i].setOnCheckListener(this);
            // Row i / 6 and column i % 6. A width of 0 with column weight 1 makes the six columns
            // share the width evenly.
            LayoutParams lp = new LayoutParams(spec(i / 6), spec(i % 6, 1f));
            lp.width = 0;
            lp.setMargins(pad, pad, pad, pad);
            addView(mRects[i], lp);
        }
    }

    public void setLeaders(boolean[] leaders) {
        // The copy is padded to at least twelve entries, so a shorter array can still drive every
        // toggle; a longer one keeps its extra entries.
        mLeaders = Arrays.copyOf(leaders, Math.max(leaders.length, NAMES.length));
        for (int i = 0; i < mRects.length; i++) {
            mRects[i].setChecked(mLeaders[i]);
        }
    }

    @Override
    public void bindMediator(LeadersChangeMediator mediator) {
        mMediator = mediator;
    }

    @Override
    public boolean onCheckChange(int position, boolean checked) {
        int count = 0;
        for (boolean b : mLeaders) {
            if (b) count++;
        }
        // Counts the leads checked before this change. Clearing the only one returns false and
        // leaves the array and the mediator untouched.
        if (!checked && count <= 1) {
            return false;
        }
        mLeaders[position] = checked;
        if (mMediator != null) {
            // The mediator gets a copy, so it cannot change this view's array.
            mMediator.selectLeader(mLeaders.clone());
        }
        return true;
    }
}
