/*
 * Prefills a profile form from the locally stored user and lets the user pick a birth date in a
 * dialog. On save it validates the entries, posts them as JSON, then fetches the profile back,
 * stores it locally and opens MainActivity. The two requests run one after the other: loadUserInfo
 * starts only from the first request's success callback, and the activity finishes only after the
 * second succeeds. Errors from either request show as a toast and keep the user on this page. Each
 * subscription is passed to addDisposable.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.SelectDateDialog;
import com.google.gson.Gson;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 完善基本信息：首次登录时填写姓名、性别、出生日期、身高、体重，保存后进入首页
 */
public class BootSetupActivity extends BaseActivity {

    private EditText mNameEt;
    private RadioGroup mSexRg;
    private TextView mBirthTv;
    private EditText mHeightEt;
    private EditText mWeightEt;
    private SelectDateDialog mDateDialog;

    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BootSetupActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boot_setup;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mNameEt = findViewById(R.id.et_user_name);
        mSexRg = findViewById(R.id.rg_user_sex);
        mBirthTv = findViewById(R.id.tv_user_birth);
        mHeightEt = findViewById(R.id.et_user_height);
        mWeightEt = findViewById(R.id.et_user_weight);
        mDateDialog = new SelectDateDialog(this);
        UserInfoBean user = DBManager.getInstance().getUserInfo(UserUtil.getUserID());
        if (user != null) {
            mNameEt.setText(user.getUserName());
            if (!TextUtils.isEmpty(user.getUserSex())) {
                // Sex "0" selects female and any other non-empty value selects male, the same
                // codes save sends. An empty value leaves both buttons unchecked, so the user must
                // choose one.
                mSexRg.check("0".equals(user.getUserSex()) ? R.id.rb_user_female : R.id.rb_user_male);
            }
            mBirthTv.setText(user.getUserBirth());
            // A stored "0" height or weight shows as an empty field, so the user must enter a real
            // value before saving.
            mHeightEt.setText("0".equals(user.getUserHeight()) ? "" : user.getUserHeight());
            mWeightEt.setText("0".equals(user.getUserWeight()) ? "" : user.getUserWeight());
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBirthTv.setOnClickListener(v -> {
            // The date callback is set again on each click; it writes the chosen date text
            // straight into the birth field.
            mDateDialog.setOnClickListener(date -> mBirthTv.setText(date));
            // With no date yet, the dialog opens at its default; otherwise it opens at the date
            // currently shown.
            if (TextUtils.isEmpty(mBirthTv.getText())) {
                mDateDialog.show();
            } else {
                mDateDialog.show(mBirthTv.getText().toString());
            }
        });
        findViewById(R.id.tv_save_btn).setOnClickListener(v -> save());
    }

    private void save() {
        String name = mNameEt.getText().toString().trim();
        String birth = mBirthTv.getText().toString();
        String height = mHeightEt.getText().toString();
        String weight = mWeightEt.getText().toString();
        // Checks run in order and stop at the first failure with a toast, so one tap shows at most
        // one message.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入姓名");
        } else if (mSexRg.getCheckedRadioButtonId() == -1) {
            ToastUtils.show("请选择性别");
        } else if (TextUtils.isEmpty(birth)) {
            ToastUtils.show("请选择出生日期");
        } else if (TextUtils.isEmpty(height) || Integer.parseInt(height) == 0 || Integer.parseInt(height) > 300) {
            ToastUtils.show("请输入正确的身高（300cm以内）");
        } else if (TextUtils.isEmpty(weight) || Integer.parseInt(weight) == 0 || Integer.parseInt(weight) > 300) {
            ToastUtils.show("请输入正确的体重（300kg以内）");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", UserUtil.getUserID());
            map.put("user_name", name);
            // Female is sent as "0" and male as "1", matching how initWidget reads the stored
            // code.
            map.put("user_sex", mSexRg.getCheckedRadioButtonId() == R.id.rb_user_female ? "0" : "1");
            map.put("user_birth", birth);
            map.put("user_height", height);
            map.put("user_weight", weight);
            // The map is serialised with Gson and sent as a JSON body with a UTF-8 content type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
            addDisposable(RemoteRepository.getInstance().creat().postBaseUserInfo(UserUtil.getToken(), body)
                    .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                    .subscribeWith(new RemoteSubcriber<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            // The response body is not used; the profile is fetched again so the
                            // local copy matches what the server holds.
                            loadUserInfo();
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            super.onError(code, msg);
                            ToastUtils.show(msg);
                        }
                    }));
        }
    }

    /** The saved profile, as the server now holds it, goes to the local database; then the home page. */
    private void loadUserInfo() {
        addDisposable(RemoteRepository.getInstance().creat().getUserBaseInfo(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean bean) {
                        // The profile is written to the database before the home page opens;
                        // finish then removes this page from the back stack.
                        DBManager.getInstance().saveUserInfo(bean);
                        MainActivity.showActivity(BootSetupActivity.this);
                        finish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }
}
