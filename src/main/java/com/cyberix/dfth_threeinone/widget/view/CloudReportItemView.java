/*
 * A list row that inflates its own layout into itself and shows a text label next to a choice
 * image. Selection lives only in mSelect: setSelect recolours the text orange or black and shows
 * or removes the image, and isSelect returns the last value given. The background selector is set
 * once in the constructor, and setSelect does not change the view's own selected state.
 */
package com.cyberix.dfth_threeinone.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

public class CloudReportItemView extends RelativeLayout {

    private TextView mContent;
    private ImageView mChoice;
    private boolean mSelect;

    public CloudReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_cloud_report, this, true);
        mContent = findViewById(R.id.cloud_report_item_content);
        mChoice = findViewById(R.id.cloud_report_item_img);
        setBackgroundResource(R.drawable.selector_cloud_report_item);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setSelect(boolean select) {
        mSelect = select;
        mContent.setTextColor(ThreeInOneApplication.getColorRes(select ? R.color.google_orange
                : com.pellefen.common.R.color.black));
        mChoice.setVisibility(select ? VISIBLE : GONE);
    }

    public boolean isSelect() {
        return mSelect;
    }

}
