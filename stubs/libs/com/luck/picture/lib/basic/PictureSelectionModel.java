package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for the PictureSelector library (not served): picks media through the system
 * (ACTION_GET_CONTENT; with the camera shown, a chooser that also offers ACTION_IMAGE_CAPTURE into
 * the app's cache through its "<package>.fileprovider") and hands the result to the listener.
 * The activity must be a ComponentActivity, whose result registry carries the answer back.
 */
public final class PictureSelectionModel {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    private static final int SINGLE = 1;

    private final Activity mActivity;
    private final int mMimeType;
    private int mSelectionMode = SINGLE;
    private boolean mDisplayCamera;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mMimeType = mimeType;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    /** 1 picks one item, any other value several. */
    public PictureSelectionModel setSelectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        mDisplayCamera = displayCamera;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        if (!(mActivity instanceof ComponentActivity)) {
            listener.onCancel();
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(SelectMimeType.mimeOf(mMimeType))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode != SINGLE);
        Intent launch = pick;
        File photo = null;
        if (mDisplayCamera) {
            photo = new File(mActivity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try {
                Uri output = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", photo);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, output)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                launch = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            } catch (IllegalArgumentException e) {
                // No provider for the cache folder: the picker is shown without the camera.
                photo = null;
            }
        }
        final File capture = photo;
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> registered = ((ComponentActivity) mActivity).getActivityResultRegistry().register(
                "picture_selector_" + SEQUENCE.incrementAndGet(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    ArrayList<LocalMedia> media = new ArrayList<>();
                    Intent data = result.getData();
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        ClipData clip = data == null ? null : data.getClipData();
                        if (clip != null) {
                            for (int i = 0; i < clip.getItemCount(); i++) {
                                media.add(new LocalMedia(clip.getItemAt(i).getUri().toString()));
                            }
                        } else if (data != null && data.getData() != null) {
                            media.add(new LocalMedia(data.getData().toString()));
                        } else if (capture != null && capture.length() > 0) {
                            media.add(new LocalMedia(capture.getAbsolutePath()));
                        }
                    }
                    if (media.isEmpty()) {
                        listener.onCancel();
                    } else {
                        listener.onResult(media);
                    }
                });
        launcher[0] = registered;
        registered.launch(launch);
    }
}
