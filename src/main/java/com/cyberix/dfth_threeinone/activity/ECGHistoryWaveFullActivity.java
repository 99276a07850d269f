/*
 * Reuses the history wave page, but leaving full screen simply finishes this activity.
 */
package com.cyberix.dfth_threeinone.activity;

/**
 * 全屏（横屏）回看：同一页面，横屏显示（见清单）；再点全屏或双击回到小屏。
 */
public class ECGHistoryWaveFullActivity extends ECGHistoryWaveActivity {

    @Override
    public void screenIn() {
        finish();
    }
}
