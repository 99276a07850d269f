/*
 * Shows a two-button dialog that cannot be cancelled; its update and quit buttons call onConfirm
 * and onCancel on a registered listener, then close it.
 */
package com.elrinex.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrinex.update.R;
import com.elrinex.update.utils.DfthUpdateUtils;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private TextView mUpdate;
    private TextView mQuit;

    private UpdateDialogListener mUpdateDialogListener;

    public interface UpdateDialogListener {
        void onConfirm();

        void onCancel();
    }

    public PermissionDialog(Context context) {
        super(context, R.style.update_dialog_style);
        initializeDialog(context);
    }

    public void setUpdateDialogListener(UpdateDialogListener listener) {
        mUpdateDialogListener = listener;
    }

    /**
     * Back presses and outside touches are disabled, so only the buttons close it. The width is
     * four fifths of the screen (a 1080-pixel screen gives 864), and the height wraps the content.
     */
    private void initializeDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.update_permission_dialog, null);
        mQuit = view.findViewById(R.id.quit_app);
        mUpdate = view.findViewById(R.id.update_app);
        mUpdate.setOnClickListener(this);
        mQuit.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.width = DfthUpdateUtils.getScreenWidth() * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(view, params);
    }

    /**
     * The dialog is dismissed after any click, even when no listener is set or the clicked view is
     * neither button.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.update_app) {
            if (mUpdateDialogListener != null) {
                mUpdateDialogListener.onConfirm();
            }
        } else if (id == R.id.quit_app) {
            if (mUpdateDialogListener != null) {
                mUpdateDialogListener.onCancel();
            }
        }
        dismiss();
    }
}
