/*
 * Builds the dialogs used around printing. One is a form that collects name, gender and age,
 * validates them and sends the rendered bitmap to the Bluetooth service. Another is a
 * single-choice picker the form uses for gender. The last is a spinner, which cannot be cancelled,
 * shown while connecting. Gender is accepted only when its text exactly matches an entry of the
 * print_gender array, which which() checks by linear search.
 */
package com.elrinex.lib.print;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PrintDialogUtils {

    /**
     * Shows the info form at full screen width. Nothing is printed until confirm passes
     * validation. Then the interface renders a bitmap from the entered text, the service prints
     * it, and the dialog closes.
     */
    public static void showPrintInfoDialog(final Context context, final PrintImageInterface printImageInterface, final BtService service) {
        final Dialog dialog = new Dialog(context, R.style.dfth_print_custom_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.print_info_dialog, null);
        final EditText name = (EditText) view.findViewById(R.id.print_info_name);
        final TextView gender = (TextView) view.findViewById(R.id.print_info_gender);
        final EditText age = (EditText) view.findViewById(R.id.print_info_age);
        TextView confirm = (TextView) view.findViewById(R.id.print_info_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInfoValid(context, name, gender, age)) {
                    Bitmap image = printImageInterface.getBitmap(false, name.getText().toString(), gender.getText().toString(), age.getText().toString());
                    service.printImage(image);
                    dialog.dismiss();
                }
            }
        });

        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] genders = context.getResources().getStringArray(R.array.print_gender);
                // When the field's text matches no array entry, which returns -1 and the clamp
                // makes the picker preselect the first entry. Otherwise the current choice stays
                // checked.
                int checked = which(gender.getText().toString(), genders);
                checked = checked <= 0 ? 0 : checked;
                showChoiceDialog(context, checked, R.string.select_gender, genders, new ChoiceDialogListener() {
                    @Override
                    public void onWhichClick(int which, String text) {
                        gender.setText(text);
                    }
                });
            }
        });
        int width = PrintUtils.getScreenWidth(context);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }


    /**
     * Checks name, then gender, then age, and stops at the first failure with a long toast for
     * that field. For age, "" fails as empty and "0" or "-3" fail as not positive. "12a" or
     * "99999999999" (past int range) throw inside parseInt and fail as invalid.
     */
    private static boolean checkInfoValid(Context context, EditText name, TextView gender, EditText age) {
        if (TextUtils.isEmpty(name.getText().toString())) {
            toast(context, R.string.print_info_name);
            return false;
        }
        if (which(gender.getText().toString(), context.getResources().getStringArray(R.array.print_gender)) == -1) {
            toast(context, R.string.print_info_gender);
            return false;
        }
        String ageStr = age.getText().toString();
        if (TextUtils.isEmpty(ageStr)) {
            toast(context, R.string.print_info_age);
            return false;
        }
        try {
            if (Integer.parseInt(ageStr) <= 0) {
                toast(context, R.string.print_info_age_zero);
                return false;
            }
        } catch (Exception e) {
            toast(context, R.string.print_info_age_invalid);
            return false;
        }
        return true;
    }


    private static void toast(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
    }


    /**
     * 单选对话框
     */
    public static void showChoiceDialog(Context context, int checked, int message, final String[] items, final ChoiceDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(message);
        // The checked index preselects a row. Tapping any row closes the dialog first, then
        // reports both the index and its text from items.
        builder.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onWhichClick(which, items[which]);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 选择对话框
     */
    public interface ChoiceDialogListener {
        void onWhichClick(int which, String text);
    }

    /**
     * Returns the index of the first element equal to value, case-sensitive, or -1 when none
     * match; a null value never matches.
     */
    private static int which(String value, String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Creates, shows and returns a loading dialog that cannot be closed by back or by an outside
     * touch, so the caller must dismiss the returned instance. Its width is half the screen. The
     * print_progress animation runs on the image holding the dot-ring drawable.
     */
    public static Dialog openConnectPrintDialog(Context context) {
        // 自定义Dialog
        final Dialog dialog = new Dialog(context, R.style.dfth_print_custom_dialog_style);
        Animation rotateAn = AnimationUtils.loadAnimation(context, R.anim.print_progress);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.print_progress_layout, null);
        final ImageView progressImg = (ImageView) dialogView.findViewById(R.id.progress_id);
        TextView textView = (TextView) dialogView.findViewById(R.id.progress_text);
        textView.setText(R.string.print_connecting);
        progressImg.setBackgroundDrawable(new DfthProgressBarDrawable());
        progressImg.startAnimation(rotateAn);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
        lp.width = (int) (PrintUtils.getScreenWidth(context) / 2f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(dialogView, lp);
        dialog.show();
        return dialog;
    }
}
