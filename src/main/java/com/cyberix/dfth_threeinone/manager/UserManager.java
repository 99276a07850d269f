/*
 * Tracks the default user by storing its id under the "userId" preference key, where "-1" means no
 * user, and turns that id into a DfthUser from the SDK database. getDefaultUser falls back to a
 * new placeholder user with id "-1" when the id is "-1" or no database record exists.
 * getNetworkUser takes that user, refreshes its profile from the server, writes it back to the
 * database, and passes the user, or null on failure, to the callback. setDefaultUser and
 * removeDefaultUser are this class's only writers of the key.
 */
package com.cyberix.dfth_threeinone.manager;

import android.text.TextUtils;

import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.user.DfthUser;

/**
 * Lazily created singleton; all of its state is held in shared preferences and the SDK database,
 * not in fields.
 */
public class UserManager {
    private static UserManager instance;

    private UserManager() {
    }

    /**
     * Making the method synchronized keeps two threads from each creating an instance on first
     * use.
     */
    public synchronized static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public DfthUser getDefaultUser() {
        String userId = (String) SharePreferenceUtils.get(ThreeInOneApplication.getInstance(), "userId", "-1");
        while (TextUtils.isEmpty(userId)) {
            userId = (String) SharePreferenceUtils.get(ThreeInOneApplication.getInstance(), "userId", "-1");
        }
        DfthUser user = DfthSDKManager.getManager().getDatabase().getUser(userId);
        // The database is queried even for "-1". A stored id with no record, such as before the
        // login flow saves the user, also yields the placeholder.
        if (userId.equals("-1") || user == null) {
            user = createUser();
        }
        return user;
    }

    public String getDefaultUserId() {
        return (String) SharePreferenceUtils.get(ThreeInOneApplication.getInstance(), "userId", "-1");
    }

    /**
     * The placeholder is never saved to the database and is a new object on each call, so changes
     * to it are lost.
     */
    private DfthUser createUser() {
        DfthUser user = new DfthUser();
        user.setName("默认用户");
        user.setBirthday(1401789633475L);
        user.setUserId("-1");
        user.setHeight(175);
        user.setWeight(50);
        user.setGender(1);
        return user;
    }

    public void setDefaultUser(String userId) {
        SharePreferenceUtils.put(ThreeInOneApplication.getInstance(), "userId", userId);
    }

    /**
     * Writes "-1" instead of deleting the key, so later getDefaultUser calls return the
     * placeholder user.
     */
    public void removeDefaultUser() {
        SharePreferenceUtils.put(ThreeInOneApplication.getInstance(), "userId", "-1");
    }

    /**
     * The user is resolved before the request, so with no default user the request is sent for id
     * "-1".
     */
    public void getNetworkUser(final UserCallBack callBack) {
        final DfthUser user = getDefaultUser();
        DfthSDKManager.getManager().getDfthService().getUserInfo(user.getUserId()).asyncExecute(new DfthServiceCallBack<UserInfoResponse>() {
            @Override
            public void onResponse(DfthServiceResult<UserInfoResponse> userInfoResponseDfthServiceResult) {
                // On code 0 with data, the profile fields overwrite the local user, which is saved
                // and then passed on.
                if (userInfoResponseDfthServiceResult.mResult == 0 && userInfoResponseDfthServiceResult.mData != null) {
                    user.setGender(userInfoResponseDfthServiceResult.mData.member.gender);
                    user.setWeight(userInfoResponseDfthServiceResult.mData.member.weight);
                    user.setHeight(userInfoResponseDfthServiceResult.mData.member.height);
                    user.setName(userInfoResponseDfthServiceResult.mData.member.name);
                    user.setBirthday(userInfoResponseDfthServiceResult.mData.member.birthday);
                    user.setNation(userInfoResponseDfthServiceResult.mData.member.nation);
                    user.setBlood(userInfoResponseDfthServiceResult.mData.member.blood);
                    user.setKindredName(userInfoResponseDfthServiceResult.mData.member.kindredName);
                    user.setKindredNum(userInfoResponseDfthServiceResult.mData.member.kindredNumber);
                    user.setKindredName2(userInfoResponseDfthServiceResult.mData.member.kindredName2);
                    user.setKindredNum2(userInfoResponseDfthServiceResult.mData.member.kindredNumber2);
                    user.setVipBegin(userInfoResponseDfthServiceResult.mData.member.vipBegin);
                    user.setVipEnd(userInfoResponseDfthServiceResult.mData.member.vipEnd);
                    user.setVipLevel(userInfoResponseDfthServiceResult.mData.member.vipLevel);
                    user.setPdfServiceFreeze(userInfoResponseDfthServiceResult.mData.pdfServiceFreeze);
                    user.setPdfServiceSurplus(userInfoResponseDfthServiceResult.mData.pdfServiceSurplus);
                    user.setServiceFreeze(userInfoResponseDfthServiceResult.mData.serviceFreeze);
                    user.setServiceSurplus(userInfoResponseDfthServiceResult.mData.serviceSurplus);
                    user.setGreenChannelFreeze(userInfoResponseDfthServiceResult.mData.greenChannelFreeze);
                    user.setGreenChannelSurplus(userInfoResponseDfthServiceResult.mData.greenChannelSurplus);
                    DfthSDKManager.getManager().getDatabase().updateUser(user);
                    if (callBack != null) {
                        callBack.networkUser(user);
                    }
                } else {
                    // Any failure passes null to the callback; GetReportInterface treats null as a
                    // network error and shows a toast.
                    if (callBack != null) {
                        callBack.networkUser(null);
                    }
                }
            }
        });
    }

    /**
     * Receives the refreshed user, or null when the profile request fails.
     */
    public interface UserCallBack {
        void networkUser(DfthUser user);
    }
}
