/*
 * Draws a list of glucose readings as a single line chart using MPAndroidChart. setData places
 * entries in reverse list order, so the last element sits at x 0. The x-axis formatter and
 * getEntryText use the same mapping (element size-1-x) to find each point's reading. mResults is
 * shared by both and stays null until setData runs, so setData must come before any labels or
 * markers are drawn. Point colours come from each reading's level, and the Y range widens to fit
 * the data.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyberix.dfth_threeinone.constant.Constant;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.model.glu.GluResult;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IChartView lets SelfMarkView, which is given this view at construction, request the
 * marker text through getEntryText.
 */
public class GluChartView extends LinearLayout implements IChartView {
    private LineChart mLineChart;
    /**
     * This is the list exactly as passed to setData. The x position k corresponds to element
     * size-1-k.
     */
    private List<GluResult> mResults;

    /**
     * Y-axis bounds in mmol/L. setData only raises mMaxValue or lowers mMinValue; it never sets
     * them back to 10 and 2.
     */
    private int mMaxValue = 10;
    private int mMinValue = 2;

    /**
     * Rounds the axis value to the nearest index and labels it with that reading's start time.
     * With 5 results, value 0 shows element 4's time; anything outside 0..size-1 gets an empty
     * label.
     */
    private final ValueFormatter formatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            int index = Math.round(value);
            if (index < mResults.size() && index >= 0) {
                return TimeUtils.getTimeStr(mResults.get(mResults.size() - 1 - index).getMeasureStartTime(), "HH:mm");
            }

            return "";
        }
    };

    public GluChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View v = LayoutInflater.from(context).inflate(R.layout.view_glu_heart_chart, null);
        mLineChart = v.findViewById(R.id.heart_rate_chart);
        mLineChart.setNoDataText("正在获取数据中...");

        initChart();

        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void initChart() {
        // The left, top, right and bottom offsets are given in dp and converted to pixels, leaving
        // room for the axis labels and the legend.
        mLineChart.setViewPortOffsets(DisplayUtils.dip2px(getContext(), 25),
                DisplayUtils.dip2px(getContext(), 30),
                DisplayUtils.dip2px(getContext(), 20),
                DisplayUtils.dip2px(getContext(), 25));
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(true);
        mLineChart.setHighlightPerDragEnabled(true);
        mLineChart.setPinchZoom(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setBackgroundColor(ThreeInOneApplication.getColorRes(com.pellefen.common.R.color.white));
        mLineChart.setGridBackgroundColor(ThreeInOneApplication.getColorRes(com.pellefen.common.R.color.white));
        mLineChart.getDescription().setEnabled(false);
        // The 2500 ms animation starts here, before any data has been set.
        mLineChart.animateX(2500);

        SelfMarkView mv = new SelfMarkView(getContext(), R.layout.marker_view_layout, this);
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(15f);
        legend.setTextColor(Color.BLACK);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setEnabled(true);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(15f);
        xAxis.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_green));
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setGridColor(ThreeInOneApplication.getColorRes(com.pellefen.common.R.color.black));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(formatter);
        xAxis.setEnabled(true);
        // A granularity of 1 keeps labels on whole x values, where the entries sit.
        xAxis.setGranularity(1f);

        YAxis yLeftAxis = mLineChart.getAxisLeft();
        yLeftAxis.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_green));
        yLeftAxis.setGridColor(ThreeInOneApplication.getColorRes(com.pellefen.common.R.color.black));
        yLeftAxis.setDrawGridLines(true);
        yLeftAxis.setDrawZeroLine(true);
        yLeftAxis.setGranularityEnabled(true);
        // Only the left axis is shown; the data set is bound to it below.
        mLineChart.getAxisRight().setEnabled(false);

        mLineChart.getAxisLeft().setEnabled(true);
    }

    @Override
    public String getEntryText(Entry e, int highlightIndex) {
        // This uses floor while the axis formatter uses round. Entries lie on whole x values, so
        // both give the same index for a real point.
        int index = (int) Math.floor(e.getX());
        if (index >= 0 && index < this.mResults.size()) {
            GluResult result = this.mResults.get(this.mResults.size() - 1 - index);
            return String.format("时间:%s\n血糖值:%.1fmmol/L",
                    TimeUtils.getTimeStr(result.getMeasureStartTime(), "HH:mm"),
                    result.getGluData());
        }
        return "";
    }

    /**
     * An empty list clears the chart and shows the no-data text. Otherwise the entries, colours
     * and axis ranges are all rebuilt from the list.
     */
    public void setData(List<GluResult> results) {
        this.mResults = results;

        if (results.size() == 0) {
            mLineChart.setNoDataText("暂无数据...");
            mLineChart.setData(null);
            mLineChart.postInvalidate();
            return;
        }

        List<Integer> colors = new ArrayList<>();

        ArrayList<Entry> values = new ArrayList<>();

        // Walks the list backwards so x rises from 0. With 3 results, i=2 gives x0, i=1 gives x1
        // and i=0 gives x2.
        for (int i = results.size() - 1; i >= 0; i--) {
            if (results.get(i).getGluData() > mMaxValue) {
                // Rounding can leave the bound slightly below the reading: 12.4 becomes 12. The
                // 2-unit margin added below still keeps the point inside the axis.
                mMaxValue = Math.round(results.get(i).getGluData());
            }

            if (results.get(i).getGluData() < mMinValue) {
                mMinValue = Math.round(results.get(i).getGluData());
            }

            // Negative readings such as -1 are drawn at 0. They can still lower mMinValue, but the
            // axis minimum is held at 0.
            values.add(new Entry(results.size() - 1 - i, Math.max(results.get(i).getGluData(), 0f)));

            // Colours are added in the same order as the entries, so each circle's colour matches
            // its own reading's level.
            colors.add(Constant.Glu.getWarnLevelColor(results.get(i).getLevel()));
        }

        LineDataSet set1 = new LineDataSet(values, "血糖值") {
        };

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        set1.setColor(ThreeInOneApplication.getColorRes(R.color.google_gray));
        set1.setCircleColors(colors);
        set1.setLineWidth(2f);

        set1.setCircleRadius(5f);

        set1.setFillAlpha(65);
        set1.setFillColor(ThreeInOneApplication.getColorRes(R.color.google_green));
        set1.setHighLightColor(ThreeInOneApplication.getColorRes(R.color.google_red));
        set1.setDrawCircleHole(false);

        set1.setDrawIcons(true);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setAxisMinimum(0);
        // The x range spans exactly the indices 0..size-1. With one result, both the minimum and
        // maximum are 0.
        xAxis.setAxisMaximum(results.size() - 1);
        xAxis.setGranularity(1f);

        YAxis yLeftAxis = mLineChart.getAxisLeft();
        // The top is mMaxValue+2, capped at 30, and the bottom is mMinValue-2, floored at 0. With
        // the defaults this gives 12 and 0; a 29.5 reading rounds to 30 and is capped at 30.
        yLeftAxis.setAxisMaximum(Math.min(mMaxValue + 2, 30));
        yLeftAxis.setAxisMinimum(Math.max(mMinValue - 2, 0));
        yLeftAxis.setLabelCount(6);

        LineData data = new LineData(set1);
        // Value labels print the raw float through String.valueOf, so 5.3 is drawn as "5.3".
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(value);
            }
        });

        data.setValueTextColor(ThreeInOneApplication.getColorRes(R.color.google_red));
        data.setValueTextSize(15f);

        mLineChart.setData(data);

        // postInvalidate queues the redraw, so it also works when setData is called off the UI
        // thread.
        mLineChart.postInvalidate();
    }
}
