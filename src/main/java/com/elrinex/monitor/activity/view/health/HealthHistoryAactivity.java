/*
 * Titles the page from the type number and hosts a history fragment for that type. The type
 * reaches the fragment through a HealthIndexBean whose only set field is the index type.
 */
package com.elrinex.monitor.activity.view.health;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.elrinex.monitor.activity.view.health.fragment.HealthHistoryFragment;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

/**
 * 健康指标历史记录：承载一个指标类型（1-血糖，2-血压，3-血脂，4-尿酸，5-血酮）的 HealthHistoryFragment
 */
public class HealthHistoryAactivity extends BaseActivity {
    /**
     * Slot 0 is empty so the type number indexes directly: "3" gives the blood-lipid title.
     */
    private static final String[] TITLES = {"", "血糖记录", "血压记录", "血脂记录", "尿酸记录", "血酮记录"};

    @BindView(R.id.tv_title)
    TextView mTitleTv;

    /**
     * The type travels as a string, e.g. "2", and must parse to 1–5.
     */
    public static void showActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, HealthHistoryAactivity.class);
        intent.putExtra("param_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_history;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        String type = getIntent().getStringExtra("param_type");
        // A non-numeric type throws NumberFormatException, and one outside 0–5 throws
        // ArrayIndexOutOfBoundsException.
        mTitleTv.setText(TITLES[Integer.parseInt(type)]);
        HealthIndexBean bean = new HealthIndexBean();
        bean.setIndexType(type);
        // Adds the fragment only once: after recreation the fragment manager restores the earlier
        // one into fl_content, and adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, HealthHistoryFragment.getInstance(bean)).commit();
        }
    }

    @OnClick({R.id.iv_back_btn})
    public void OnClick(View view) {
        // Only the back button is bound to this method, so it just closes.
        finish();
    }
}
