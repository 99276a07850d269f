/*
 * Lets a chart supply marker text for an entry and highlight index.
 */
package com.cyberix.dfth_threeinone.widget;

import com.github.mikephil.charting.data.Entry;

/**
 * 图表视图：给出某个数据点在标记框中显示的文字
 */
public interface IChartView {
    String getEntryText(Entry e, int highlightIndex);
}
