/*
 * An ImageView fitting the whole picture inside its bounds that reports single taps, with the tap
 * position, to a listener.
 */
package com.elrinex.im.widget.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Replacement for the PhotoView library copy that the module carried (gone from the tree): an
 * ImageView showing the whole picture that reports single taps.
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnViewTapListener mTapListener;
    private final GestureDetector mDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on press is needed for the detector to receive the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) {
                    mTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the detector sees touches, so the ImageView's own click and long-click listeners
        // are never triggered.
        return mDetector.onTouchEvent(event);
    }
}
