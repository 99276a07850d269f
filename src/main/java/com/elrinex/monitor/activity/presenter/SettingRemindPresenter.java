/*
 * Reads and writes the user's reminder settings through the remote service. requestRemindConfig
 * and requestRemindInteval fetch the current configuration and the list of selectable intervals
 * for the view. updateUserRemindConifg flattens a config bean into a string map and posts it as
 * JSON. Only after the server accepts it does the method apply the bean locally and refresh
 * reminder scheduling. attachView must run first, since the update path uses mGson.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserRemindConfigBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.SettingRemindContract;
import com.elrinex.monitor.activity.util.RemindConfigUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.util.remind.RemindManager;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SettingRemindPresenter extends BasePresenter<SettingRemindContract.View> implements SettingRemindContract.Presenter {
    /**
     * Set in attachView; calling updateUserRemindConifg before that fails when toJson is reached
     * on a null field.
     */
    private Gson mGson;
    private DBManager mDBManager;


    @Override
    public void attachView(SettingRemindContract.View view) {
        super.attachView(view);
        mGson = new Gson();
        mDBManager = DBManager.getInstance();
    }

    @Override
    public void requestRemindConfig() {
        addDisposable(RemoteRepository.getInstance().creat().getUserRemind(UserUtil.getToken()).compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult()).subscribeWith(new RemoteSubcriber<UserRemindConfigBean>() {
                    @Override
                    public void onSuccess(UserRemindConfigBean data) {
                        // The config is forwarded as received; unlike the interval request, data
                        // itself is not checked for null.
                        if (mView!=null){
                            mView.receivedRemindConfig(data);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                        if (mView!=null){
                            mView.showError(msg);
                        }
                    }
                }));
    }

    @Override
    public void requestRemindInteval() {
        addDisposable(RemoteRepository.getInstance().creat().getIntervalList(UserUtil.getToken()).compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList()).subscribeWith(new RemoteSubcriber<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {

                        // An empty list is still forwarded; only a null list or a missing view is
                        // dropped.
                        if (data!=null && mView!=null){
                            mView.receivedIntevalList(data);
                        }

                    }

                    // Interval failures are not shown on the view; only the base handler runs.
                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    @Override
    public void updateUserRemindConifg(UserRemindConfigBean bean) {
        // The map is built on the calling thread before the request is created, so it reflects the
        // bean at the time of the call.
        HashMap<String,String> post = getDataHashMap(bean);
        addDisposable(RemoteRepository.getInstance().creat().postUpdateUserRemind(UserUtil.getToken(),
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),mGson.toJson(post)))
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult()).subscribeWith(new RemoteSubcriber<String>() {
                    // The response text is ignored. Success alone triggers applying the bean
                    // through RemindConfigUtil and recomputing intervals in RemindManager, so
                    // local reminders do not change when the server rejects the update.
                    @Override
                    protected void onSuccess(String userRemindConfigBean) {
                        RemindConfigUtil.updateConfig(bean);
                        RemindManager.getInstance(ThreeInOneApplication.getContext()).updateRemindIntervals();
                        ToastUtils.show("修改成功");
                    }

                    @Override
                    protected void onError(int i, String responseException) {
                        super.onError(i, responseException);
                        ToastUtils.show(responseException);
                    }
                }));
    }

    /**
     * Each key mirrors a bean property by name. Interval values get an empty string appended so
     * every map value is a string. Gson omits map entries whose value is null unless
     * serializeNulls is set, so unset status or method fields are left out of the JSON rather than
     * sent as null.
     */
    private static HashMap<String, String> getDataHashMap(UserRemindConfigBean bean) {
        HashMap<String,String> post = new HashMap<>();
        post.put("id",bean.getId());
        post.put("remindStatus",bean.getRemindStatus());
        post.put("noDisturbStatus",bean.getNoDisturbStatus());
        post.put("noDisturbStartTime",bean.getNoDisturbStartTime());
        post.put("noDisturbEndTime",bean.getNoDisturbEndTime());
        post.put("bluetoothStatus",bean.getBluetoothStatus());
        post.put("bluetoothMethod",bean.getBluetoothMethod());
        post.put("bluetoothInterval",bean.getBluetoothInterval()+"");
        post.put("leadDetachmentStatus",bean.getLeadDetachmentStatus());
        post.put("leadDetachmentMethod",bean.getLeadDetachmentMethod());
        post.put("leadDetachmentInterval",bean.getLeadDetachmentInterval()+"");
        post.put("measurementCountdownStatus",bean.getMeasurementCountdownStatus());
        post.put("measurementCountdownMethod",bean.getMeasurementCountdownMethod());
        post.put("measurementCountdownInterval",bean.getMeasurementCountdownInterval()+"");
        post.put("lowBatteryStatus",bean.getLowBatteryStatus());
        post.put("lowBatteryMethod",bean.getLowBatteryMethod());
        post.put("lowBatteryInterval",bean.getLowBatteryInterval()+"");
        return post;
    }
}
