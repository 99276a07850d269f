/*
 * Shows the current user's profile record and lets the user edit it: basic data, two emergency
 * contacts, and two lists (living habits and illness history). The record is loaded from the local
 * database by user ID in initData, and initWidget reads it to fill the views, so the two run in
 * that order. Every edit makes the save button visible, and that visibility serves as the screen's
 * unsaved-changes flag: the back arrow and the system back both read it, and complete() clears it
 * when the presenter reports a successful save. The two lists are edited in
 * PersonalHabitsOrHistoryActivity. Its results come back through onActivityResult, which redraws
 * the matching section and saves the record straight away.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.presenter.PersonalFilePresenter;
import com.elrinex.monitor.activity.presenter.contract.PersonalFileContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.SelectDateDialog;
import com.elrinex.monitor.activity.view.common.dialog.UserCommonWheelDialog;
import com.google.gson.Gson;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 个人档案
 */
public class PersonalFileActivity extends BaseMVPActivity<PersonalFileContract.Presenter> implements PersonalFileContract.View {

    /**
     * Collapsible basic-info section toggled by rl_basic_info; the up arrow means expanded and the
     * down arrow means collapsed.
     */
    @BindView(R.id.ll_basic_info)
    LinearLayout mBasicInfoLayout;
    @BindView(R.id.iv_basic_arrow)
    ImageView mBasicArrowIv;
    @BindView(R.id.iv_emergency_contact_arrow)
    ImageView mEmergencyContactArrowIv;
    @BindView(R.id.iv_habits_arrow)
    ImageView mHabitsArrowIv;
    @BindView(R.id.iv_medical_history_arrow)
    ImageView mMedicalHistoryArrowIv;
    /**
     * Emergency-contact section, which initWidget expands on entry whatever the stored data holds.
     */
    @BindView(R.id.ll_emergency_contact)
    LinearLayout mEmergencyLayout;
    @BindView(R.id.et_user_name)
    EditText mUserNameEt;
    @BindView(R.id.tv_user_sex)
    TextView mUserSexTv;
    @BindView(R.id.tv_user_birth)
    TextView mUserBirthTv;
    @BindView(R.id.et_user_hight)
    EditText mUserHightEt;
    @BindView(R.id.et_user_weight)
    EditText mUserWeightEt;

    @BindView(R.id.et_contact1_name)
    EditText mContact1NameEt;
    @BindView(R.id.et_contact1_phone)
    EditText mContact1PhoneEt;
    @BindView(R.id.et_contact2_name)
    EditText mContact2NameEt;
    @BindView(R.id.et_contact2_phone)
    EditText mContact2PhoneEt;

    @BindView(R.id.tv_user_habits)
    TextView mUserHabitsTv;
    @BindView(R.id.tv_medical_history)
    TextView mMedicalHistoryTv;

    @BindView(R.id.tv_habits_add)
    TextView mHabitsAddTv;
    @BindView(R.id.tv_medical_history_add)
    TextView mMedicalHistoryAddTv;

    /**
     * Its visibility is the dirty flag: watchers, the pickers and the dialogs set it to VISIBLE,
     * and only complete() sets it back to GONE.
     */
    @BindView(R.id.tv_save_btn)
    TextView mSaveBtn;

    private DBManager mDBManager;
    /**
     * The single record edited in place. The date and sex pickers write to it as soon as a value
     * is chosen, and saving then overwrites the remaining fields from the views.
     */
    private UserInfoBean mUserInfoBean;
    private UserCommonWheelDialog mCommonDialog;
    private SelectDateDialog mDateDialog;
    /**
     * Items for the shared wheel dialog; it is cleared before each sex pick so that repeated opens
     * do not pile up duplicate entries.
     */
    private List<String> mCommonList = new ArrayList<>();
    /**
     * Display order for the sex picker. A pick of the first label is stored as "1" and the second
     * as "0".
     */
    private final String[] SEX_LIST = {"男", "女"};
    /**
     * Replaced as a whole by updategHabits, handed to the editor screen, and written into the
     * record on every save.
     */
    private List<UserLivingHabitsBean> mHabitsList;
    private List<UserDiseaseHistoryBean> mDiseaseHistoryList;
    /**
     * Built once at the end of initWidget; both back paths show it while there are unsaved edits.
     */
    private AlertDialog mChangeDialog;

