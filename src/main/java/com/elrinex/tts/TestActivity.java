/*
 * On creation, builds a TTSConfig, initializes TTSServiceTmp with it and synthesizes one fixed
 * sentence into the PCM and WAV files.
 */
package com.elrinex.tts;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTSConfig config = new TTSConfig();
        config.appId = "YOUR_APP_ID";
        config.appKey = "YOUR_APP_KEY";
        config.appSecret = "YOUR_APP_SECRET";
        TTSServiceTmp.init(this, config);
        TTSServiceTmp.speak("心电记录仪脱落，请及时联系护士");
    }

}
