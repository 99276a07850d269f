package com.cyberix.dfth_threeinone.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrinex.sdk.Others.Utils.FileUtils;

import java.io.File;

/**
 * Users' head pictures as stored on the phone, one file per user id.
 */
public class UserUtils {

    public static File generateLocalFile(String userId) {
        return new File(FileUtils.PROGRAM_ROOT_PATH + File.separator + "icon" + File.separator + userId + ".png");
    }

    /**
     * @return the stored head picture, or null when there is none
     */
    public static Bitmap getIcon(String userId) {
        File file = generateLocalFile(userId);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
