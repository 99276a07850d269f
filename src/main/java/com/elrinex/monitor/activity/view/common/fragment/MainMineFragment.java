/*
 * Shows the signed-in user's profile header and sends taps on the personal-center menu to other
 * screens. Profile data comes through the presenter: onResume calls requestUserVipInfo each time,
 * and initUserInfo, the view-contract callback, fills in the avatar, name, membership counts, body
 * details, phone and push state. The order shortcuts turn the tapped view into an order-list tab
 * number. The menu handler drops rapid repeat taps, checks storage permission before an avatar
 * change, and queries the server before starting WeChat push authorization.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyberix.dfth_threeinone.api.WeChatManager;
import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.MainMinePresenter;
import com.elrinex.monitor.activity.presenter.contract.MainMineContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.HealthRecordActivity;
import com.elrinex.monitor.activity.view.common.activity.PersonalFileActivity;
import com.elrinex.monitor.activity.view.common.activity.SettingActivity;
import com.elrinex.monitor.activity.view.common.activity.SettingRemindManagerActivity;
import com.elrinex.monitor.activity.view.common.activity.UseHelpActivity;
import com.elrinex.monitor.activity.view.common.activity.WeChartNotiyActivity;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.monitor.activity.view.device.DeviceManageActivity;
import com.elrinex.monitor.activity.view.friend.FriendManagerActivity;
import com.elrinex.monitor.activity.view.member.MemberCenterActivity;
import com.elrinex.monitor.activity.view.member.MemberExchangeScanActivity;
import com.elrinex.monitor.activity.view.member.MemberServiceActivity;
import com.elrinex.monitor.activity.view.order.OrderCenterActivity;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.base.BaseMVPFragment;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * 个人中心
 */

public class MainMineFragment extends BaseMVPFragment<MainMineContract.Presenter> implements MainMineContract.View {
    @BindView(R.id.iv_user_head)
    ImageView mUserHeadIv;              // 用户头像
    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;               // 用户名字
    @BindView(R.id.tv_user_info)
    TextView mUserInfoTv;               // 用户信息
    /**
     * Bound to the phone text view; initUserInfo shows it only when a mobile number exists.
     */
    @BindView(R.id.tv_user_phone)
    TextView getmUserInfoTv;            // 用户电话
    @BindView(R.id.tv_user_member_tag)
    TextView mUserMemberTagTv;          // 会员tag
    @BindView(R.id.tv_analyze_count)
    TextView mAnalyzeCountTv;           // 分析次数
    @BindView(R.id.tv_report_count)
    TextView mRoprtCountTv;             // 报告次数
    @BindView(R.id.tv_member_push_state)
    TextView mMemberPushStateTv;        // 推送状态

    /**
     * Created in initWidget and reused for each push-authorization prompt.
     */
    private CommonRemindDialog mRemindDialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected MainMineContract.Presenter bindPresenter() {
        return new MainMinePresenter();
    }

