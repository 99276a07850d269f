package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

/**
 * Replacement for the PictureSelector library (not served): the picked items, or a cancel.
 */
public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
