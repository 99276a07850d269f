package com.cyberix.dfth_threeinone.utils;

import android.graphics.Paint;

/**
 * Text measuring for the older version's widgets.
 */
public class TextViewUtils {

    /** Width in px of text drawn at textSize px. */
    public static int getStringWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) Math.ceil(paint.measureText(text));
    }
}
