/*
 * Starts camera, gallery and system-crop activities with fixed request codes that the caller must
 * match in onActivityResult. The three meet through files: the camera and the crop write into
 * files shared through this app's FileProvider, a picked image is resolved back to a path, and
 * EXIF rotation can be baked into a new file. Also hides the keyboard and loads avatars and
 * pictures through Picasso.
 */
package com.elrinex.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.elrinex.im.transform.ScaleTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * IM 图片：拍照（30001）、相册（30002）、裁剪（30003）、旋转、加载显示
 */
public class ImImageUtils {

    public static void disappearKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void takePhoto(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo into file, which must lie in a folder the
        // FileProvider shares.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, file));
        // The grant flags let the camera app write to and read from this content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 30001);
    }

    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 30002);
    }

    /** 系统裁剪：把 uri 的图片裁成 width x height 写入 out */
    public static void photoZoom(Activity activity, Uri uri, int width, int height, File out) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if ("file".equals(uri.getScheme())) {
            try {
                // file: URIs are turned into content URIs for the crop activity. getUriForFile
                // throws IllegalArgumentException for paths the provider does not share.
                uri = uriOf(activity, new File(uri.getPath()));
            } catch (IllegalArgumentException e) {
                // outside the app's shared folders: handed on as it is
            }
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is written to out rather than sent back in the
        // result intent.
        intent.putExtra("return-data", false);
        // No exception is caught here, so out must lie in a folder the FileProvider shares.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, out));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 30003);
    }

    private static Uri uriOf(Context context, File file) {
        // The authority is the package name plus ".fileprovider", which must match the provider
        // declared for this app.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** 照片的旋转角度（EXIF） */
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Mirrored, transposed and unknown orientations count as no rotation.
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also counts as no rotation.
            return 0;
        }
    }

    /** 转正后的照片（写在原文件旁） */
    public static File getDegreeFile(File file) {
        // Decodes the whole image at full size. An undecodable file is returned as it is.
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (source == null) {
            return file;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(readPictureDegree(file.getAbsolutePath()));
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // Even a 0-degree rotation is re-encoded into rotate_<name> beside the original. If saving
        // fails, the original file is returned.
        File out = new File(file.getParentFile(), "rotate_" + file.getName());
        return save(rotated, out) ? out : file;
    }

    /** 相册返回的 uri 对应的文件路径 */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Reads the DATA column of the first row. try-with-resources skips closing a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Used when the query returns no cursor or no rows.
        return uri.getPath();
    }

    /** 裁剪结果在返回的 intent 里（"data"） */
    public static void getZoomDonePhoto(Intent data, File out) {
        // Writes nothing when the result carries no bitmap under "data".
        if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            save((Bitmap) data.getExtras().get("data"), out);
        }
    }

    /** 裁剪结果已写入 file */
    public static void getZoomDonePhoto(File file, File out) {
        try {
            // Overwrites out if present. Failures are only printed, so out may be missing
            // afterwards.
            Files.copy(file.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean save(Bitmap bitmap, File out) {
        try (OutputStream os = new FileOutputStream(out)) {
            // JPEG quality 90. Returns false when compression fails or the stream cannot be
            // opened.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return false;
        }
    }

    /** 头像：没有地址时用默认图 */
    public static void load(ImageView view, int defaultRes, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
            return;
        }
        // The default image also shows while the avatar loads and when it fails.
        request(url).placeholder(defaultRes).error(defaultRes).into(view);
    }

    public static void load(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            request(url).into(view);
        }
    }

    public static void load(ImageView view, String url, ScaleTransform transform) {
        if (!TextUtils.isEmpty(url)) {
            request(url).transform(transform).into(view);
        }
    }

    /** 本地文件路径或网络地址 */
    private static RequestCreator request(String url) {
        // A leading "/" is read as an absolute local path; anything else is passed to Picasso as a
        // URL.
        return url.startsWith("/") ? Picasso.get().load(new File(url)) : Picasso.get().load(url);
    }
}
