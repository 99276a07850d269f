/*
 * Closes every activity held by ActivityCollector, then itself, then ends the app process.
 */
package com.cyberix.dfth_threeinone.debug;

import android.app.Activity;
import android.os.Bundle;

import com.cyberix.dfth_threeinone.controler.ActivityCollector;

public class KillSelfActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.finishAll();
        finish();
        // Ending the process after finishing leaves no screen to return to.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
