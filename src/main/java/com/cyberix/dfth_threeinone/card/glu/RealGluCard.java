/*
 * Shows a blood glucose reading on a home card and opens the glucose history screen when tapped.
 * initView inflates the layout and finds the views, initCard sets the fixed labels and click
 * listener, and setCardData fills the values from a GluTaskCard. When there is no positive
 * reading, setCardData shows zero placeholders instead. changeMeasureView registers the card as
 * the device data listener and replays the first stored result for the default user. onResultData
 * writes each result into the glucose task card held by TaskCardManager before redrawing, so the
 * card model and the view stay in step.
 */
package com.cyberix.dfth_threeinone.card.glu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.GluHistoryDataActivity;
import com.cyberix.dfth_threeinone.card.CardType;
import com.cyberix.dfth_threeinone.card.DeviceCard;
import com.cyberix.dfth_threeinone.card.TaskCardManager;
import com.cyberix.dfth_threeinone.constant.Constant;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.glu.GluResult;

import java.util.List;

/**
 * des:血糖的真实数据卡片
 */
public class RealGluCard extends DeviceCard implements GluCard,YCDeviceDataListener{

    /**
     * Not assigned anywhere in this class.
     */
    protected DfthDevice mDfthDevice;//当前的设备类，包含所有的该设备的信息，电量类型等

    protected TextView mMeasureTimeTv;//左上测量时间
    protected TextView mDataFirstKeyTv;
    protected TextView mDataSecondKeyTv;
    protected TextView mDataThirdKeyTv;

    protected TextView mDataFirstValueTv;
    protected TextView mDataSecondValueTv;
    protected TextView mDataThirdValueTv;

    protected TextView mDeviceNameTv;

    protected RelativeLayout mAllDataValueRl;//整个值卡片布局
    protected LinearLayout mDataValueLl;
    protected LinearLayout mValueLL;
    protected LinearLayout mKeyLl;

    protected TextView mHelperInfoTv;
    protected ImageView mDeviceIv;

    private final int mDeviceType = 16;

    public RealGluCard(Context context) {
        super(context);
    }

