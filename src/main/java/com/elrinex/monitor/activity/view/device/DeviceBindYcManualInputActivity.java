/*
 * Lets the user type a device serial number by hand, look the device up on the server and bind it
 * to the logged-in account after a confirmation dialog. The DeviceBean passed in through the
 * intent supplies the cover image, name and type shown here. The bean the lookup returns is given
 * that type, the typed SN and that name, then shown in a dialog. Beans whose name equals either of
 * two fixed model names get a dialog with user A/B choices and a bind call that carries a user
 * flag; all other beans get a yes/no dialog and a bind call without one. A successful bind toasts,
 * posts a success event on the default EventBus and closes the screen.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.device.dialog.BindConfirmA207GDialog;
import com.elrinex.monitor.activity.view.device.dialog.BindConfirmRemindDialog;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class DeviceBindYcManualInputActivity extends BaseActivity {


    @BindView(R.id.iv_device_cover)
    ImageView mCoverIv;

    @BindView(R.id.et_device_sn)
    EditText mSnEt;

    /**
     * Template bean from the launching screen, read from the intent in initData and used by
     * initWidget and both bind paths, so the intent must carry it.
     */
    private DeviceBean mBean;

    /**
     * Stores the bean under "param_bean", the same key initData reads it back from.
     */
    public static void showActivity(Activity activity, DeviceBean bean){
        Intent i = new Intent(activity,DeviceBindYcManualInputActivity.class);
        i.putExtra("param_bean",bean);
        activity.startActivity(i);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mBean = (DeviceBean) getIntent().getSerializableExtra("param_bean");

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        SystemBarUtils.setStatusBarTextColor(this,true);
        SystemBarUtils.setStatusBarColor(this,R.color.white);

        // Loads the template's cover URL with corners rounded to 7 dp, converted to pixels for the
        // current screen.
        Glide.with(this)
                .load(mBean.getDeviceUrl())
                .transform(new RoundedCorners(ScreenUtil.dpToPx(7)))
                .into(mCoverIv);

        // The hint is built from the template's name, so the prompt names the device the user
        // picked.
        mSnEt.setHint("请输入 "+mBean.getDeviceName()+" 设备SN号");
    }

    @OnClick({R.id.iv_back_btn,R.id.tv_add_btn})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_add_btn:
                // Empty text only shows a toast; any other text, even spaces alone, is sent to the
                // lookup exactly as typed.
                String sn = mSnEt.getText().toString();
                if(TextUtils.isEmpty(sn)){
                    ToastUtils.show("请输入设备SN");
                }else {
                    requestDevInfo(sn);
                }
                break;
        }
    }



    /**
     * Asks the server for the device by SN with the user token and three empty extra arguments.
     * The request goes through addDisposable and the shared scheduler and result transformers, so
     * only unwrapped results or error codes reach the subscriber.
     */
    private void requestDevInfo(String sn) {
        LogUtils.i("requestDevInfo - SN:" + sn);
        //查询设备信息
        addDisposable(RemoteRepository.getInstance()
                .creat()
                .getDeviceInfo(UserUtil.getToken(), sn, "", "", "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<DeviceBean>() {
                    @Override
                    protected void onSuccess(DeviceBean bean) {
                        // Type and name are overwritten with the template's and the SN with the
                        // typed one, so the dialog choice and the bind calls follow the user's
                        // pick rather than the server's values.
                        bean.setDeviceType(mBean.getType());
                        bean.setDeviceSn(sn);
                        bean.setDeviceName(mBean.getDeviceName());
                        confirmBind(bean);

                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        // A failed lookup only shows the error; the screen stays open so the user
                        // can correct the SN.
                        ToastUtils.show(error);
                    }
                }));
    }


    /**
     * Both dialogs are created on first use and reused for later lookups; each confirmBind call
     * sets a fresh listener before showing.
     */
    private BindConfirmA207GDialog mA207GRemindDialog;
    private BindConfirmRemindDialog mCommRemindDialog;

    /**
     * Branches on the name copied from the template: a template named with either tested name
     * opens the A/B dialog, any other name opens the yes/no dialog. equals is called on the name,
     * so it must not be null.
     */
    private void confirmBind(DeviceBean bean) {
        if (bean.getDeviceName().equals("A666G") || bean.getDeviceName().equals("A207G")) {

            if (mA207GRemindDialog == null) {
                mA207GRemindDialog = new BindConfirmA207GDialog(this);
            }

            mA207GRemindDialog
                    .setOnClickListener((which, dialogBean) -> {

                        // Button code 1 binds with flag "A" and 2 with flag "B"; code 0 from
                        // cancel makes no call.
                        if (which == 1) {
                            postBindDevice(dialogBean.getDeviceSn(), dialogBean.getDeviceType(),"A");
                        } else if (which == 2) {
                            postBindDevice(dialogBean.getDeviceSn(), dialogBean.getDeviceType(),"B");
                        }

                    })
                    .show(bean);
        }

        else {
            if (mCommRemindDialog == null) {
                mCommRemindDialog = new BindConfirmRemindDialog(this);
            }
            mCommRemindDialog
                    .setOnClickListener((confirm, dialogBean) -> {

                        // Cancel passes false and nothing is sent.
                        if (confirm) {
                            postBindDevice(dialogBean.getDeviceSn());
                        }

                    })
                    .show(bean);
        }
    }

    /**
     * Bind call for the two-user models: sends token, SN, type and user flag; on success it
     * toasts, posts "bind_dev_success" and finishes, while on error only a toast shows.
     */
    private void postBindDevice(String deviceSn,String type,String userFlag) {
        LogUtils.i("Id:" + type);
        //绑定设备
        addDisposable(RemoteRepository.getInstance()
                .creat()
                .postBindA207GDevice(UserUtil.getToken(), deviceSn,type,userFlag)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        ToastUtils.show("绑定成功");
                        EventBus.getDefault().post(DfthMessageEvent.create("bind_dev_success"));
                        finish();
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        ToastUtils.show(error);
                    }
                }));
    }

    /**
     * Receives the typed SN from the dialog bean. The type is read from mBean directly.
     */
    private void postBindDevice(String deviceSn) {
        //绑定设备
        LogUtils.d("postBindDevice - MAC:" + deviceSn + " -Type:" + mBean.getType());
        // Handles success and error exactly as the flagged bind, but calls the other endpoint with
        // token, SN and type only.
        addDisposable(RemoteRepository.getInstance()
                .creat()
                .postBindYCDevice(UserUtil.getToken(), deviceSn, mBean.getType())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        ToastUtils.show("绑定成功");
                        EventBus.getDefault().post(DfthMessageEvent.create("bind_dev_success"));
                        finish();
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        ToastUtils.show(error);
                    }
                }));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_yc_add_manuall_input;
    }
}
