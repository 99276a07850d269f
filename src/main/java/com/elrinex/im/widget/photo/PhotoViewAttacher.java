package com.elrinex.im.widget.photo;

import android.view.View;

/**
 * Replacement for the PhotoView library copy that the module carried (gone from the tree): only the
 * tap callback that the IM screens use.
 */
public class PhotoViewAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
