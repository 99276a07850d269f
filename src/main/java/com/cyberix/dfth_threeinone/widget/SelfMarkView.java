/*
 * Marker view for an MPAndroidChart chart: on each highlight it asks the supplied IChartView for
 * the entry's text, shows it in the tvContent label and draws itself centred just above the
 * touched point.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 功能：自定义chartview 显示点击点信息的自定义view
 */

public class SelfMarkView extends MarkerView{
    private IChartView chart;
    private TextView tvContent;
    public SelfMarkView(Context context,int layoutResId,IChartView chart) {
        super(context, layoutResId);
        this.chart = chart;
        tvContent = findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The highlight's data index is passed with the entry, so the chart can choose the text
        // for the right data object.
        String text = chart.getEntryText(e,highlight.getDataIndex());
        tvContent.setText(text);

        // This runs after setText so the base class sizes the marker with the new text.
        super.refreshContent(e, highlight);
    }

    /**
     * The offset is (-width/2, -height). A 200×80 marker at x=500 spans 400 to 600 and ends just
     * above the point.
     */
    @Override
    public MPPointF getOffset() {
        // this will center the marker-view horizontally
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