    public RealGluCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initCard() {
        // changeUnit runs first and sets the first key label to mmol/L, then the next-but-one line
        // replaces it with the measure-status label, so only the second key keeps the unit;
        // swapping the order would leave the unit on the first key.
        changeUnit();
        mDataValueLl.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.selector_glu_card));
        mDataFirstKeyTv.setText(R.string.glu_measure_status);
        // The range text for status 0 is shown until a valid reading supplies its own pre-status
        // in setCardData.
        mDataThirdKeyTv.setText(Constant.Glu.getNormalRange(0));

        // Both this value block and the outer layout route their clicks to onClick.
        mDataValueLl.setOnClickListener(this);//设置值控件的点击监听事件

    }

    @Override
    public void initView(Context context) {

        // Attaching to this card lets the following findViewById calls search the inflated layout;
        // initCard and setCardData rely on the views found here.
        LayoutInflater.from(mContext).inflate(R.layout.view_glu_task_card,this,true);
        mDeviceIv = (ImageView) findViewById(R.id.view_glu_task_card_device_iv);

        mMeasureTimeTv = (TextView) findViewById(R.id.view_glu_task_card_measure_time_tv);
        mDeviceNameTv = (TextView) findViewById(R.id.view_glu_task_card_device_name_tv);
        mDataFirstValueTv = (TextView) findViewById(R.id.view_glu_task_card_data_first_value_tv);
        mDataSecondValueTv = (TextView) findViewById(R.id.view_glu_task_card_data_second_value_tv);
        mDataThirdValueTv = (TextView) findViewById(R.id.view_glu_task_card_data_third_value_tv);
        mDataFirstKeyTv = (TextView) findViewById(R.id.view_glu_task_card_data_first_key_tv);
        mDataSecondKeyTv = (TextView) findViewById(R.id.view_glu_task_card_data_second_key_tv);
        mDataThirdKeyTv = (TextView) findViewById(R.id.view_glu_task_card_data_third_key_tv);

        mKeyLl = (LinearLayout) findViewById(R.id.view_glu_task_card_key_ll);
        mValueLL = (LinearLayout) findViewById(R.id.view_glu_task_card_value_ll);
        mDataValueLl = (LinearLayout) findViewById(R.id.view_glu_task_card_data_value_ll);

        mAllDataValueRl = (RelativeLayout) findViewById(R.id.view_glu_task_card_data_rl);

        mAllDataValueRl.setOnClickListener(this);
    }

    @Override
    public void changeUnit() {
        mDataFirstKeyTv.setText("mmol/L");
        mDataSecondKeyTv.setText("mmol/L");
    }

    @Override
    public void onClick(View v) {
        // linkTo ignores its url argument, so the empty string has no effect.
        linkTo("");//跳转。
    }


    /**
     * 血糖卡片的数据显示，没有有效测量结果时显示零值
     */
    @Override
    public void setCardData(GluTaskCard taskCard) {

        // A reading counts as valid only when the card, its content and a glucose value greater
        // than zero all exist; for example, a value of 0 takes this branch.
        if (taskCard == null || taskCard.content == null || !(taskCard.content.getGluData() > 0)) {//没有有效的测量结果

            if(taskCard!=null){
                // The shown time prefers the measurement start; when that is 0 or the content is
                // missing, the card's bind time is used instead.
                if(taskCard.content!=null&&taskCard.content.getMeasureStartTime()>0){
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(taskCard.content.getMeasureStartTime(), "yyyy-MM-dd HH:mm:ss"));
                }else{
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(taskCard.bindTime, "yyyy-MM-dd HH:mm:ss"));
                }
            }
            mDataFirstValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataSecondValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataThirdValueTv.setText(R.string.activity_home_blood_value_zero );
        } else {//血糖数据显示
            // The range label, status text and warning text are all derived from the reading's
            // pre-status and level through Constant.Glu.
            mDataThirdKeyTv.setText(Constant.Glu.getNormalRange(taskCard.content.getPreStatus()));
            mDataFirstValueTv.setText(Constant.Glu.getPreStatus(taskCard.content.getPreStatus()));
            mDataSecondValueTv.setText(String.valueOf(taskCard.content.getGluData()));
            mDataThirdValueTv.setText(Constant.Glu.getWarnLevel(taskCard.content.getLevel()));

            mMeasureTimeTv.setText(TimeUtils.getTimeStr(taskCard.content.getMeasureStartTime(),"yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void linkTo(String url) {//点击进入历史数据界面
        ActivitySkipUtils.skipAnotherActivity(mContext, GluHistoryDataActivity.class);
    }

    /********************************************处理得到的数据监听*********************************************/
    @Override
    public void onResultData(GluResult s) {

        // The result is written into the task card object held by the card model, so other readers
        // of that model see the same content.
        GluTaskCard taskCard =  (GluTaskCard) TaskCardManager.getManager().getCardModel().getTaskCard(CardType.GLU);

        taskCard.content = s;
        setCardData(taskCard);//更新一遍界面数据
    }

    @Override
    public void onBatteryChanged(float battery) {
    }

    @Override
    public void changeMeasureView() {

        // Registering first means later device results also arrive through onResultData.
        DfthDeviceManager.getInstance().bindDataListener(this);
        // Queries the stored results for the default user from time 0 up to the current time.
        List<GluResult> dataLists = DfthSDKManager.getManager().getDatabase().getGluResults(UserManager.getInstance().getDefaultUserId(),0L, System.currentTimeMillis());
        // An empty list leaves the card unchanged; otherwise only the first entry returned is
        // shown.
        if(dataLists.size()>0){
            onResultData(dataLists.get(0));
        }

    }

    @Override
    public void onDataChanged(GluResult s) {

    }
}
