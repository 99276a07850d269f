package com.elrinex.im.utils;

/**
 * IM 常量
 */
public class ImConstant {
    /**
     * 图片类型（R.array.im_image_type 的第 which 项：心电图、检查报告、病历、其他）对应的 subDataType；其他为 99
     */
    public static int getSubDataType(int which) {
        return which >= 0 && which < 3 ? 11 + which : 99;
    }
}