    public static MainMineFragment getInstance() {
        return new MainMineFragment();
    }

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        mRemindDialog = new CommonRemindDialog(getActivity());
    }

    /**
     * Maps the tapped shortcut to the tab number passed to OrderCenterActivity: pending 1,
     * completed 2, refunded 3, cancelled 4. The all shortcut matches no case, so it keeps the
     * default 0.
     */
    @OnClick({R.id.tv_mine_pending, R.id.tv_mine_completed, R.id.tv_mine_cancel, R.id.tv_mine_refunded, R.id.tv_mine_all})
    public void onOrderClick(View view) {
        int type = 0;
        switch (view.getId()) {
            case R.id.tv_mine_pending:
                type = 1;
                break;
            case R.id.tv_mine_completed:
                type = 2;
                break;
            case R.id.tv_mine_refunded:
                type = 3;
                break;
            case R.id.tv_mine_cancel:
                type = 4;
                break;
        }
        OrderCenterActivity.showActivity(getActivity(), type);
    }

    @OnClick({R.id.iv_user_head, R.id.ll_member_center, R.id.rl_member_push, R.id.rl_friend_manage, R.id.rl_device_manage,
            R.id.rl_health_record, R.id.rl_setting_remind, R.id.rl_exchange_member, R.id.rl_member_service,
            R.id.rl_customer_service, R.id.rl_personal_file, R.id.rl_use_help, R.id.rl_wechat_share, R.id.rl_setting})
    public void onClick(View view) {
        // Taps that FastClickUtils reports as too soon after the previous one are ignored before
        // any branch runs.
        if(FastClickUtils.isFastClick(400)){//快速点击后不操作
            return;
        }
        switch (view.getId()) {
            case R.id.iv_user_head: // 头像
                // Without storage permission, only the explanation dialog opens and the presenter
                // is not asked to pick a picture.
                boolean hasStoragePermission = DfthPermissionManager.checkStoragePermission();
                if(!hasStoragePermission){
                    DialogFactory.openStoragePerDialog(getActivity(), "更换头像需要手机存储权限及相机权限");
                    return;
                }
                mPresenter.onSelectPic(getActivity());
                break;
            case R.id.ll_member_center: // 会员中心
                MemberCenterActivity.showActivity(getActivity());
                break;
            case R.id.rl_friend_manage: // 亲友管理
                FriendManagerActivity.showActivity(getActivity());
                break;
            case R.id.rl_device_manage: // 设备管理
                DeviceManageActivity.showActivity(getActivity());
                break;
            case R.id.rl_personal_file: // 个人档案
                PersonalFileActivity.showActivity(getActivity());
                break;
            case R.id.rl_health_record: // 健康档案
                HealthRecordActivity.showActivity(getActivity());
                break;
            case R.id.rl_member_push: //会员通知推送
                // Asks the server whether the user has already allowed member push. True only
                // shows a toast. False or null shows a warning dialog, where a true choice shares
                // the WeChat authorization page keyed by the user ID and a false choice does
                // nothing.
                addDisposable(
                        RemoteRepository.getInstance()
                                .creat()
                                .postMemberPush(UserUtil.getToken())
                                .compose(RemoteUtils.schedulerHelper())
                                .compose(RemoteUtils.handleResult())
                                .subscribeWith(new RemoteSubcriber<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean authorization) {
                                        if(authorization != null && authorization){
                                            ToastUtils.showLong("已经授权了");
                                        }else {
                                            if (mRemindDialog != null) {
                                                mRemindDialog.setOnClickListener(state -> {
                                                    if (state) {
                                                        WeChatManager.getManager().share(getActivity(),
                                                                "https://app.example/h5/#/SingleAuthorization?userId="+UserUtil.getUserID(),
                                                                "会员消息推送",
                                                                "订阅测量信息及结果通知");
                                                    }
                                                }).show("注意",
                                                        "将跳转微信授权，请不要将此链接分享给其他人，仅供自己使用");
                                            }
                                        }
                                    }

                                    @Override
                                    protected void onError(int code, String msg) {
                                        super.onError(code, msg);
                                        ToastUtils.show(msg);
                                    }
                                }));
                break;
            case R.id.rl_setting_remind: // 设置和提醒
                SettingRemindManagerActivity.showActivity(getActivity());
                break;
            case R.id.rl_exchange_member: // 兑换会员
                MemberExchangeScanActivity.showActivity(getActivity());
                break;
            case R.id.rl_member_service: // 会员服务
                MemberServiceActivity.showActivity(getActivity());
                break;
            case R.id.rl_customer_service: // 客服热线
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_use_help: // 使用帮助
                UseHelpActivity.showActivity(getActivity());
                break;
            case R.id.rl_wechat_share: // 微信公众号
                WeChartNotiyActivity.showActivity(getActivity());
                break;
            case R.id.rl_setting: // 设置
                SettingActivity.showActivity(getActivity());
                break;
        }
    }

    /**
     * Requests the user info again on every resume rather than once.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.requestUserVipInfo();
    }

    @Override
    public void initUserInfo(UserInfoBean userInfo) {
        // When nobody is logged in, the header keeps whatever it showed before; nothing is
        // cleared.
        if (!UserUtil.isLogin()) {
            return;
        }

        // An empty picture URL falls back to the bundled default image. Both paths are cropped to
        // a circle.
        if (TextUtils.isEmpty(userInfo.getUserPicture())) {
            Glide.with(this)
                    .load(R.mipmap.ic_user_def)
                    .apply(new RequestOptions().circleCrop())
                    .into(mUserHeadIv);
        } else {
            Glide.with(this)
                    .load(userInfo.getUserPicture())
                    .apply(new RequestOptions().circleCrop())
                    .into(mUserHeadIv);
        }

        // When no user name is set, the name row shows the mobile number instead.
        if (TextUtils.isEmpty(userInfo.getUserName())) {
            mUserNameTv.setText(userInfo.getMobile());
        } else {
            mUserNameTv.setText(userInfo.getUserName());
        }


        // Vip value 2 hides the member tag with INVISIBLE, which keeps its space, and shows the
        // remaining analysis count. Any count above 9999 reads as unlimited, so 10000 shows 无限次
        // and 12 shows 12次.
        if ("2".equals(userInfo.getUserVip())) {
            mUserMemberTagTv.setVisibility(View.INVISIBLE);
            if(userInfo.getServiceSurplus()>9999){
                mAnalyzeCountTv.setText("无限次");
            }else{
                mAnalyzeCountTv.setText(userInfo.getServiceSurplus() + "次");
            }
            mRoprtCountTv.setText(userInfo.getPdfSurplus() + "次");
        } else {
            // Every other vip value, including null, shows the grade as a visible tag and the
            // analysis count as unlimited. The report count still comes from pdfSurplus.
            mUserMemberTagTv.setVisibility(View.VISIBLE);
            mUserMemberTagTv.setText(userInfo.getVipGrade());

                mAnalyzeCountTv.setText("无限次");
                mRoprtCountTv.setText(userInfo.getPdfSurplus() + "次");
        }

        // Builds a tab-separated line from whichever details are present. Sex 0 reads as female
        // and any other non-empty value as male. Age, height and weight are skipped when they are
        // empty or 0. For example, sex 1, age 30, height 0 and weight 60 give 男, 30岁 and 60kg
        // separated by double tabs.
        String userInfoStr = "";
        if (!TextUtils.isEmpty(userInfo.getUserSex())) {
            userInfoStr += ("0".equals(userInfo.getUserSex()) ? "女" : "男") + "\t\t";
        }
        if (!TextUtils.isEmpty(userInfo.getUserAge())
                && !"0".equals(userInfo.getUserAge())) {
            userInfoStr += userInfo.getUserAge() + "岁" + "\t\t";
        }
        if (!TextUtils.isEmpty(userInfo.getUserHeight())
                && !"0".equals(userInfo.getUserHeight())) {
            userInfoStr += userInfo.getUserHeight() + "cm" + "\t\t";//身高
        }
        if (!TextUtils.isEmpty(userInfo.getUserWeight())
                && !"0".equals(userInfo.getUserWeight())) {
            userInfoStr += userInfo.getUserWeight() + "kg";    //体重
        }
        mUserInfoTv.setText(userInfoStr);
        // With no mobile number, GONE removes the phone row from the layout entirely, unlike the
        // INVISIBLE member tag above.
        if (TextUtils.isEmpty(userInfo.getMobile())) {
            getmUserInfoTv.setVisibility(View.GONE);
        } else {
            getmUserInfoTv.setVisibility(View.VISIBLE);
            getmUserInfoTv.setText(userInfo.getMobile());
        }
        // Only the string 1 marks WeChat authorization. Any other value, including null, leaves
        // the push state blank.
        if("1".equals(userInfo.getIsWxAuth())){
            mMemberPushStateTv.setText("已授权");
        }else{
            mMemberPushStateTv.setText("");
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError(String errorMsg) {

    }
}
