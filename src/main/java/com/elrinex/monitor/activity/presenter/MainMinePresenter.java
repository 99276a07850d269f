/*
 * Runs the "mine" screen's avatar change and refreshes the user's membership data, both locally
 * and in the device SDK. A picked image goes from onSelectPic through uploadFile: its path is
 * resolved to a readable Uri, copied into a cache file, compressed with Luban and posted as
 * multipart. The returned picture URL is sent on by uploadUserPic, which writes it into the cached
 * user record and then calls requestUserVipInfo. That request merges membership fields into the
 * same cached record, and updateUserData then mirrors the server profile into the SDK database.
 * One loading dialog is shared by the whole chain, and every failure step dismisses it.
 */
package com.elrinex.monitor.activity.presenter;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.MainMineContract;
import com.elrinex.monitor.activity.util.GlideEngine;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.LoadingDialog;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.user.DfthUser;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class MainMinePresenter extends BasePresenter<MainMineContract.View> implements MainMineContract.Presenter {

    /**
     * Created on the first upload and reused afterwards; it stays shown across both network calls
     * and is dismissed on each error path or after the avatar update succeeds.
     */
    private LoadingDialog mLoadingDialog;
    private DBManager mDBManager;
    /**
     * Used only to log the VIP response as JSON.
     */
    private Gson mGson;

    /**
     * The database handle and Gson are set here, so requestUserVipInfo must not run before the
     * view is attached.
     */
    @Override
    public void attachView(MainMineContract.View view) {
        super.attachView(view);
        mDBManager = DBManager.getInstance();
        mGson = new Gson();
    }

    /**
     * 上传头像
     *
     * @param activityContext 当前上下文
     */
    @Override
    public void onSelectPic(Activity activityContext) {
        // Opens the picker for images only, single selection, with a camera entry, and hands the
        // result to the callback below.
        PictureSelector.create(activityContext)
                .openGallery(SelectMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setSelectionMode(1)// 单选
                .isDisplayCamera(true)// 是否显示拍照按钮
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result, such as nothing picked, returns before any
                        // dialog is shown.
                        if (result == null || result.isEmpty()) return;
                        try {
                            // Only the first item is used, which matches single selection;
                            // IOException from the copy or the compression ends up in the catch
                            // below.
                            uploadFile(activityContext, result.get(0).getRealPath());
                        } catch (IOException e) {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            LogUtils.e("onSelectPic - IOException:" + e);
                            ToastUtils.show("启动上传失败");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }


    /**
     * 文件上传
     *
     * @param activityContext 当前上下文
     * @param path            图片路径
     */
    private void uploadFile(Activity activityContext, String path) throws IOException {
        // The dialog is built lazily against the first activity passed in and is reused on later
        // calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activityContext);
        }
        mLoadingDialog.show("上传中，请稍等");

        LogUtils.e("uploadFile - path:" + path);
        // 解析 content:// URI
        Uri contentUri = Uri.parse(path);
        if (!path.startsWith("content://") && !path.startsWith("file://")) {
            // 如果是普通文件路径，尝试查找对应的 MediaStore URI
            contentUri = getContentUriFromPath(activityContext, path);
        }

        // Stop here when no Uri could be found, after hiding the dialog that was just shown.
        if (contentUri == null) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            ToastUtils.show("无法访问文件");
            return;
        }

        // 复制文件到临时缓存目录
        File file = createTempFileFromUri(activityContext, contentUri);

        // 使用Luban进行图片压缩
        List<File> compressedFiles = Luban.with(activityContext)
                .load(file)
                .get();

        // The upload runs only when Luban returned at least one file: the form part is named
        // "file", takes its file name from the uncompressed temp copy, which always ends in .jpg,
        // and its body from the first compressed file.
        if (compressedFiles != null && !compressedFiles.isEmpty()) {
            // 使用压缩后的文件
            addDisposable(RemoteRepository.getInstance().creat()
                    .postUploadPic(UserUtil.getToken(), MultipartBody.Part.createFormData("file", file.getName(), // 文件名确保包含扩展名
                            RequestBody.create(MediaType.parse("multipart/form-data"), compressedFiles.get(0))))
                    .compose(RemoteUtils.schedulerHelper())
                    .compose(RemoteUtils.handleResult())
                    .subscribeWith(new RemoteSubcriber<String>() {
                        @Override
                        public void onSuccess(String picUrl) {
                            // The URL returned by the upload server becomes the new avatar value;
                            // the dialog stays up until that second call finishes.
                            uploadUserPic(picUrl);
                        }

                        @Override
                        protected void onError(int code, String message) {
                            LogUtils.e(code + ":" + message);
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            ToastUtils.show(message);

                        }

                    }));
        }
    }

    /**
     * 从文件路径获取 MediaStore URI
     */
    private Uri getContentUriFromPath(Activity activityContext, String path) {
        // Only the text after the last slash is matched, so images in different folders with the
        // same display name cannot be told apart.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        // Queries the external images table by DISPLAY_NAME and asks only for the _ID column.
        Uri contentUri = MediaStore.Images.Media.getContentUri("external");

        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DISPLAY_NAME + " = ?";
        String[] selectionArgs = {fileName};

        try (Cursor cursor = activityContext.getContentResolver().query(
                contentUri, projection, selection, selectionArgs, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                // For example, id 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } catch (Exception e) {
            // Query failures are logged and treated like no match, so the caller's null check
            // handles both cases.
            LogUtils.e("getContentUriFromPath error: " + e.getMessage());
        }
        return null;
    }

    /**
     * 从 content:// URI 创建临时文件
     *
     * @param uri 源文件 URI
     * @return 缓存目录中的临时文件
     * @throws IOException 读写失败
     */
    private File createTempFileFromUri(Activity context, Uri uri) throws IOException {
        // createTempFile puts a generated part between the prefix and suffix, so each call gets a
        // new file in the app cache whatever the source format.
        File tempFile = File.createTempFile("upload_", ".jpg", context.getCacheDir());

        // 关闭流: both streams are closed when the try block ends, on success or on error.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(tempFile)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            // read returns -1 at end of stream; bytesRead limits each write so the last partial
            // buffer is copied without trailing stale bytes.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }

        return tempFile;
    }

    /**
     * 头像上传
     *
     * @param path 头像地址
     */
    private void uploadUserPic(String path) {
        // Second step of the avatar change: the uploaded picture URL is stored as the user's
        // avatar on the server.
        addDisposable(RemoteRepository.getInstance().creat().postUpdateUserPic(UserUtil.getToken(), path)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }

                        // 更新用户信息
                        DBManager manager = DBManager.getInstance();
                        // Only the picture field of the cached record for the current user id
                        // changes; the other cached fields are saved back unchanged.
                        UserInfoBean bean = manager.getUserInfo(UserUtil.getUserID());
                        bean.setUserPicture(path);
                        manager.saveUserInfo(bean);
                        ToastUtils.show("头像上传成功");
                        // Refreshes membership data, which also pushes the updated cached record,
                        // with its new picture, to the view.
                        requestUserVipInfo();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        LogUtils.e(code + ":" + message);
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        ToastUtils.show(message);
                    }
                }));
    }


    /**
     * 请求用户会员相关信息
     */
    @Override
    public void requestUserVipInfo() {
        // The second argument is an empty string, the same call MemberCenterPresenter makes with
        // an empty mid for the logged-in user.
        addDisposable(RemoteRepository.getInstance().creat().getUserVipInfo(UserUtil.getToken(), "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean userInfoBean) {
                        LogUtils.i("requestUserVipInfo - " + mGson.toJson(userInfoBean));
                        // 更新本地数据
                        UserInfoBean cacheInfo = mDBManager.getUserInfo(UserUtil.getUserID());
                        // Membership fields from the response are copied onto the cached record,
                        // so fields they do not cover, such as the picture set in uploadUserPic,
                        // are kept.
                        cacheInfo.setUserVip(userInfoBean.getUserVip());
                        cacheInfo.setVipGrade(userInfoBean.getVipGrade());
                        cacheInfo.setVipCumulativeEconomy(userInfoBean.getVipCumulativeEconomy());
                        cacheInfo.setActivationTime(userInfoBean.getActivationTime());
                        cacheInfo.setExpirationTime(userInfoBean.getExpirationTime());
                        cacheInfo.setPdfSurplus(userInfoBean.getPdfSurplus());
                        cacheInfo.setServiceSurplus(userInfoBean.getServiceSurplus());
                        cacheInfo.setIsWxAuth(userInfoBean.getIsWxAuth());
                        mDBManager.saveUserInfo(cacheInfo);
                        // The stored flag is true for a userVip of "1", or for any other value
                        // when serviceSurplus is above 9999: "0" with 10000 gives true, and "0"
                        // with 9999 gives false.
                        UserUtil.saveCreatTaskStatus("1".equals(cacheInfo.getUserVip()) || cacheInfo.getServiceSurplus() > 9999);
                        // The view update and the SDK refresh both run only while a view is
                        // attached.
                        if (mView != null) {
                            mView.initUserInfo(cacheInfo);
                            updateUserData();
                        }
                    }

                    @Override
                    protected void onError(int statusCode, String errorMsg) {
                        super.onError(statusCode, errorMsg);
                        if (mView != null) {
                            // On failure the view still receives the last cached record, so it
                            // shows the stored data rather than nothing.
                            mView.initUserInfo(mDBManager.getUserInfo(UserUtil.getUserID()));
                        }
                    }
                }));
    }

    /**
     * Runs asynchronously and reports nothing back; the SDK user record is keyed by the MID rather
     * than the user id used for the local cache.
     */
    public void updateUserData() {
        DfthSDKManager.getManager().getDfthService().getUserInfo(UserUtil.getMID())
                .asyncExecute(new DfthServiceCallBack<UserInfoResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<UserInfoResponse> result) {
                        Log.e("HomeActivity", "getUserInfo-->" + result.mData);
                        // The SDK database is updated only when the call succeeded (mResult 0) and
                        // both the data and its member part are present; otherwise nothing is
                        // written.
                        if (result.mResult == 0 && result.mData != null && result.mData.member != null) {
                            final DfthUser user = new DfthUser();
                            user.setUserId(UserUtil.getMID());
                            user.setGender(result.mData.member.gender);
                            user.setWeight(result.mData.member.weight);
                            user.setHeight(result.mData.member.height);
                            user.setName(result.mData.member.name);
                            user.setBirthday(result.mData.member.birthday);
                            user.setNation(result.mData.member.nation);
                            user.setBlood(result.mData.member.blood);
                            user.setKindredName(result.mData.member.kindredName);
                            user.setKindredNum(result.mData.member.kindredNumber);
                            user.setVipBegin(result.mData.member.vipBegin);
                            user.setVipEnd(result.mData.member.vipEnd);
                            user.setVipLevel(result.mData.member.vipLevel);
                            user.setPdfServiceFreeze(result.mData.pdfServiceFreeze);
                            user.setPdfServiceSurplus(result.mData.pdfServiceSurplus);
                            user.setServiceFreeze(result.mData.serviceFreeze);
                            user.setServiceSurplus(result.mData.serviceSurplus);
                            user.setGreenChannelFreeze(result.mData.greenChannelFreeze);
                            user.setGreenChannelSurplus(result.mData.greenChannelSurplus);
                            user.setKindredName2(result.mData.member.kindredName2);
                            user.setKindredNum2(result.mData.member.kindredNumber2);
                            // A fresh DfthUser is filled from the response, so any field it does
                            // not set is written with the object's defaults.
                            DfthSDKManager.getManager().getDatabase().updateUser(user);
                        }
                    }
                });
    }

}
