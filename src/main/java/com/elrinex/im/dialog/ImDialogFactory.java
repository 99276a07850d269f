/*
 * Builds and shows a full-width dialog pinned to the bottom of the screen with photo choices, and
 * reports the user's pick to a caller-supplied callback. One shared click listener first dismisses
 * the dialog and then turns the clicked view into a type code.
 */
package com.elrinex.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrinex.dfthim.R;

public class ImDialogFactory {

    /**
     * The context must be an Activity, because the cast used to measure the display width would
     * otherwise throw ClassCastException.
     */
    public static void showImImagePhoto(final Context context, final ImImagePhoneCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.im_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.im_image_type_dialog, null);
        final View takePhoto = view.findViewById(R.id.im_user_take_photo);
        final View storagePhoto = view.findViewById(R.id.im_user_storage_image);
        final View cancelPhoto = view.findViewById(R.id.im_select_photo_cancel_ll);

        dialog.setContentView(view);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button, cancel included, closes the dialog; cancel matches neither branch,
                // so the callback is not invoked for it.
                dialog.dismiss();
                // 10: take a photo, 11: pick an image from storage
                if (v.equals(takePhoto)) {
                    callBack.imageSelectType(10);
                } else if (v.equals(storagePhoto)) {
                    callBack.imageSelectType(11);
                }
            }
        };

        takePhoto.setOnClickListener(onClickListener);
        storagePhoto.setOnClickListener(onClickListener);
        cancelPhoto.setOnClickListener(onClickListener);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.im_image_type_dialog);
        // The width is set to the display width so the sheet spans the screen, while the height
        // wraps the inflated content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int windowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = windowWidth;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Receives 10 or 11, as mapped in the listener above.
     */
    public interface ImImagePhoneCallBack {
        void imageSelectType(int type);
    }
}
