/*
 * Dialog-styled screen that offers a firmware update described by the DeviceUpdateBean in the
 * intent, downloads the archive and hands its path to the sync screen. Update model 2 is treated
 * as forced: back and close are ignored, close is hidden and the progress bar shows from the
 * start. The update button starts the download. Progress drives the bar, success opens
 * SyncUpdateActivity with the file path and finishes, and failure re-enables the button for a
 * retry.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.azhon.appupdate.view.NumberProgressBar;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceUpdateBean;
import com.elrinex.monitor.activity.util.FileUtil;
import com.elrinex.monitor.activity.util.UpdateManager;
import com.elrinex.monitor.activity.view.sync.SyncUpdateActivity;
import com.elrinex.update.listener.FileDownloadListener;
import com.elrinex.update.network.ApkDownload;
import com.luck.picture.lib.utils.DensityUtil;
import com.pellefen.common.base.BaseActivity;

import java.io.File;

public class UpdateDeviceActivity extends BaseActivity implements View.OnClickListener {

    private Button btnUpdate;
    private NumberProgressBar progressBar;
    private File mFile;
    private DeviceUpdateBean mUpdateBean;

    public UpdateDeviceActivity() {
    }

    protected int getLayoutId() {
        // Disables the open animation; finish does the same when closing, so the dialog appears
        // and disappears without a transition.
        overridePendingTransition(0, 0);
        return R.layout.dialog_update_device;
    }

    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // initView and the click handlers read this bean, so callers must put it under
        // "param_bean".
        mUpdateBean = (DeviceUpdateBean) getIntent().getSerializableExtra("param_bean");
    }

    protected void initWidget() {
        super.initWidget();
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // forced updates (model 2) cannot be dismissed with back
                if (mUpdateBean!=null && mUpdateBean.getUpdateModel() == 2) {

                } else {
                    finish();
                }
            }
        });
        // The width is fixed before the views are filled, so text wraps to the dialog width.
        setWindowSize();
        initView();
    }

    private void initView() {
        Button closeButton = this.findViewById(R.id.ib_close);
        ImageView bgImageView = this.findViewById(R.id.iv_bg);
        TextView titleTextView = this.findViewById(R.id.tv_title);
        TextView sizeTextView = this.findViewById(R.id.tv_size);
        TextView descTextView = this.findViewById(R.id.tv_description);
        progressBar = this.findViewById(R.id.np_bar);
        btnUpdate = this.findViewById(R.id.btn_update);
        // Forced updates show the bar at once; other updates show it only when startUpdate runs.
        progressBar.setVisibility(mUpdateBean.getUpdateModel() == 2 ? View.VISIBLE : View.GONE);
        btnUpdate.setTag(0);
        btnUpdate.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        progressBar.setReachedBarColor(Color.parseColor("#00B099"));
        progressBar.setProgressTextColor(Color.parseColor("#00B099"));
        if (mUpdateBean.getUpdateModel() == 2) {
            closeButton.setVisibility(View.GONE);
        }
        // Without a version name the title keeps the layout's own text.
        if (!TextUtils.isEmpty(mUpdateBean.getVersionName())) {
            titleTextView.setText("发现新固件版本 " + mUpdateBean.getVersionName() + " 可以下载啦！");
        }
        // Turns each literal backslash-n pair in the update text into a real line break, so "Fix
        // A\nFix B" stored with a backslash shows on two lines.
        descTextView.setText(mUpdateBean.getUpdateInfo().replace("\\n", "\n"));
    }

    private void setWindowSize() {
        WindowManager.LayoutParams windowlParams = getWindow().getAttributes();
        // dip2px converts 280 dp to pixels for this screen's density, for example 840 px at
        // density 3.
        windowlParams.width = DensityUtil.dip2px(this, 280);
        windowlParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowlParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowlParams);
    }

    public void onClick(View view) {
        if (view == null) return;
        int id = view.getId();
        if (id == R.id.ib_close) {
            // The remind record is written on every close tap, even when the forced model keeps
            // the dialog open.
            UpdateManager.recordRemind();
            if (mUpdateBean == null || mUpdateBean.getUpdateModel() == 2) {

            } else {
                finish();
            }
        } else if (id == R.id.btn_update) {
            startUpdate();
        }
    }

    private void startUpdate() {
        // Disabled while downloading so a second tap cannot start another download into the same
        // file.
        btnUpdate.setEnabled(false);
        btnUpdate.setText("正在下载新版本…");
        progressBar.setVisibility(View.VISIBLE);
        // Fixed destination under the app files directory; the same path goes to the downloader
        // and then to the sync screen.
        String path = FileUtil.getFilesPath() + "/firmware/YSECG-P1.zip";
        ApkDownload.downloadApk(new FileDownloadListener() {
            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onComplete(boolean success) {
                // On success the sync screen gets the archive path under "param_path" and this
                // dialog closes without animation.
                if (success) {
                    Intent intent = new Intent(UpdateDeviceActivity.this, SyncUpdateActivity.class);
                    intent.putExtra("param_path", path);
                    startActivity(intent);
                    finish();
                } else {
                    // On failure the button is enabled again with retry text, and the progress bar
                    // stays visible at its last value.
                    btnUpdate.setEnabled(true);
                    btnUpdate.setText("失败，点击重试");

                }
            }
        }, mUpdateBean.getApkDownloadUrl(), path);
    }

    /**
     * Overridden so every close path, including back and a finished download, suppresses the exit
     * animation.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
