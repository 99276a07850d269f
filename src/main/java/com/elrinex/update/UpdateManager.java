/*
 * Checks a server for a newer APK, then asks the user or skips asking in silent mode. It then
 * downloads the package behind a progress dialog, hands it to the installer and reports outcomes
 * through an UpdateListener. One static instance holds the current check, and handleUpdate
 * replaces it unless a download is running. The path runs from getUpdateInfo to
 * doProcessUpdateInfo to showUpdateDialog to onConfirm, which either installs an already
 * downloaded file or starts showProgressDialog. mResponse carries the fetched info between these
 * steps and is cleared once a download finishes or the user cancels.
 */
package com.elrinex.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.update.dialog.UpdateDialog;
import com.elrinex.update.dialog.UpdateProgressDialog;
import com.elrinex.update.listener.FileDownloadListener;
import com.elrinex.update.network.ApkDownload;
import com.elrinex.update.network.ApkUpdateInfoResponse;
import com.elrinex.update.network.UpdateRequest;
import com.elrinex.update.utils.DfthUpdateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateManager implements UpdateDialog.UpdateDialogListener {
    /**
     * Current manager, replaced on each new check so only one dialog and one pending response are
     * tracked at a time.
     */
    private static UpdateManager sManager;

    private UpdateListener mListener;
    /**
     * Update info from the last successful check. onConfirm, onCancel and the download callback
     * all read it, and it is set to null after a finished download or a cancel.
     */
    private ApkUpdateInfoResponse mResponse;
    private Context mContext;
    /**
     * Whichever dialog is currently shown, the choice dialog or the progress dialog, so that a
     * replacing manager can dismiss it.
     */
    private Dialog mDialog;

    //防止状态切换不丢失
    private boolean mDownloading;

    private UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * If a download is running, the existing manager is kept and only gets the new listener, so
     * the download and its progress dialog carry on. Otherwise any open dialog is closed and a
     * fresh manager starts a new check.
     */
    public static void handleUpdate(Context context, UpdateListener listener) {
        if (sManager != null && sManager.mDownloading) {
            sManager.mListener = listener;
            return;
        }

        if (sManager != null) {
            sManager.dismissDialog(context);
        }

        sManager = new UpdateManager(context);
        sManager.mListener = listener;
        sManager.getUpdateInfo();
    }

    /**
     * Closes any open dialog and continues only when the app can now request package installs. It
     * then fetches the update info again and installs the APK only if that version's file already
     * exists locally, keeping the previous manager's listener.
     */
    public static void persmissonInstall(Context context) {
        if (sManager != null) {
            sManager.dismissDialog(context);
        }

        if (context.getPackageManager().canRequestPackageInstalls()) {
            UpdateListener listener = sManager != null ? sManager.mListener : null;
            sManager = new UpdateManager(context);
            sManager.mListener = listener;
            String clientId = DfthSDKManager.getManager().getClientId();
            UpdateRequest request = UpdateRequest.UpdateRequestFactory.create();
            Call<DfthServiceResult<ApkUpdateInfoResponse>> call = request.getApkUpdateInfo(clientId, DfthUpdateSdk.sOrgId);
            call.enqueue(new Callback<DfthServiceResult<ApkUpdateInfoResponse>>() {
                @Override
                public void onResponse(Call<DfthServiceResult<ApkUpdateInfoResponse>> call, Response<DfthServiceResult<ApkUpdateInfoResponse>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        DfthServiceResult<ApkUpdateInfoResponse> result = response.body();
                        if (result.mResult == 0) {
                            // Only an already downloaded file is installed here; no dialog or
                            // download is started.
                            if (result.mData != null && DfthUpdateUtils.isExistsApk(result.mData.getVersionCode(), result.mData.getVersionName())) {
                                DfthUpdateUtils.installAPk(context, result.mData.getVersionCode(), result.mData.getVersionName(), sManager.mListener);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DfthServiceResult<ApkUpdateInfoResponse>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Runs a check with no listener, so outcomes are not reported to any caller.
     */
    public static void autoUpdate(Context context) {
        handleUpdate(context, null);
    }

    private void dismissDialog(Context context) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Maps the server reply to the next step. Result code 0 with data goes on to the version
     * comparison, and code 0 without data reports HAS_NO_UPDATED. Any other code, or a network
     * failure, reports APK_GET_INFO_FAILED.
     */
    private void getUpdateInfo() {
        String clientId = DfthSDKManager.getManager().getClientId();
        UpdateRequest request = UpdateRequest.UpdateRequestFactory.create();
        Call<DfthServiceResult<ApkUpdateInfoResponse>> call = request.getApkUpdateInfo(clientId, DfthUpdateSdk.sOrgId);
        call.enqueue(new Callback<DfthServiceResult<ApkUpdateInfoResponse>>() {
            @Override
            public void onResponse(Call<DfthServiceResult<ApkUpdateInfoResponse>> call, Response<DfthServiceResult<ApkUpdateInfoResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    DfthServiceResult<ApkUpdateInfoResponse> result = response.body();
                    if (result.mResult == 0) {
                        if (result.mData != null) {
                            doProcessUpdateInfo(result.mData);
                        } else {
                            listener(DfthUpdateCode.HAS_NO_UPDATED, mContext.getResources().getString(R.string.error_info_1));
                        }
                    } else {
                        listener(DfthUpdateCode.APK_GET_INFO_FAILED, mContext.getResources().getString(R.string.error_info_1));
                    }
                }
            }

            @Override
            public void onFailure(Call<DfthServiceResult<ApkUpdateInfoResponse>> call, Throwable t) {
                listener(DfthUpdateCode.APK_GET_INFO_FAILED, mContext.getResources().getString(R.string.error_info_1));
            }
        });
    }

    /**
     * Stores the info first so later steps can use it. An update is offered only when the server's
     * versionCode is strictly greater than the installed one: installed 12 against server 12
     * reports HAS_NO_UPDATED, while server 13 goes on to the dialog.
     */
    private void doProcessUpdateInfo(ApkUpdateInfoResponse response) {
        mResponse = response;
        int version = SdkApp.getSoftVersionCode();
        if (version >= response.getVersionCode()) {
            listener(DfthUpdateCode.HAS_NO_UPDATED, mContext.getResources().getString(R.string.error_info_2));
        } else {
            DfthUpdateUtils.checkFileCorrect(response.getAppSize(),response.getVersionCode(),response.getVersionName());
            showUpdateDialog(response);
        }
    }

    /**
     * With silent install set, no dialog appears and onConfirm runs at once, so an existing file
     * is installed or a download starts without user input.
     */
    private void showUpdateDialog(ApkUpdateInfoResponse response) {
        if (DfthUpdateSdk.sSlientInstall) {
            onConfirm();
        } else {
            UpdateDialog dialog = new UpdateDialog(mContext, response);
            dialog.setUpdateDialogListener(this);
            dialog.show();
            mDialog = dialog;
        }
    }

    /**
     * mContext must be an Activity, since its window gets the keep-screen-on flag. mDownloading is
     * set before the download starts, so handleUpdate calls during it keep this manager.
     */
    private void showProgressDialog() {
        final UpdateProgressDialog dialog = new UpdateProgressDialog(mContext);
        dialog.show();
        mDialog = dialog;

        //保持屏幕显示
        ((Activity)mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mDownloading = true;

        ApkDownload.downloadApk(new FileDownloadListener() {
            @Override
            public void onProgress(int value) {
                dialog.setProgress(value);
            }

            @Override
            public void onComplete(boolean success) {
                // Runs before the file check so the screen flag and the progress dialog are
                // released in both outcomes. Whether to install is then decided by whether this
                // version's APK file exists, not by the success argument.
                clear(dialog);
                mDownloading = false;
                //安装判断
                if (DfthUpdateUtils.isExistsApk(mResponse.getVersionCode(), mResponse.getVersionName())) {
                    DfthUpdateUtils.installAPk(mContext, mResponse.getVersionCode(), mResponse.getVersionName(), mListener);
                } else {
                    listener(DfthUpdateCode.UPDATE_FAILED, mContext.getResources().getString(R.string.error_info_3));
                }
                mResponse = null;
            }
        }, mResponse.getApkDownloadUrl(), DfthUpdateUtils.getApkFileName(mResponse.getVersionCode(),mResponse.getVersionName()));

    }

    /**
     * The window flag change and the dismiss are posted to the main thread through DispatchUtils.
     */
    private void clear(final UpdateProgressDialog dialog) {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                ((Activity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                dialog.dismiss();
            }
        });
    }

    /**
     * Does nothing once mResponse has been cleared. A local file for this version is installed
     * directly; otherwise it is downloaded first.
     */
    @Override
    public void onConfirm() {
        if (mResponse != null) {
            if (DfthUpdateUtils.isExistsApk(mResponse.getVersionCode(), mResponse.getVersionName())) {
                DfthUpdateUtils.installAPk(mContext, mResponse.getVersionCode(), mResponse.getVersionName(), mListener);
            } else {
                showProgressDialog();
            }
        }
    }

    /**
     * Only updateModel 2 reports UPDATE_QUIT_APP. Clearing mResponse afterwards makes any later
     * onConfirm on this manager do nothing.
     */
    @Override
    public void onCancel() {
        //只用强制升级时才需要回调
        if (mResponse != null && mResponse.getUpdateModel() == 2) {
            listener(DfthUpdateCode.UPDATE_QUIT_APP, "");
        }
        mResponse = null;
    }

    /**
     * Each reported outcome also clears mDownloading, so a later handleUpdate starts a new check
     * instead of only swapping the listener.
     */
    private void listener(int code, String message) {
        if (mListener != null) {
            mListener.onUpdateResponse(code, message);
        }
        mDownloading = false;
    }

}
