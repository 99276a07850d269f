/*
 * Scales a Picasso-loaded bitmap to the target ImageView's current width, keeping its aspect
 * ratio.
 */
package com.elrinex.im.transform;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：按 ImageView 的宽度等比缩放图片（没有宽度时用原图）
 */
public class ScaleTransform implements Transformation {
    private final ImageView mView;

    public ScaleTransform(ImageView view) {
        mView = view;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = mView.getWidth();
        if (width <= 0 || source.getWidth() == width) {
            return source;
        }
        // Example: an 800 x 600 image for a 400 px view becomes 400 x 300. The height is kept at 1
        // or more for very wide images.
        int height = (int) (source.getHeight() * (width / (float) source.getWidth()));
        Bitmap result = Bitmap.createScaledBitmap(source, width, Math.max(height, 1), true);
        if (result != source) {
            // Picasso expects the input to be recycled whenever a new bitmap is returned.
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The width is part of the cache key, so results made for different widths are cached
        // separately.
        return "scale_" + mView.getWidth();
    }
}
