package com.cyberix.dfth_threeinone.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Sizes, touch checks and image loading for the older screens (images through Glide, which
 * keeps its own cache).
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Baseline that centres the paint's text in a band of the given height starting at 0.
     */
    public static float getTextHeight(Paint paint, float height) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (height - fm.ascent - fm.descent) / 2;
    }

    /**
     * Whether a raw (screen) point lies inside the view.
     */
    public static boolean checkDownPointerInView(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight())
                .contains((int) rawX, (int) rawY);
    }

    /**
     * type 3 shows the picture round (head pictures).
     */
    public static void displayImageHaveCache(ImageView view, int type, String url) {
        displayImageHaveCache(view, type, url, 0);
    }

    public static void displayImageHaveCache(ImageView view, int type, String url, int defaultRes) {
        RequestOptions options = type == 3 ? RequestOptions.circleCropTransform() : new RequestOptions();
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        Glide.with(view).load(url).apply(options).into(view);
    }

    public static void displayHaveCacheResImage(ImageView view, int res) {
        Glide.with(view).load(res).into(view);
    }

    public static void loadCache(ImageView view, String path) {
        Glide.with(view).load(path).into(view);
    }
}
