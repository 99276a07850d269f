/*
 * Presents the fetched update's version name and size with a confirm button and a later-or-quit
 * button, and forwards clicks to a listener, which UpdateManager implements. The labels are fixed
 * once at construction from the response passed in and from whether the APK file already exists.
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
import com.elrinex.update.network.ApkUpdateInfoResponse;
import com.elrinex.update.utils.DfthUpdateUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView mVersion;
    private TextView mSize;
    private TextView mUpdate;
    private TextView mQuit;

    private UpdateDialogListener mUpdateDialogListener;

    /**
     * Must be non-null, since initializeDialog reads it during construction.
     */
    private ApkUpdateInfoResponse mResponse;

    public interface UpdateDialogListener {
        void onConfirm();

        void onCancel();
    }

    public UpdateDialog(Context context, ApkUpdateInfoResponse response) {
        super(context, R.style.update_dialog_style);
        mResponse = response;
        initializeDialog(context);
    }

    public void setUpdateDialogListener(UpdateDialogListener listener) {
        mUpdateDialogListener = listener;
    }

    private void initializeDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_view, null);

        mVersion = view.findViewById(R.id.show_version);
        mSize = view.findViewById(R.id.show_package_size);

        mQuit = view.findViewById(R.id.quit_app);
        mUpdate = view.findViewById(R.id.update_app);
        mUpdate.setOnClickListener(this);
        mQuit.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Four fifths of the screen width, so a 1080-pixel screen gives 864; the height wraps the
        // content.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.width = DfthUpdateUtils.getScreenWidth() * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(view, params);
        mVersion.setText(mResponse.getVersionName());
        mSize.setText(DfthUpdateUtils.getMBSize(mResponse.getAppSize()));
        // The confirm label reads install_now when this version's APK is already on disk and
        // update_now otherwise, which matches whether UpdateManager.onConfirm will install or
        // download.
        if (DfthUpdateUtils.isExistsApk(mResponse.getVersionCode(), mResponse.getVersionName())) {
            mUpdate.setText(R.string.install_now);
        } else {
            mUpdate.setText(R.string.update_now);
        }

        // updateModel 1 offers later_update, and any other value such as 2 shows quit_program.
        // UpdateManager reports UPDATE_QUIT_APP on cancel only for 2.
        if (mResponse.getUpdateModel() == 1) {
            mQuit.setText(R.string.later_update);
        } else {
            mQuit.setText(R.string.quit_program);
        }
    }

    /**
     * Dismisses after any click, once the listener callback has returned.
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
