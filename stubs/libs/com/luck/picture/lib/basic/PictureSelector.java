package com.luck.picture.lib.basic;

import android.app.Activity;

/**
 * Replacement for the PictureSelector library (not served): starts a pick from an activity.
 */
public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(mActivity, selectMimeType);
    }
}
