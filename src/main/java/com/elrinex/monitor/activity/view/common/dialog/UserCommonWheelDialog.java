/*
 * Shows a bottom-anchored list of strings in a RecyclerView; the user taps one, then confirms or
 * cancels. mSelectStr is the shared state: the adapter's item click writes it, a
 * setOnClickListener overload may preset it, and confirm passes it to the listener before closing.
 * Both setOnClickListener overloads fill the adapter and so depend on initWidget having created
 * it.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.common.adapter.UserCommonWheelAdapter;
import com.pellefen.common.base.BaseDialog;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;

import java.util.List;

public class UserCommonWheelDialog extends BaseDialog {

    @BindView(R.id.tv_cancel_btn)
    TextView mCancelBtn;

    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;

    @BindView(R.id.rv_user_common)
    RecyclerView mWheelRv;

    private UserCommonWheelAdapter mWheelAdapter;

    private OnClickListener mListener;

    /**
     * Stays empty until an item is tapped or a preselected value is given, so confirming straight
     * away reports an empty string.
     */
    private String mSelectStr = "";

    public UserCommonWheelDialog(Context context) {
        super(context, R.style.HaveBgDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpWindow();

        mWheelAdapter = new UserCommonWheelAdapter();
        mWheelRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mWheelRv.setAdapter(mWheelAdapter);
        // Only the tapped item is kept; action and position are ignored, and the text sent on
        // confirm is whatever was tapped last.
        mWheelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int action, int position) {
                mSelectStr = item;
            }
        });
        mCancelBtn.setOnClickListener(view -> dismiss());
        mConfirmBtn.setOnClickListener(view -> {
            if(null != mListener) {
                mListener.onClick(mSelectStr);
            }
            dismiss();
        });
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Cutout mode is guarded because the field exists only from API 28; the layout flags and
        // transparent bar colors below let the sheet draw behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        setCanceledOnTouchOutside(true);
    }

    public UserCommonWheelDialog setOnClickListener(String selectStr, List<String> listData, OnClickListener listener) {
        mListener = listener;
        // A preselection happens only when selectStr is non-empty and differs from the fixed
        // string tested here; confirming without a tap then returns selectStr.
        if(!TextUtils.isEmpty(selectStr) && !selectStr.equals("请选择")) {
            mSelectStr = selectStr;
            // index stays -1 while no entry of listData equals selectStr.
            int index = -1;
            for(int i = 0; i < listData.size(); i++) {
                if(selectStr.equals(listData.get(i))) {
                    index = i;
                }
                mWheelAdapter.addItems(listData, index);
            }
        } else {
            // Without a preselection the items are added with no index.
            mWheelAdapter.addItems(listData);
        }
        return this;
    }

    /**
     * Fills the list without presetting a choice and leaves mSelectStr as it was.
     */
    public UserCommonWheelDialog setOnClickListener(List<String> listData, OnClickListener listener) {
        mListener = listener;
        mWheelAdapter.addItems(listData);
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_common_wheel;
    }

    public interface OnClickListener {
        void onClick(String str);
    }
}
