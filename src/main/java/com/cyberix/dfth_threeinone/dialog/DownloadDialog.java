/*
 * A progress dialog built in code: a fixed title, a horizontal bar out of 100 and a percentage
 * label. It is created through getDialog and then driven by setProgress from the downloading
 * caller.
 */
package com.cyberix.dfth_threeinone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 心电数据下载进度：a bar and its percentage while a record's files are fetched.
 */
public class DownloadDialog extends Dialog {

    private final ProgressBar mProgressBar;
    private final TextView mProgressTv;

    private DownloadDialog(Activity activity) {
        super(activity);
        // Neither back nor an outside tap can close it; the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24dp of padding in pixels, e.g. 72 at density 3.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView titleTv = new TextView(activity);
        titleTv.setText("正在下载心电数据...");
        content.addView(titleTv);
        mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mProgressTv = new TextView(activity);
        content.addView(mProgressTv);
        setContentView(content);
        // Starts the label at 0% rather than empty.
        setProgress(0);
    }

    public static DownloadDialog getDialog(Activity activity) {
        return new DownloadDialog(activity);
    }

    public void setProgress(int progress) {
        // Progress is a percentage: the bar's max is 100, so 45 fills 45% of the bar and shows
        // "45%".
        mProgressBar.setProgress(progress);
        mProgressTv.setText(progress + "%");
    }
}
