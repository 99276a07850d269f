/*
 * Lets the user choose between a base report and a details report for one eid, shows how many of
 * each the default user has left, and either confirms use or opens the purchase screen. The
 * constructor selects the base item and registers with the default EventBus; setContent then loads
 * the eid and the counts. updateBuyStatus turns the selected item and its count into mGoBuy, which
 * decides what confirm does. A purchase result arrives as a payment event, which dismisses the
 * dialog and, on success, reports the chosen type through goUse.
 */
package com.cyberix.dfth_threeinone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.BuyActivity;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.widget.view.CloudReportItemView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.user.DfthUser;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudReportDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private CloudReportItemView mBase;
    private CloudReportItemView mDetails;
    private TextView mConfirm;
    /**
     * Available counts cached by setContent so updateBuyStatus can rerun on each selection change;
     * both stay 0 until setContent runs.
     */
    private int mBaseCount;
    private int mPdfCount;
    /**
     * Written only by updateBuyStatus; true makes confirm open BuyActivity, false makes it dismiss
     * and report use.
     */
    private boolean mGoBuy;
    private String mEid;
    private CloudReportListener mListener;

    public CloudReportDialog(Context context) {
        super(context, R.style.custom_dialog_style);

        LayoutInflater inflater = LayoutInflater.from(context);
        View viewContent = inflater.inflate(R.layout.dialog_cloud_report, null);

        mBase = viewContent.findViewById(R.id.cloud_report_base_report);
        mDetails = viewContent.findViewById(R.id.cloud_report_details_report);
        mConfirm = viewContent.findViewById(R.id.confirm);
        mBase.setOnClickListener(this);
        mDetails.setOnClickListener(this);
        mBase.setSelect(true);
        mDetails.setSelect(false);
        mConfirm.setOnClickListener(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is 80% of the screen and height wraps content, e.g. a 1080 px wide screen gives
        // 864 px.
        params.width = (int) (ThreeInOneApplication.getScreenWidth() * 0.8f);

        setContentView(viewContent, params);
        setOnDismissListener(this);
        // The subscription lasts from construction until onDismiss, so payment events reach the
        // dialog while it waits on BuyActivity.
        EventBus.getDefault().register(this);
    }

    public void setContent(boolean baseReport, boolean detailsReport, String eid) {
        this.mEid = eid;

        DfthUser user = UserManager.getInstance().getDefaultUser();
        // When the base report is not offered, the selection moves to details and the base item is
        // hidden, so updateBuyStatus judges the PDF count.
        if (!baseReport) {
            mBase.setSelect(false);
            mDetails.setSelect(true);

            mBase.setVisibility(View.GONE);
        }

        if (!detailsReport) {
            mDetails.setVisibility(View.GONE);
        }

        // Available is surplus minus frozen, e.g. surplus 5 and freeze 2 gives 3; a negative
        // result counts as none in updateBuyStatus.
        int baseCount = user.getServiceSurplus() - user.getServiceFreeze();
        int pdfCount = user.getPdfServiceSurplus() - user.getPdfServiceFreeze();
        mBaseCount = baseCount;
        mPdfCount = pdfCount;
        // 99999 or more shows the unlimited_count_base_report string with no number; the PDF count
        // has no such case.
        if (baseCount >= 99999){
            mBase.setContent(ThreeInOneApplication.getStringRes(R.string.unlimited_count_base_report));
        }else {
            mBase.setContent(ThreeInOneApplication.getStringRes(R.string.i_count_base_report, baseCount));
        }
        mDetails.setContent(ThreeInOneApplication.getStringRes(R.string.i_count_pdf_report, pdfCount));

        updateBuyStatus();
    }

    private void updateBuyStatus(){
        // Base selected with mBaseCount 0 gives buy; otherwise mPdfCount decides, so details with
        // 3 left gives confirm use.
        if ((mBase.isSelect() && mBaseCount <= 0) ||
                (!mBase.isSelect() && mPdfCount <= 0)){
            mConfirm.setText(ThreeInOneApplication.getStringRes(R.string.i_buy));
            mGoBuy = true;
        }else {
            mGoBuy = false;
            mConfirm.setText(ThreeInOneApplication.getStringRes(R.string.i_confirm_use));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cloud_report_base_report:
                mDetails.setSelect(false);
                mBase.setSelect(true);
                updateBuyStatus();
                break;
            case R.id.cloud_report_details_report:
                mDetails.setSelect(true);
                mBase.setSelect(false);
                updateBuyStatus();
                break;
            case R.id.confirm:
                if (mGoBuy){
                    // 1 means base and 2 details, the same mapping goUse sends to the listener.
                    int buyType = mBase.isSelect() ? 1 : 2;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("BuyType", buyType);
                    params.put("eid", mEid);
                    // The dialog stays open; onMessageEvent closes it when the payment result
                    // arrives.
                    ActivitySkipUtils.skipAnotherActivity(view.getContext(), BuyActivity.class, params);
                }else {
                    dismiss();
                    goUse();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

    private void goUse() {
        int reportType = mBase.isSelect() ? 1 : 2;
        if (mListener != null){
            mListener.getReportSuccess(mEid, reportType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DfthMessageEvent event) {
        // ThreadMode.MAIN delivers on the main thread, so dismiss is called directly; names are
        // matched exactly and other events are ignored.
        String name = event.getEventName();

        // 云服务购买成功
        if ("pay_service_success".equals(name)){
            dismiss();
            goUse();
        }else if ("pay_service_failed".equals(name)){ // 云服务购买失败
            dismiss();
        }
    }

    public void setListener(CloudReportListener listener) {
        this.mListener = listener;
    }

    /**
     * type is 1 for the base report and 2 for the details report.
     */
    public interface CloudReportListener {
        void getReportSuccess(String eid, int type);
    }
}
