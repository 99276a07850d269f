/*
 * Handles two settings actions: checking the server for a newer app build and uploading local log
 * files. checkUpdate sends a fixed version code, compares the reply against the same constant, and
 * starts a download only when the server reports a higher number. uploadLog scans the log
 * directory and collects today's log plus any earlier log with no upload record in the local
 * database. It posts them as one multipart request and, on success, records them so they are
 * skipped next time. attachView must run before uploadLog because it sets mDBManager.
 */
package com.elrinex.monitor.activity.presenter;

import android.app.Activity;
import android.graphics.Color;

import com.azhon.appupdate.manager.DownloadManager;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UploadLogBean;
import com.elrinex.monitor.activity.model.bean.pkg.AppVersionBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.SettingContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.observers.ResourceObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter{
    private DBManager mDBManager;

    @Override
    public void attachView(SettingContract.View view) {
        super.attachView(view);
        mDBManager = DBManager.getInstance();
    }

    @Override
    public void checkUpdate(Activity activity) {
        // The literal 238 is sent here and reused in the comparison below, so the two must be
        // changed together.
        addDisposable(RemoteRepository.getInstance().creat().getAppVersion(UserUtil.getToken(),"2", 238).compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult()).subscribeWith(new RemoteSubcriber<AppVersionBean>(){
                    @Override
                    public void onSuccess(AppVersionBean appVersionBean) {
                        // A null payload is treated as nothing to update and gives the same toast
                        // as the up-to-date branch.
                        if (appVersionBean == null){
                            ToastUtils.showLong("已是最新版本");
                            return;
                        }
                        // Only a strictly greater server version triggers a download; equal or
                        // lower versions fall to the else branch.
                        if (238 < appVersionBean.getVersion()){
                            // Literal backslash-n sequences in the update text are turned into
                            // real line breaks; getUpdateContent must be non-null here or replace
                            // throws.
                            DownloadManager manager = new DownloadManager.Builder(activity).
                                    apkUrl(appVersionBean.getDownloadUrl())
                                    .apkVersionCode(appVersionBean.getVersion())
                                    .dialogImage(R.mipmap.bg_version_title)
                                    .dialogButtonColor(Color.parseColor("#00B099")).
                                    apkName("安心管家.apk").
                                    smallIcon(R.drawable.logo_icon).apkVersionName(appVersionBean.getVersionName())
                                    .apkSize(appVersionBean.getApkSize()).apkDescription(appVersionBean.getUpdateContent().replace("\\n", "\n"))
                                    .jumpInstallPage(true)
                                    .showNotification(true)
                                    .forcedUpgrade(false)
                                    .build();
                            manager.download();

                        }else {
                            ToastUtils.showLong("已是最新版本");

                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                    }
                }));

    }

    @Override
    public void uploadLog() {

        List<UploadLogBean> mFileDateList = new ArrayList<>();
        // listFiles returns null when the path is not a directory or cannot be read, which leads
        // to the no-logs toast at the end.
        File[] files = new File(LogUtils.getLogFilePath()).listFiles();
        if (files != null) {
            LogUtils.i("uploadLog - Files:" + files.length);
            mFileDateList.clear();

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            int count = 0;

            for (File file : files){
                    if (file.isDirectory())
                        continue;
                    String fileName = file.getName();
                    if (fileName.contains("Log")) {
                        // The date text is what remains after removing Log_ and .txt. For a name
                        // that merely contains Log, such as OldLog.txt, it becomes OldLog, which
                        // never equals today's date and so goes through the database check.
                        String mFileTime = fileName.replace("Log_", "").replace(".txt", "");
                        // Today's log is included on every call without consulting the database,
                        // so it is re-sent each time; past logs are sent only until an upload is
                        // recorded for that date and user.
                        if (mFileTime.equals(DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                            // Each part is renamed to carry the user id between Log_ and the date;
                            // the same name goes into the record saved after success.
                            String mFileName = "Log_" + UserUtil.getUserID() + "_" + mFileTime + ".txt";
                            builder.addFormDataPart("file", mFileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
                            LogUtils.i("uploadLog - mFileName:" + mFileName);
                            count ++;

                            UploadLogBean mBean = new UploadLogBean();
                            mBean.setLogDate(mFileTime);
                            mBean.setFileName(mFileName);
                            mBean.setAccountId(UserUtil.getUserID());
                            mFileDateList.add(mBean);
                        } else if (!mDBManager.hasUploadLog(mFileTime, UserUtil.getUserID())) {
                            String mFileName = "Log_" + UserUtil.getUserID() + "_" + mFileTime + ".txt";
                            builder.addFormDataPart("file", mFileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
                            LogUtils.i("uploadLog - mFileName:" + mFileName);
                            count ++;

                            UploadLogBean mBean = new UploadLogBean();
                            mBean.setLogDate(mFileTime);
                            mBean.setFileName(mFileName);
                            mBean.setAccountId(UserUtil.getUserID());
                            mFileDateList.add(mBean);
                        }
                    }

            }
            // count is zero when every file was skipped; then no request is made and only the
            // no-logs toast appears.
            if (count != 0){
                if (mView != null){
                    mView.onShowDialog();
                }
                addDisposable(RemoteRepository.getInstance().creat().postUploadLog(UserUtil.getToken(),builder.build().parts())
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult()).subscribeWith(new ResourceObserver<String>(){
                            @Override
                            public void onNext(String response) {
                                // mFileDateList is captured from the enclosing call; saving it
                                // here, only after the server accepts, is what makes later calls
                                // skip these past dates.
                                mDBManager.saveUploadLogBean(mFileDateList);

                                ToastUtils.showLong("上传成功");
                                if (mView != null){
                                    mView.onHideDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("uploadLog - onError："+e.getMessage());
                                ToastUtils.showLong("上传失败");
                                if (mView != null){
                                    mView.onHideDialog();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));

            }else {
                ToastUtils.showLong("没有要反馈的日志");
            }

        }else {
            LogUtils.i("uploadLog - Files:0");
            ToastUtils.showLong("没有要反馈的日志");
        }
    }
}
