/*
 * Loads the membership screen data: the list of VIP types, and membership info either for another
 * member or for the logged-in user. Results reach the view only while it is attached, and errors
 * are shown through showError. For the logged-in user the response is merged into the cached user
 * record, a task-creation flag is derived from it, and updateUserData then copies the server
 * profile into the SDK database.
 */
package com.elrinex.monitor.activity.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.bean.VipTypeBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.MemberCenterContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.user.DfthUser;
import com.pellefen.common.base.BasePresenter;

import java.util.List;

public class MemberCenterPresenter extends BasePresenter<MemberCenterContract.View> implements MemberCenterContract.Presenter {

    /**
     * Set in attachView; requestUserVipInfo uses it for the logged-in user, so the view must be
     * attached first.
     */
    private DBManager mDBManager;

    @Override
    public void attachView(MemberCenterContract.View view) {
        super.attachView(view);
        mDBManager = DBManager.getInstance();
    }

    /**
     * 获取会员类型列表
     */
    @Override
    public void requestMemberType() {
        // The whole list goes to the view as returned, with no filtering or sorting here.
        addDisposable(RemoteRepository.getInstance().creat().postAllVipType(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<VipTypeBean>>() {
                    @Override
                    protected void onSuccess(List<VipTypeBean> beanList) {
                        if (mView != null) {
                            mView.receivedMemberList(beanList);
                        }
                    }

                    @Override
                    protected void onError(int statusCode, String errorMsg) {
                        super.onError(statusCode, errorMsg);
                        if (mView != null) {
                            mView.showError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 请求用户会员相关信息
     */
    @Override
    public void requestUserVipInfo(String mid) {
        // The mid is passed as given and selects whose membership data is fetched; an empty mid is
        // the logged-in user, whose cached record takes the result.
        addDisposable(RemoteRepository.getInstance().creat().getUserVipInfo(UserUtil.getToken(), mid)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean userInfoBean) {
                        // A friend's data (mid set) goes to the view only, never into the own cache.
                        if (!TextUtils.isEmpty(mid)) {
                            if (mView != null) {
                                mView.receivedUserInfo(userInfoBean);
                            }
                            return;
                        }
                        // 更新本地数据
                        UserInfoBean cacheInfo = mDBManager.getUserInfo(UserUtil.getUserID());
                        // Seven membership fields are copied onto the cached record; unlike
                        // MainMinePresenter, getIsWxAuth is not copied here.
                        cacheInfo.setUserVip(userInfoBean.getUserVip());
                        cacheInfo.setVipGrade(userInfoBean.getVipGrade());
                        cacheInfo.setVipCumulativeEconomy(userInfoBean.getVipCumulativeEconomy());
                        cacheInfo.setActivationTime(userInfoBean.getActivationTime());
                        cacheInfo.setExpirationTime(userInfoBean.getExpirationTime());
                        cacheInfo.setPdfSurplus(userInfoBean.getPdfSurplus());
                        cacheInfo.setServiceSurplus(userInfoBean.getServiceSurplus());
                        mDBManager.saveUserInfo(cacheInfo);
                        // For example, userVip "0" with serviceSurplus 10000 stores true, while
                        // "0" with 9999 stores false; a userVip of "1" is always true.
                        UserUtil.saveCreatTaskStatus("1".equals(cacheInfo.getUserVip()) || cacheInfo.getServiceSurplus() > 9999);
                        // The view gets the merged cached record, not the raw response, and the
                        // SDK refresh starts only while a view is attached.
                        if (mView != null) {
                            mView.receivedUserInfo(cacheInfo);
                            updateUserData();
                        }
                    }

                    @Override
                    protected void onError(int statusCode, String errorMsg) {
                        super.onError(statusCode, errorMsg);
                        if (mView != null) {
                            mView.showError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * Asynchronous and silent: the SDK database is written only when the result code is 0 and both
     * the data and its member part are present.
     */
    public void updateUserData() {
        DfthSDKManager.getManager().getDfthService().getUserInfo(UserUtil.getMID())
                .asyncExecute(new DfthServiceCallBack<UserInfoResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<UserInfoResponse> result) {
                        Log.e("HomeActivity", "getUserInfo-->" + result.mData);
                        if (result.mResult == 0 && result.mData != null && result.mData.member != null) {
                            // Built fresh from the response and keyed by the MID, so fields left
                            // unset keep the DfthUser defaults.
                            final DfthUser user = new DfthUser();
                            user.setUserId(UserUtil.getMID());
                            user.setGender(result.mData.member.gender);
                            user.setWeight(result.mData.member.weight);
                            user.setHeight(result.mData.member.height);
                            user.setName(result.mData.member.name);
                            user.setBirthday(result.mData.member.birthday);
                            user.setNation(result.mData.member.nation);
                            user.setBlood(result.mData.member.blood);
                            user.setKindredName(result.mData.member.kindredName);
                            user.setKindredNum(result.mData.member.kindredNumber);
                            user.setVipBegin(result.mData.member.vipBegin);
                            user.setVipEnd(result.mData.member.vipEnd);
                            user.setVipLevel(result.mData.member.vipLevel);
                            user.setPdfServiceFreeze(result.mData.pdfServiceFreeze);
                            user.setPdfServiceSurplus(result.mData.pdfServiceSurplus);
                            user.setServiceFreeze(result.mData.serviceFreeze);
                            user.setServiceSurplus(result.mData.serviceSurplus);
                            user.setGreenChannelFreeze(result.mData.greenChannelFreeze);
                            user.setGreenChannelSurplus(result.mData.greenChannelSurplus);
                            user.setKindredName2(result.mData.member.kindredName2);
                            user.setKindredNum2(result.mData.member.kindredNumber2);
                            DfthSDKManager.getManager().getDatabase().updateUser(user);
                        }
                    }
                });
    }

}
