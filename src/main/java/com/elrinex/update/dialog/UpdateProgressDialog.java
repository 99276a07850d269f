/*
 * Shows a progress bar with a percentage label for the APK download; it cannot be cancelled, and
 * setProgress updates both the bar and the label.
 */
package com.elrinex.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrinex.update.R;
import com.elrinex.update.utils.DfthUpdateUtils;

public class UpdateProgressDialog extends Dialog {
    private ProgressBar mProgressBar;
    private TextView mProgressText;

    public UpdateProgressDialog(Context context) {
        super(context, R.style.update_dialog_style);
        init();
    }


    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.update_progress_dialog, null);
        mProgressBar = view.findViewById(R.id.update_progress);
        mProgressText = view.findViewById(R.id.update_progress_text);

        // A maximum of 100 makes each value a percentage, and the label starts at 0%.
        mProgressBar.setMax(100);
        setProgressText(0);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
        // Three fifths of the screen width, so a 1080-pixel screen gives 648.
        params.width = DfthUpdateUtils.getScreenWidth() * 3 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(view, params);
    }

    /**
     * Sets the bar and the label together: 45 fills the bar to 45 of 100 and shows the text 45%.
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        setProgressText(progress);
    }

    private void setProgressText(int progress) {
        mProgressText.setText(progress + "%");
    }
}
