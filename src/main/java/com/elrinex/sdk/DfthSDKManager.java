/*
 * Process-wide singleton that configures and owns the SDK's services. initWithConfig, if called
 * first, chooses the config; otherwise getManager builds the instance from the formal config.
 * onInit then sets up the app context, battery receiver, file root, logging, database, network,
 * authorization manager, factories, storage and interaction handler, but only while SdkApp has no
 * context yet. oauth makes two requests, first for a code and then for an access token, and
 * reports the outcome through the given callback; the service, factory and database getters first
 * assert that authorization succeeded.
 */
package com.elrinex.sdk;

import android.content.Context;

import com.elrinex.database.DfthDatabase;
import com.elrinex.database.DfthDatabaseConfig;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.database.RealLocalDatabase;
import com.elrinex.sdk.device.factory.DfthCentralFactory;
import com.elrinex.sdk.device.factory.DfthDeviceFactory;
import com.elrinex.sdk.device.factory.RealDfthCentralFactory;
import com.elrinex.sdk.device.factory.RealDfthDeviceFactory;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.interfaction.DfthInterfaction;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.DfthService;
import com.elrinex.sdk.network.OauthManager;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.elrinex.sdk.receiver.BatteryReceiver;
import com.elrinex.sdk.storage.DfthStorage;
import com.elrinex.sdk.storage.RealDfthStorage;

public class DfthSDKManager {
    private DfthSdkCallBack mSdkCallBack;

    private DfthSDKConfig mConfig;

    /**
     * Created at most once under the class lock; its config cannot change afterwards.
     */
    private static DfthSDKManager mManager;
    private DfthDeviceFactory mFactory;

    private DfthLocalDatabase mDatabase;
    private DfthStorage mStorage;
    private DfthInterfaction mInterfaction;
    private DfthCentralFactory mCentralFactory;
    private DfthNetwork mDfthNetwork;

    private static final String mSDKVersion = "1.0.1D";

    private DfthSDKManager(DfthSDKConfig config) {
        mConfig = config;
    }

    public DfthSDKConfig getConfig() {
        return mConfig;
    }

    public static DfthSDKManager getManager() {
        // The class lock is shared with initWithConfig, so the two cannot both create an instance.
        synchronized (DfthSDKManager.class) {
            // 未通过DfthSDKManager.initWithConfig初始化时，使用正式环境配置初始化
            if (mManager == null)
                mManager = new DfthSDKManager(DfthSDKConfig.getFormalConfig());
        }
        return mManager;
    }

    /**
     * 此接口必须在DfthSDKManager初始化以前先使用
     * 注意：此接口是同步接口
     */
    public static void initWithConfig(DfthSDKConfig config) {
        synchronized (DfthSDKManager.class) {
            // Does nothing once an instance exists, including one that getManager built from the
            // formal config, and does nothing for a null config.
            if (mManager == null && config != null) {
                mManager = new DfthSDKManager(config);
            }
        }
    }

    public void onInit(Context context) {
        // SdkApp's context serves as the initialized flag; a null context skips all setup.
        if (SdkApp.getContext() == null && context != null) {
            SdkApp.init(context);
            BatteryReceiver.startReceiver(context);

            FileUtils.setRootPath(context.getPackageName());

            Logger.init(mConfig.getLogTag())
                    .enable(mConfig.isDebugEnable())
                    .logLevel(mConfig.getLogLevel())
                    .enableLogToFile(mConfig.getLog2FileLevel(), FileUtils.LOG_PATH);

            // Order matters: initOauthManager passes mDatabase, so initDatabase must run before
            // it, and the network must be built before oauth can use it.
            initDatabase(context);
            initNetwork();
            initOauthManager();
            initDeviceFactory();
            initStorage();
            initAction();
            initCentralFactory();
        }
    }

    private void initStorage() {
        this.mStorage = new RealDfthStorage();
    }

    private void initDatabase(Context context) {
        DfthDatabaseConfig dbConfig = new DfthDatabaseConfig();
        dbConfig.setDbName(mConfig.getDBName())
                .setDbVersion(mConfig.getDBVersion());
        // The global DfthDatabase is initialized before the local database is created with the
        // client ID.
        DfthDatabase.init(context, dbConfig);

        this.mDatabase = new RealLocalDatabase(mConfig.getClientId());
    }

    private void initOauthManager() {
        OauthManager.init(mDatabase);
    }

    private void initAction() {
        mInterfaction = new DfthInterfaction(mConfig.getInteractionListener());
    }

