/*
 * Glide bitmap transformation that center-crops to the requested size and then rounds the corners
 * of the cropped bitmap, so the rounding lands on the final edges. The radius is converted to
 * pixels once. Equality, hash and disk cache key all depend on that pixel value.
 */
package com.elrinex.monitor.activity.view.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 变换：先居中裁剪，再按给定圆角（dp）切圆角
 */
public class RoundedCenterCrop extends BitmapTransformation {
    private final int mRadius;

    public RoundedCenterCrop(Context context, float radiusDp) {
        // For example, 8 dp at density 2.75 becomes 22 px after rounding.
        mRadius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap crop = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, crop, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances with the same pixel radius count as equal, which lets Glide reuse cached
        // results across them.
        return o instanceof RoundedCenterCrop && ((RoundedCenterCrop) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ("RoundedCenterCrop" + mRadius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text, for example "RoundedCenterCrop22", matches the hashCode text, so a
        // different radius gives a different cache entry.
        messageDigest.update(("RoundedCenterCrop" + mRadius).getBytes(StandardCharsets.UTF_8));
    }
}
