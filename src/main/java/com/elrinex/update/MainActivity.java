/*
 * Starts the SDK and the update check. onCreate configures DfthSDKManager with client credentials
 * and starts oauth, and update asks UpdateManager to handle an update only from inside the oauth
 * callback. DfthUpdateSdk.init is called right after initDfthSdkManager returns. A UPDATE_QUIT_APP
 * response ends the process.
 */
package com.elrinex.update;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.elrinex.sdk.DfthSDKConfig;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.DfthSdkCallBack;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initDfthSdkManager();
        DfthUpdateSdk.init(this);
    }

    /**
     * 配置信息
     */
    public void initDfthSdkManager() {
        DfthSDKConfig config = DfthSDKConfig.getFormalConfig();
        config.setClientId("YOUR_CLIENT_ID");
        config.setClientSecret("YOUR_CLIENT_SECRET");
        DfthSDKManager.initWithConfig(config);
        DfthSDKManager.getManager().onInit(this);
        // 获取token相关信息
        DfthSDKManager.getManager().oauth(new DfthSdkCallBack() {

            @Override
            public void onInitResponse(boolean isSuccess, String error) {
                // update runs whether or not isSuccess is true; the error text is not inspected.
                update();

            }
        });
    }

    /**
     * 自动更新
     */
    private void update() {
        UpdateManager.handleUpdate(this, new UpdateListener() {
            @Override
            public void onUpdateResponse(int code, String message) {

                if (code == DfthUpdateCode.UPDATE_QUIT_APP) {
                    // Killing the process ends the app at once, without finishing its activities.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            }
        });
    }
}
