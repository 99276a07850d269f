/*
 * Lets the user tick living habits (type 1) or disease history (any other type) and hands the
 * ticked items back to the caller. initWidget reads the type and the caller's list, remembers the
 * ids flagged "1", and shows that list in a three-column grid. processLogic then asks the
 * presenter for every option, and the update callbacks flag each option "1" when its id was
 * remembered before giving it to the adapter. mType decides, in every method, which adapter and
 * bean class are used, and mSelectIds carries the opening choices from initWidget to the
 * callbacks. Confirm returns whatever items the adapter holds flagged "1" at that moment.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.elrinex.monitor.activity.presenter.PersonalLivingHabitsPresenter;
import com.elrinex.monitor.activity.presenter.contract.PersonalLivingHabitsContract;
import com.elrinex.monitor.activity.view.common.adapter.PersonalHabitesAdapter;
import com.elrinex.monitor.activity.view.common.adapter.PersonalHistoryAdapter;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 生活习惯(类型1) / 疾病史(类型2) 选择。
 * 进入时带上当前的列表，返回 resultCode 1，"param_data" 为选中(isDisable "1")的条目。
 */
public class PersonalHabitsOrHistoryActivity extends BaseMVPActivity<PersonalLivingHabitsContract.Presenter>
        implements PersonalLivingHabitsContract.View {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.rv_personal)
    RecyclerView mPersonalRv;

    /**
     * 1 selects the living-habits branch everywhere; any other value selects disease history.
     */
    private int mType;
    /**
     * ids chosen when the screen opened
     */
    private final Set<String> mSelectIds = new HashSet<>();
    /**
     * Only the adapter matching mType is created and the other stays null, so each update callback
     * may only run for its own type.
     */
    private PersonalHabitesAdapter mHabitsAdapter;
    private PersonalHistoryAdapter mHistoryAdapter;

    /**
     * The request code equals the type, so the caller's onActivityResult can tell a habits result
     * from a history one. The list is copied into an ArrayList because the extra requires that
     * class.
     */
    public static void showActivity(Activity activity, int type, List<? extends Parcelable> list) {
        Intent intent = new Intent(activity, PersonalHabitsOrHistoryActivity.class);
        intent.putExtra("param_type", type);
        intent.putParcelableArrayListExtra("param_data", new ArrayList<>(list));
        activity.startActivityForResult(intent, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_habits_or_history;
    }

    @Override
    protected PersonalLivingHabitsContract.Presenter bindPresenter() {
        return new PersonalLivingHabitsPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Falls back to 1 (habits) when the extra is absent.
        mType = getIntent().getIntExtra("param_type", 1);
        mPersonalRv.setLayoutManager(new GridLayoutManager(this, 3));
        if (mType == 1) {
            mTitleTv.setText("生活习惯");
            // The list extra must be present, because the loop below dereferences it directly.
            List<UserLivingHabitsBean> list = getIntent().getParcelableArrayListExtra("param_data");
            for (UserLivingHabitsBean bean : list) {
                // Despite its name, isDisable "1" marks an item as chosen.
                if ("1".equals(bean.getIsDisable())) mSelectIds.add(bean.getId());
            }
            mHabitsAdapter = new PersonalHabitesAdapter();
            mPersonalRv.setAdapter(mHabitsAdapter);
            mHabitsAdapter.addItems(list);
        } else {
            mTitleTv.setText("疾病史");
            List<UserDiseaseHistoryBean> list = getIntent().getParcelableArrayListExtra("param_data");
            for (UserDiseaseHistoryBean bean : list) {
                if ("1".equals(bean.getIsDisable())) mSelectIds.add(bean.getId());
            }
            mHistoryAdapter = new PersonalHistoryAdapter();
            mPersonalRv.setAdapter(mHistoryAdapter);
            mHistoryAdapter.addItems(list);
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // 全部可选项
        mPresenter.requestUserData(mType);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_confirm_btn})
    public void OnClick(View view) {
        // Back closes without setResult, so the caller gets the default cancelled result code
        // rather than 1.
        if (view.getId() == R.id.iv_back_btn) {
            finish();
            return;
        }
        // Reads the flags from the adapter's current items, so the result reflects the state at
        // confirm time, not at opening.
        ArrayList<Parcelable> selected = new ArrayList<>();
        if (mType == 1) {
            for (UserLivingHabitsBean bean : mHabitsAdapter.getItems()) {
                if ("1".equals(bean.getIsDisable())) selected.add(bean);
            }
        } else {
            for (UserDiseaseHistoryBean bean : mHistoryAdapter.getItems()) {
                if ("1".equals(bean.getIsDisable())) selected.add(bean);
            }
        }
        // The result code is the literal 1, not Activity.RESULT_OK (-1), so callers must test for
        // 1.
        setResult(1, new Intent().putParcelableArrayListExtra("param_data", selected));
        finish();
    }

    @Override
    public void updategHabits(List<UserLivingHabitsBean> beanList) {
        // Every flag from the presenter is overwritten from mSelectIds: with ids {a, c} remembered
        // and options a, b, c, the flags become "1", "0", "1".
        for (UserLivingHabitsBean bean : beanList) {
            bean.setIsDisable(mSelectIds.contains(bean.getId()) ? "1" : "0");
        }
        mHabitsAdapter.addItems(beanList);
    }

    @Override
    public void updategHistory(List<UserDiseaseHistoryBean> historyBeanList) {
        // Same rule as for habits, applied to disease-history options.
        for (UserDiseaseHistoryBean bean : historyBeanList) {
            bean.setIsDisable(mSelectIds.contains(bean.getId()) ? "1" : "0");
        }
        mHistoryAdapter.addItems(historyBeanList);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void complete() {
    }
}