    private void initNetwork() {
        DfthNetwork.Builder builder = new DfthNetwork.Builder();
        // Client ID, secret and base URL come from the config; getClientId and getSecretId read
        // them back from the built network object.
        builder.setClientId(mConfig.getClientId())
                .setSecret(mConfig.getClientSecret())
                .setBaseUrl(mConfig.getNetBaseUrl());

        this.mDfthNetwork = builder.build();
    }

    private void initDeviceFactory() {
        this.mFactory = new RealDfthDeviceFactory();
    }

    private void initCentralFactory() {
        this.mCentralFactory = new RealDfthCentralFactory();
    }

    /**
     * Terminates the database and stops the battery receiver, then always returns 0; nothing here
     * resets SdkApp's context, which onInit checks.
     */
    public int onDestory() {
        DfthDatabase.terminate();

        BatteryReceiver.stopReceiver(SdkApp.getContext());

        return 0;
    }

    public DfthService getDfthService() {
        // Checks authorization before handing out the service; mDfthNetwork stays null until
        // onInit has run.
        OauthManager.assertOauth();
        return mDfthNetwork.getService();
    }

    public DfthDeviceFactory getDeviceFactory() throws DfthPermissionException {
        OauthManager.assertOauth();
        return mFactory;
    }

    public DfthCentralFactory getCentralFactory() throws DfthPermissionException {
        // Needs factory permission and then authorization, checked in that order.
        DfthPermissionManager.assertFactoryPermission();
        OauthManager.assertOauth();
        return mCentralFactory;
    }

    public DfthLocalDatabase getDatabase() {
        OauthManager.assertOauth();
        return mDatabase;
    }

    /**
     * Unlike the other getters, this one performs no authorization check.
     */
    public DfthStorage getStorage() {
        return mStorage;
    }

    public void oauth(DfthSdkCallBack sdkCallBack) {
        // Kept in a field for oauthUpdate; a second oauth call replaces it, even for a request
        // still pending.
        this.mSdkCallBack = sdkCallBack;
        mDfthNetwork.getService().oauth()
                .asyncExecute(new DfthServiceCallBack<OauthResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<OauthResponse> result) {
                        // On a 0 result, the code from the first response is exchanged for a
                        // token; any other result reports the current state at once.
                        if (result.mResult == 0) {
                            final String code = result.mData.getCode();
                            mDfthNetwork.getService()
                                    .getAccessToken(code)
                                    .asyncExecute(new DfthServiceCallBack<GetAccessTokenResponse>() {
                                        // The token response is not read here; oauthUpdate asks
                                        // OauthManager whether authorization succeeded, so the
                                        // outcome depends on what that manager recorded.
                                        @Override
                                        public void onResponse(DfthServiceResult<GetAccessTokenResponse> result) {
                                            // 通知用户
                                            oauthUpdate();
                                            config();
                                        }
                                    });
                        } else {
                            oauthUpdate();
                        }
                    }
                });
    }

    private void oauthUpdate() {
        // Reports false with no token when not authorized; when authorized, the token is still
        // null if no authorization info is stored.
        if (!OauthManager.isOauthSuccess()) {
            // 没有鉴权
            mSdkCallBack.onInitResponse(false, null);
        } else {
            // 鉴权成功
            String token = null;
            if (OauthManager.getOauthInfo() != null) {
                token = OauthManager.getOauthInfo().getAccessToken();
            }
            mSdkCallBack.onInitResponse(true, token);
        }
    }

    private void config() {

    }

    public DfthNetwork getDfthNetwork() {
        return mDfthNetwork;
    }

    public boolean isOauthSuccess() {
        return OauthManager.isOauthSuccess();
    }

    /**
     * 获取DFTHSDK版本号
     *
     * @return sdk版本号
     */
    public String getSDKVersion() {
        return mSDKVersion;
    }

    /**
     * 获取ClientID
     *
     * @return ClientID
     */
    public String getClientId() {
        // Reads the network object built in onInit, so onInit must run first.
        return mDfthNetwork.getClientId();
    }

    /**
     * 获取SecretID
     *
     * @return SecretID
     */
    public String getSecretId() {
        return mDfthNetwork.getClientSecret();
    }

    public String organizationId() {
        // Stays null until authorization info is available.
        String orgId = null;
        if (OauthManager.getOauthInfo() != null) {
            orgId = OauthManager.getOauthInfo().getOrgId();
        }

        return orgId;
    }

    public DfthInterfaction getInterfaction() {
        return mInterfaction;
    }
}