    /**
     * Plain launch with no extras, because the screen finds its user through UserUtil by itself.
     */
    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, PersonalFileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_file;
    }

    @Override
    protected PersonalFileContract.Presenter bindPresenter() {
        return new PersonalFilePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The record loaded here is read by initWidget and edited by every later handler, so this
        // has to run before any of them.
        mDBManager = DBManager.getInstance();
        mUserInfoBean = mDBManager.getUserInfo(UserUtil.getUserID());
        // Both dialogs are created once and reused; their listeners are replaced on each open.
        mCommonDialog = new UserCommonWheelDialog(PersonalFileActivity.this);
        mDateDialog = new SelectDateDialog(PersonalFileActivity.this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        // 姓名
        if (!TextUtils.isEmpty(mUserInfoBean.getUserName())) {
            mUserNameEt.setText(mUserInfoBean.getUserName());
        }
        // 性别
        if (!TextUtils.isEmpty(mUserInfoBean.getUserSex())) {
            // A stored "0" shows the second sex label and any other non-empty value shows the
            // first. For example, "1" shows 男.
            mUserSexTv.setText("0".equals(mUserInfoBean.getUserSex()) ? "女" : "男");
        }
        // 出生日期
        if (!TextUtils.isEmpty(mUserInfoBean.getUserBirth())) {
            mUserBirthTv.setText(mUserInfoBean.getUserBirth());
        }
        // 身高
        if (!TextUtils.isEmpty(mUserInfoBean.getUserHeight())) {
            mUserHightEt.setText(mUserInfoBean.getUserHeight());
        }
        // 体重
        if (!TextUtils.isEmpty(mUserInfoBean.getUserWeight())) {
            mUserWeightEt.setText(mUserInfoBean.getUserWeight());
        }

        // 紧急联系人
        mEmergencyContactArrowIv.setImageResource(R.mipmap.ic_arrow_up_gray);
        mEmergencyLayout.setVisibility(View.VISIBLE);

        // 第一联系人
        if (!TextUtils.isEmpty(mUserInfoBean.getUserFirst())) {
            mContact1NameEt.setText(mUserInfoBean.getUserFirst());
        }
        // 第一联系人电话
        if (!TextUtils.isEmpty(mUserInfoBean.getUserFirstMobile())) {
            mContact1PhoneEt.setText(mUserInfoBean.getUserFirstMobile());
        }
        // 第二联系人
        if (!TextUtils.isEmpty(mUserInfoBean.getUserSecond())) {
            mContact2NameEt.setText(mUserInfoBean.getUserSecond());
        }
        // 第二联系人电话
        if (!TextUtils.isEmpty(mUserInfoBean.getUserSecondMobile())) {
            mContact2PhoneEt.setText(mUserInfoBean.getUserSecondMobile());
        }

        // 生活习惯
        mHabitsList = mUserInfoBean.getLivingHabits();
        LogUtils.i("mHabitsList:" + new Gson().toJson(mHabitsList));
        // For a non-empty list, only entries whose isDisable is "1" are joined, each followed by a
        // tab. For example, A with "1" and B with "0" give "A\t". If no entry is flagged, the text
        // stays empty while the arrow still shows, and a tap on rl_habits then opens the editor.
        if (!mHabitsList.isEmpty()) {
            String habits = "";
            for (UserLivingHabitsBean habitsBean : mHabitsList) {
                if ("1".equals(habitsBean.getIsDisable())) {
                    habits = habits + habitsBean.getLivingHabitName() + "\t";
                }
            }
            mHabitsAddTv.setVisibility(View.GONE);
            mHabitsArrowIv.setVisibility(View.VISIBLE);
            mHabitsArrowIv.setImageResource(R.mipmap.ic_arrow_up_gray);
            mUserHabitsTv.setVisibility(View.VISIBLE);
            mUserHabitsTv.setText(habits);
        } else {
            mHabitsAddTv.setVisibility(View.VISIBLE);
            mHabitsArrowIv.setVisibility(View.GONE);
            mUserHabitsTv.setText("");
        }

        // 疾病史
        mDiseaseHistoryList = mUserInfoBean.getIllnessHistory();
        // Same rule as habits: only illness entries flagged "1" are listed, each followed by one
        // tab.
        if (!mDiseaseHistoryList.isEmpty()) {
            String medical = "";
            for (UserDiseaseHistoryBean historyBean : mDiseaseHistoryList) {
                if ("1".equals(historyBean.getIsDisable())) {
                    medical = medical + historyBean.getIllenssName() + "\t";
                }
            }
            mMedicalHistoryAddTv.setVisibility(View.GONE);
            mMedicalHistoryArrowIv.setVisibility(View.VISIBLE);
            mMedicalHistoryArrowIv.setImageResource(R.mipmap.ic_arrow_up_gray);
            mMedicalHistoryTv.setVisibility(View.VISIBLE);
            mMedicalHistoryTv.setText(medical);
        } else {
            mMedicalHistoryAddTv.setVisibility(View.VISIBLE);
            mMedicalHistoryArrowIv.setVisibility(View.GONE);
            mMedicalHistoryTv.setText("");
        }

        // The confirm dialog must exist before the first back press, because both back paths call
        // show() on it.
        initChangeDialog();
    }

    @OnClick({R.id.iv_back_btn, R.id.rl_basic_info, R.id.rl_emergency_contact, R.id.rl_habits, R.id.tv_medical_history,
            R.id.rl_medical_history, R.id.tv_save_btn, R.id.tv_user_birth, R.id.tv_user_sex, R.id.tv_habits_add,
            R.id.tv_user_habits, R.id.tv_medical_history_add})
    public void OnClick(View view) {
        // Taps that the helper reports as too quick (interval argument 400) are dropped for every
        // bound view before the switch runs.
        if (FastClickUtils.isFastClick(400)) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back_btn:
                // With unsaved edits the user is asked whether to save; otherwise the screen just
                // closes.
                if (mSaveBtn.getVisibility() == View.VISIBLE) {
                    mChangeDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.rl_basic_info:
                if (mBasicInfoLayout.getVisibility() == View.GONE) {
                    mBasicArrowIv.setImageResource(R.mipmap.ic_arrow_up_gray);
                    mBasicInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    mBasicArrowIv.setImageResource(R.mipmap.ic_arrow_down_gray);
                    mBasicInfoLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_emergency_contact:
                if (mEmergencyLayout.getVisibility() == View.GONE) {
                    mEmergencyContactArrowIv.setImageResource(R.mipmap.ic_arrow_up_gray);
                    mEmergencyLayout.setVisibility(View.VISIBLE);
                } else {
                    mEmergencyContactArrowIv.setImageResource(R.mipmap.ic_arrow_down_gray);
                    mEmergencyLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_habits_add:
            case R.id.tv_user_habits:
                // Type 1 opens the editor for living habits; the current list is passed so that
                // its existing entries can be edited.
                PersonalHabitsOrHistoryActivity.showActivity(this, 1, mHabitsList);
                break;
            case R.id.rl_habits:
                // An empty summary means there is nothing to collapse, so the row opens the
                // editor. Otherwise it toggles the summary's visibility and flips the arrow.
                if (TextUtils.isEmpty(mUserHabitsTv.getText().toString())) {
                    PersonalHabitsOrHistoryActivity.showActivity(this, 1, mHabitsList);
                } else {
                    if (mUserHabitsTv.getVisibility() == View.GONE) {
                        mHabitsArrowIv.setImageResource(R.mipmap.ic_arrow_up_gray);
                        mUserHabitsTv.setVisibility(View.VISIBLE);
                    } else {
                        mHabitsArrowIv.setImageResource(R.mipmap.ic_arrow_down_gray);
                        mUserHabitsTv.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_medical_history_add:
            case R.id.tv_medical_history:
                // Type 2 opens the same editor for illness history.
                PersonalHabitsOrHistoryActivity.showActivity(this, 2, mDiseaseHistoryList);
                break;
            case R.id.rl_medical_history:
                if (TextUtils.isEmpty(mMedicalHistoryTv.getText().toString())) {
                    PersonalHabitsOrHistoryActivity.showActivity(this, 2, mDiseaseHistoryList);
                } else {
                    if (mMedicalHistoryTv.getVisibility() == View.GONE) {
                        mMedicalHistoryArrowIv.setImageResource(R.mipmap.ic_arrow_up_gray);
                        mMedicalHistoryTv.setVisibility(View.VISIBLE);
                    } else {
                        mMedicalHistoryArrowIv.setImageResource(R.mipmap.ic_arrow_down_gray);
                        mMedicalHistoryTv.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_user_birth:
                // The listener is set before show on each open. A picked date goes straight into
                // the record and the label and marks the screen dirty.
                mDateDialog.setOnClickListener(date -> {
                    mUserInfoBean.setUserBirth(date);
                    mUserBirthTv.setText(date);
                    mSaveBtn.setVisibility(View.VISIBLE);
                });
                // The stored birth date, when there is one, is passed so the picker starts on it;
                // otherwise the dialog's default is used.
                if (!TextUtils.isEmpty(mUserInfoBean.getUserBirth())) {
                    mDateDialog.show(mUserInfoBean.getUserBirth());
                } else {
                    mDateDialog.show();
                }
                break;
            case R.id.tv_user_sex:
                mCommonList.clear();
                mCommonList.addAll(Arrays.asList(SEX_LIST));
                mCommonDialog.show();
                // The current label is passed as the preselected item. An empty pick shows a toast
                // and changes nothing. A label other than the two known ones updates the text but
                // leaves the stored sex as it was.
                mCommonDialog.setOnClickListener(mUserSexTv.getText().toString(), mCommonList, sex -> {
                    if (TextUtils.isEmpty(sex)) {
                        ToastUtils.show("性别不能为空");
                    } else {
                        if ("男".equals(sex)) {
                            mUserInfoBean.setUserSex("1");
                        } else if ("女".equals(sex)) {
                            mUserInfoBean.setUserSex("0");
                        }
                        mUserSexTv.setText(sex);
                        mSaveBtn.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.tv_save_btn:
                saveData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Every change to the tracked fields makes the save button visible. The height and weight
        // watchers also warn above 300, but they leave the typed text in place; the hard check
        // happens in withinLimits when saving.
        super.processLogic();
        // 身高300cm以内
        mUserHightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSaveBtn.setVisibility(View.VISIBLE);
                // The empty string is skipped before parsing. For example, typing "301" shows the
                // height toast and keeps "301" in the field.
                if (!s.toString().isEmpty() && Integer.parseInt(s.toString()) > 300) {
                    ToastUtils.showLong("最大身高不能超过300cm");
                }
            }
        });

        // 体重300kg以内
        mUserWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSaveBtn.setVisibility(View.VISIBLE);
                if (!s.toString().isEmpty() && Integer.parseInt(s.toString()) > 300) {
                    ToastUtils.showLong("最大体重不能超过300kg");
                }
            }
        });

        // 内容变化时显示保存按钮
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSaveBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // 姓名
        mUserNameEt.addTextChangedListener(watcher);
        // 第一联系人姓名
        mContact1NameEt.addTextChangedListener(watcher);
        // 第一联系人电话
        mContact1PhoneEt.addTextChangedListener(watcher);
        // 第二联系人姓名
        mContact2NameEt.addTextChangedListener(watcher);
        // 第二联系人电话
        mContact2PhoneEt.addTextChangedListener(watcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled. Request code 1 routes to habits and 2 to history, the
        // same numbers this screen passes as the type to the editor. The list arrives under
        // "param_data", and any other result leaves the screen untouched.
        switch (resultCode) {
            case 1:
                if (requestCode == 1) {
                    updategHabits(data.<UserLivingHabitsBean>getParcelableArrayListExtra("param_data"));
                } else if (requestCode == 2) {
                    updategHistory(data.<UserDiseaseHistoryBean>getParcelableArrayListExtra("param_data"));
                }
                // The returned list is saved at once, together with whatever else is currently
                // typed in the views.
                saveData();
                break;
            default:
                break;
        }
    }

    /**
     * Positive writes every field into the bean and sends it to the presenter without finishing,
     * so the screen stays open until the user leaves again. Negative finishes and drops the
     * unsaved edits. Like saveData, this path checks the 300 limits, but it does not hide the
     * keyboard.
     */
    private void initChangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否要保存修改内容?");
        builder.setPositiveButton("确定", (dialog, which) -> {
            String name = mUserNameEt.getText().toString();
            String sex = mUserSexTv.getText().toString();
            String birth = mUserBirthTv.getText().toString();
            String hight = mUserHightEt.getText().toString();
            String weight = mUserWeightEt.getText().toString();
            // The dialog button has already dismissed the dialog, so on a failed check the user
            // stays on the screen with the toast, and the save button stays visible.
            if (!withinLimits(hight, weight)) {
                return;
            }
            mUserInfoBean.setUserName(name);
            if (!TextUtils.isEmpty(sex)) {
                mUserInfoBean.setUserSex("女".equals(sex) ? "0" : "1");
            }
            mUserInfoBean.setUserBirth(birth);
            mUserInfoBean.setUserHeight(hight);
            mUserInfoBean.setUserWeight(weight);

            // 紧急联系人
            String contact1Name = mContact1NameEt.getText().toString();
            String contact1Phone = mContact1PhoneEt.getText().toString();
            String contact2Name = mContact2NameEt.getText().toString();
            String contact2Phone = mContact2PhoneEt.getText().toString();
            mUserInfoBean.setUserFirst(contact1Name);
            mUserInfoBean.setUserFirstMobile(contact1Phone);
            mUserInfoBean.setUserSecond(contact2Name);
            mUserInfoBean.setUserSecondMobile(contact2Phone);

            mUserInfoBean.setLivingHabits(mHabitsList);
            mUserInfoBean.setIllnessHistory(mDiseaseHistoryList);

            mPresenter.updateUserInfo(mUserInfoBean);
        });
        // Choices already written by the date and sex pickers live only in the in-memory record
        // and are lost here, since no presenter call is made.
        builder.setNegativeButton("取消", (dialog, which) -> finish());
        mChangeDialog = builder.create();
    }


    /**
     * Collects the current view contents into the record and hands it to the presenter. The save
     * button stays visible until complete() is called.
     */
    private void saveData() {
        // The keyboard is hidden first, using the focused view's window token; with no focused
        // view this step is skipped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String name = mUserNameEt.getText().toString();
        String sex = mUserSexTv.getText().toString();
        String birth = mUserBirthTv.getText().toString();

        String hight = mUserHightEt.getText().toString();
        String weight = mUserWeightEt.getText().toString();
        // Nothing is written to the record if height or weight is over 300, so a rejected save
        // leaves the record as it was.
        if (!withinLimits(hight, weight)) {
            return;
        }

        mUserInfoBean.setUserName(name);
        // An empty label leaves the stored sex alone. The second label maps to "0", and any other
        // non-empty label maps to "1".
        if (!TextUtils.isEmpty(sex)) {
            mUserInfoBean.setUserSex("女".equals(sex) ? "0" : "1");
        }
        // Name, birth and contact fields are copied as shown, with no checks, so empty text is
        // stored as an empty string.
        mUserInfoBean.setUserBirth(birth);
        mUserInfoBean.setUserHeight(hight);
        mUserInfoBean.setUserWeight(weight);

        // 紧急联系人
        String contact1Name = mContact1NameEt.getText().toString();
        String contact1Phone = mContact1PhoneEt.getText().toString();
        String contact2Name = mContact2NameEt.getText().toString();
        String contact2Phone = mContact2PhoneEt.getText().toString();
        mUserInfoBean.setUserFirst(contact1Name);
        mUserInfoBean.setUserFirstMobile(contact1Phone);
        mUserInfoBean.setUserSecond(contact2Name);
        mUserInfoBean.setUserSecondMobile(contact2Phone);

        mUserInfoBean.setLivingHabits(mHabitsList);
        mUserInfoBean.setIllnessHistory(mDiseaseHistoryList);
        mPresenter.updateUserInfo(mUserInfoBean);
    }

    @Override
    public void onBackPressed() {
        // Same dirty check as the back arrow, so the system back and the toolbar back behave the
        // same way.
        if (mSaveBtn.getVisibility() == View.VISIBLE) {
            mChangeDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void complete() {
        ToastUtils.show("保存成功");
        mSaveBtn.setVisibility(View.GONE);
    }

    @Override
    public void updategHabits(List<UserLivingHabitsBean> list) {
        LogUtils.e("updategHabits - list:" + list.size());
        mHabitsList = list;
        if (!mHabitsList.isEmpty()) {
            mHabitsAddTv.setVisibility(View.GONE);
            mHabitsArrowIv.setVisibility(View.VISIBLE);
            String habits = "";
            for (UserLivingHabitsBean habitsBean : mHabitsList) {
                habits = habits + habitsBean.getLivingHabitName() + "\t";
            }
            mHabitsAddTv.setVisibility(View.GONE);
            mHabitsArrowIv.setVisibility(View.VISIBLE);
            mHabitsArrowIv.setImageResource(R.mipmap.ic_arrow_up_gray);
            mUserHabitsTv.setVisibility(View.VISIBLE);
            mUserHabitsTv.setText(habits);
        } else {
            mHabitsAddTv.setVisibility(View.VISIBLE);
            mHabitsArrowIv.setVisibility(View.GONE);
            mUserHabitsTv.setVisibility(View.GONE);
            mUserHabitsTv.setText("");
        }
    }

    @Override
    public void updategHistory(List<UserDiseaseHistoryBean> list) {
        mDiseaseHistoryList = list;
        if (!mDiseaseHistoryList.isEmpty()) {
            String medical = "";
            for (UserDiseaseHistoryBean historyBean : mDiseaseHistoryList) {
                medical = medical + historyBean.getIllenssName() + "\t\t";
            }
            mMedicalHistoryAddTv.setVisibility(View.GONE);
            mMedicalHistoryArrowIv.setVisibility(View.VISIBLE);
            mMedicalHistoryArrowIv.setImageResource(R.mipmap.ic_arrow_up_gray);
            mMedicalHistoryTv.setVisibility(View.VISIBLE);
            mMedicalHistoryTv.setText(medical);
        } else {
            mMedicalHistoryAddTv.setVisibility(View.VISIBLE);
            mMedicalHistoryArrowIv.setVisibility(View.GONE);
            mMedicalHistoryTv.setVisibility(View.GONE);
            mMedicalHistoryTv.setText("");
        }
    }

    /**
     * Height and weight may be empty or at most 300; the first one over the limit is named in a
     * toast and false is returned.
     */
    private boolean withinLimits(String hight, String weight) {
        // Height is checked before weight. For example, height "180" with weight "350" shows only
        // the weight toast and returns false.
        if (!TextUtils.isEmpty(hight) && Integer.parseInt(hight) > 300) {
            ToastUtils.showLong("最大身高不能超过300cm");
            return false;
        }
        if (!TextUtils.isEmpty(weight) && Integer.parseInt(weight) > 300) {
            ToastUtils.showLong("最大体重不能超过300kg");
            return false;
        }
        return true;
    }

    @Override
    public void showError(String errorMsg) {
    }
}
