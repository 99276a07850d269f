/*
 * Maps a stored blood-glucose status index to its display label.
 */
package com.elrinex.im.utils;

import com.elrinex.dfthim.R;
import com.elrinex.im.ImSdk;

/**
 * IM 中健康数据的显示
 */
public class ImDataUtils {
    /** 血糖测量状态（空腹、早餐后……），即 glu_pre_status 的第 preStatus 项 */
    public static String getPreStatus(int preStatus) {
        // Needs ImSdk.sContext set before the first call. An index outside the array yields an
        // empty string.
        String[] all = ImSdk.sContext.getResources().getStringArray(R.array.glu_pre_status);
        return preStatus >= 0 && preStatus < all.length ? all[preStatus] : "";
    }
}
