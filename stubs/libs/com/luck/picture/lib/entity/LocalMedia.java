package com.luck.picture.lib.entity;

/**
 * Replacement for the PictureSelector library (not served): one picked item. Its real path is a
 * file path for a photo just taken, else the content:// URI the picker returned.
 */
public class LocalMedia {
    private final String mRealPath;

    public LocalMedia(String realPath) {
        mRealPath = realPath;
    }

    public String getRealPath() {
        return mRealPath;
    }
}
