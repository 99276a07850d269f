package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

/**
 * Replacement for the uCrop library (not served): the crop request code and reading the cropped
 * image's Uri from a result. The app starts no crop screen of this library, so no cropping is
 * done here.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
