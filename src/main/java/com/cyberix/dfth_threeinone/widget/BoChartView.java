/*
 * Draws a list of blood-oxygen results as a line chart whose points are colored by warn level and
 * whose X labels show measurement times. setData keeps the list in mResults and maps list position
 * i to X value size-1-i, so the last element is drawn at X 0. The axis formatter and getEntryText
 * read mResults with the same reversed mapping, so a label or marker at X n describes the same
 * result as the plotted point. mResults stays null until setData runs, and both readers use it.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyberix.dfth_threeinone.constant.Constant;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.model.bo.BoResult;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BoChartView extends LinearLayout implements IChartView {

    /**
     * Fixed top of the Y axis, applied in setData.
     */
    private int mMaxValue = 100;
    private int mMinValue = 100;

    private LineChart mLineChart;
    private List<BoResult> mResults;

    private final ValueFormatter formatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // Rounds an axis position to the nearest index, e.g. 2.4 becomes 2, which with five
            // results reads mResults.get(2), the third element.
            int intValue = Math.round(value);
            // Positions outside the data, such as axis padding beyond the first or last point, get
            // a blank label.
            if (intValue >= mResults.size() || intValue < 0) {
                return "";
            }
            return TimeUtils.getTimeStr(mResults.get(mResults.size() -1 -intValue).getMeasureStartTime(), "HH:mm");
        }
    };

    public BoChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, so addView below supplies the match-parent layout size.
        View view = LayoutInflater.from(context).inflate(R.layout.view_glu_heart_chart, null);
        mLineChart = view.findViewById(R.id.heart_rate_chart);
        mLineChart.setNoDataText("正在获取数据中...");
        initChart();
        this.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public String getEntryText(Entry e, int dataEntryIndex) {
        // Entries only have whole-number X values, so flooring returns the same index that the
        // point was created with.
        int index = (int)Math.floor(e.getX());
        if (index < 0 || index >= mResults.size()) {
            return "";
        }
        BoResult result = mResults.get(mResults.size() -1 - index);
        return String.format("时间:%s\n血氧值:%d%%",
                TimeUtils.getTimeStr(result.getMeasureStartTime(), "HH:mm"),
                result.getBoValue());
    }

    private void initChart() {
        // Chart margins are left, top, right and bottom, converted from dp to pixels.
        mLineChart.setViewPortOffsets(DisplayUtils.dip2px(getContext(), 25), DisplayUtils.dip2px(getContext(), 30), DisplayUtils.dip2px(getContext(), 20), DisplayUtils.dip2px(getContext(), 25));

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

        Description desc = mLineChart.getDescription();
        desc.setEnabled(false); // 隐藏图表的描述
        mLineChart.animateX(2500); // 设置动画效果

        // Passes this view so the marker can build its text through getEntryText.
        SelfMarkView mv = new SelfMarkView(getContext(), R.layout.marker_view_layout, this);
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);


        // 图例说明
        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE); // 和线条有关系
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
        // A step of 1 keeps X labels on whole indexes, which the formatter can map to results.
        xAxis.setGranularity(1);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_green));
        leftAxis.setGridColor(ThreeInOneApplication.getColorRes(com.pellefen.common.R.color.black));
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setGranularityEnabled(true);

        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisLeft().setEnabled(true);

    }

    public void setData(List<BoResult> results) {
        mResults = results;
        // results must not be null, because size() is read first. An empty list is still stored,
        // so the formatter then returns blank labels.
        if (results.size() == 0) {
            mLineChart.setNoDataText("暂无数据...");
            mLineChart.setData(null);
            mLineChart.postInvalidate();
            return;
        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        List<Integer> circleColors = new ArrayList<>();
        // Walking backwards adds entries in rising X order. With three results, i=2 gives X 0, i=1
        // gives X 1 and i=0 gives X 2.
        for (int i = results.size() - 1; i >= 0; i--) {
            // mMinValue is a field that starts at 100 and is only ever lowered, so later calls
            // keep the lowest value from earlier calls.
            if (results.get(i).getBoValue() < mMinValue) {
                mMinValue = Math.round(results.get(i).getBoValue());
            }
            // Negative readings are plotted at 0, but the minimum check above and the color below
            // use the raw value.
            yVals1.add(new Entry(results.size() - 1 - i, Math.max(results.get(i).getBoValue(), 0)));
            // The colors are added in the same order as the entries, so the color at each position
            // belongs to the point at that X.
            circleColors.add(Constant.BO.getWarnLevelColor(results.get(i).getBoValue()));
        }

        // 创建一个数据集, 并给它一个类型
        LineDataSet set1 = new LineDataSet(yVals1, "血氧饱和度") {
        };
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(ThreeInOneApplication.getColorRes(R.color.google_gray));
        set1.setCircleColors(circleColors);
        set1.setLineWidth(2f);
        set1.setCircleRadius(5f);
        set1.setFillAlpha(65);
        set1.setFillColor(ThreeInOneApplication.getColorRes(R.color.google_green));
        set1.setHighLightColor(ThreeInOneApplication.getColorRes(R.color.google_red));
        set1.setDrawCircleHole(false);
        set1.setDrawIcons(true);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setAxisMinimum(0);
        // Fits the X range exactly to the points. With one result, both the minimum and the
        // maximum are 0.
        xAxis.setAxisMaximum(results.size() - 1f);
        xAxis.setGranularity(1);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setAxisMaximum(mMaxValue);
        // The Y axis starts at 80 unless a lower reading has been seen. If the lowest reading so
        // far is 75, the axis runs from 75 to 100.
        leftAxis.setAxisMinimum(Math.min(80, mMinValue));
        leftAxis.setLabelCount(5);

        // 创建一个数据集的数据对象
        LineData data = new LineData(set1);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point labels show the float value as text, so a reading of 97 appears as "97.0".
                return String.valueOf(value);
            }
        });

        data.setValueTextColor(ThreeInOneApplication.getColorRes(R.color.google_red));
        data.setValueTextSize(15f);
        // 设置数据
        mLineChart.setData(data);
        // postInvalidate only schedules the redraw, so it can also be called from a thread other
        // than the UI thread.
        mLineChart.postInvalidate();
    }
}
