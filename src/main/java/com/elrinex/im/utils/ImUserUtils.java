/*
 * Picks the default avatar drawable for a chat user from the gender code.
 */
package com.elrinex.im.utils;

import com.elrinex.dfthim.R;

/**
 * IM 用户显示
 */
public class ImUserUtils {
    /** 没有头像时的默认头像：按性别（1 男，其他女） */
    public static int getDefaultHeadPicture(int gender) {
        return gender == 1 ? R.drawable.im_head_male : R.drawable.im_head_female;
    }
}
