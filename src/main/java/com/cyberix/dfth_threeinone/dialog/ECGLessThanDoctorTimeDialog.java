/*
 * Builds one dialog from the shared single-tip layout, relabels its two buttons and fills the
 * message from the config's doctor minimum analysis time; it returns the dialog unshown.
 */
package com.cyberix.dfth_threeinone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.mediator.MeasureMediator;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.config.DfthConfig;

/**
 * 测量时长不足医生分析的最短时间时停止测量前的提示：继续测量，或结束测量（交给 lessThan25Second）。
 */
public class ECGLessThanDoctorTimeDialog {

    /**
     * @param isLongMeasure 长程（24小时）测量
     */
    public static Dialog create(Activity activity, MeasureMediator mediator, boolean isLongMeasure) {
        Dialog dialog = new Dialog(activity, R.style.custom_dialog_style);
        dialog.setContentView(R.layout.dialog_single_tip);
        // The config time is in milliseconds, and integer division drops the remainder; for
        // example 30500 ms is shown as 30 seconds.
        long seconds = DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.doctorMinAnalysisTime / 1000;
        ((TextView) dialog.findViewById(R.id.dialog_single_tip_tv)).setText((isLongMeasure ? "长程测量" : "本次测量")
                + "不足" + seconds + "秒，数据不能用于医生分析，确定结束测量吗？");
        TextView cancel = dialog.findViewById(R.id.dialog_single_tip_cancel_tv);
        cancel.setText("继续测量");
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView confirm = dialog.findViewById(R.id.dialog_single_tip_confirm_tv);
        confirm.setText("结束测量");
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Dismissed first; then the mediator is called with the isLongMeasure flag the dialog
            // was built with.
            mediator.lessThan25Second(isLongMeasure);
        });
        return dialog;
    }
}
