package com.luck.picture.lib.config;

/**
 * Replacement for the PictureSelector library (not served): the kind of media to pick.
 */
public final class SelectMimeType {
    static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** The MIME filter of a media kind. */
    public static String mimeOf(int type) {
        return type == TYPE_IMAGE ? "image/*" : "*/*";
    }
}
