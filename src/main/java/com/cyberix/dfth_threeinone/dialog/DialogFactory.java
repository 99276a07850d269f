/*
 * Builds the app's dialogs on one custom style; most go through getTipDialog, which puts a message
 * over a confirm button and an optional cancel button and runs a Runnable after confirm. The
 * callers' actions are passed in as lambdas: permission requests with this class's request codes,
 * deletion through DeleteListener, a friend request invoked on the activity by name, and pulling a
 * finished plan off a blood-pressure device. The privacy, loading, free-service and tip dialogs
 * are returned unshown, while the sync dialog and the open…PerDialog helpers show themselves.
 */
package com.cyberix.dfth_threeinone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.utils.BpDeviceUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.LoadingDialog;
import com.elrinex.monitor.activity.view.widget.home.HomeEcgMeasureCard;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.device.DfthBpDevice;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.permission.DfthPermissionManager;

/**
 * The app's small dialogs: privacy consent, loading, confirmations and permission explanations.
 */
public class DialogFactory {

    /**
     * Request codes handed to DfthPermissionManager, so the activity's permission result can tell
     * which request it answers.
     */
    public static final int REQUEST_STORAGE = 100;
    public static final int REQUEST_CONTACTS = 0x102;
    public static final int REQUEST_BLUE = 0x103;

    /**
     * Privacy consent. Agree stores privacy_statement and dismisses (the caller's dismiss listener goes on);
     * disagree shows a second notice, whose cancel closes the app without dismissing through the listener.
     */
    public static Dialog getPrivacyDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.custom_dialog_style);
        dialog.setContentView(R.layout.dialog_privacy);
        // Not cancelable: back or an outside tap cannot close it, so one of its buttons must.
        dialog.setCancelable(false);
        View first = dialog.findViewById(R.id.dialog_privacy_first);
        View second = dialog.findViewById(R.id.dialog_privacy_second);
        dialog.findViewById(R.id.dialog_privacy_agree).setOnClickListener(v -> {
            PreferenceHandle.putBoolean("privacy_statement", true);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.dialog_privacy_unagree).setOnClickListener(v -> {
            // Disagree swaps the first panel for the second; confirm on the second swaps back, so
            // the user can still agree.
            first.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);
        });
        dialog.findViewById(R.id.dialog_privacy_confirm).setOnClickListener(v -> {
            second.setVisibility(View.GONE);
            first.setVisibility(View.VISIBLE);
        });
        dialog.findViewById(R.id.dialog_privacy_cancel).setOnClickListener(v -> {
            // Clearing the listener first means the caller's dismiss handling does not run when
            // the user refuses; the activity is finished instead.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            activity.finish();
        });
        return dialog;
    }

    public static Dialog getLoadingDialog(Context context, String title, String msg) {
        // Overriding show() makes a plain show() call use the given title, so BaseActivity can
        // treat this like any Dialog.
        return new LoadingDialog(context) {
            @Override
            public void show() {
                show(title);
            }
        };
    }

    public static Dialog getFreeServiceDialog(Activity activity) {
        return getTipDialog(activity, activity.getString(R.string.free_service_get_success_des), false, null);
    }

    /** Confirms a friend request; confirm sends it through the asking screen's sendApply(). */
    public static Dialog getApplyFriedDialog(Activity activity) {
        return getTipDialog(activity, activity.getString(R.string.apply_friend_dialog), true, () -> {
            try {
                // by name: the asking screen (the older add-friends page) is not needed to build the factory
                activity.getClass().getMethod("sendApply").invoke(activity);
            } catch (ReflectiveOperationException e) {
                // A missing public no-argument sendApply, or an exception thrown inside it,
                // becomes an IllegalStateException.
                throw new IllegalStateException(e);
            }
        });
    }

    public static Dialog getDeleteDialog(Activity activity, int position, DeleteListener listener) {
        // The int position is boxed to match DeleteListener.delete(Object) and handed back
        // unchanged.
        return getTipDialog(activity, activity.getString(R.string.delete_ecg_dialog), true, () -> listener.delete(position));
    }

    /** 1: the phone's plan is not on the device; 2: the device runs a plan; 3: the two plans differ. */
    public static Dialog getPlanDialog(Activity activity, int type) {
        // Any type other than 1 or 2 falls to the plans-differ message.
        int msg = type == 1 ? R.string.bp_plan_exist_phone : type == 2 ? R.string.bp_plan_exist_device : R.string.bp_plan_not_same;
        return getTipDialog(activity, activity.getString(msg), false, null);
    }

    /** The device holds a finished plan the phone lacks: confirm keeps it as this user's finished plan and takes its results. */
    public static Dialog getFinishedPlanDialog(Activity activity, DfthBpDevice device) {
        return getTipDialog(activity, activity.getString(R.string.bp_plan_finish_exist_device), true, () ->
                device.queryPlanStatus().asyncExecute(result -> {
                    BpPlan plan = result.getReturnData();
                    if (plan != null) {
                        plan.setUserId(UserUtil.getMID());
                        plan.setStatus(3);
                        DfthSDKManager.getManager().getDatabase().saveBPPlan(plan);
                        // The plan is saved to the database before its results are fetched from
                        // the device.
                        BpDeviceUtils.getBpPlanDatas(device, plan);
                    }
                }));
    }

    public static Dialog getStopLongMeasureDialog(Activity activity, HomeEcgMeasureCard card) {
        return getTipDialog(activity, activity.getString(R.string.stop_single_long_measure), true,
                () -> card.stopDevice(card.getECGDevice(), true));
    }

    /** Shows itself. USB sync is offered only when a recorder is attached by USB (otg). */
    public static Dialog getSyncDataDialog(Activity activity, boolean otg, DialogSyncListener listener) {
        Dialog dialog = new Dialog(activity, R.style.custom_dialog_style);
        dialog.setContentView(R.layout.dialog_sync_data);
        dialog.setCancelable(false);
        View otgBtn = dialog.findViewById(R.id.dialog_sync_otg_tv);
        // Without a USB recorder, only Bluetooth sync and cancel are offered.
        otgBtn.setVisibility(otg ? View.VISIBLE : View.GONE);
        otgBtn.setOnClickListener(v -> {
            // Each button dismisses before calling the listener, so the listener is free to show
            // another dialog.
            dialog.dismiss();
            listener.syncOTGClick();
        });
        dialog.findViewById(R.id.dialog_sync_ble_tv).setOnClickListener(v -> {
            dialog.dismiss();
            listener.syncBLEClick();
        });
        dialog.findViewById(R.id.dialog_sync_cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
            listener.syncCancle();
        });
        dialog.show();
        return dialog;
    }

    public static void openStoragePerDialog(Activity activity) {
        openStoragePerDialog(activity, activity.getString(R.string.dialog_storage_per));
    }

    public static void openStoragePerDialog(Activity activity, String msg) {
        // Confirm asks for the storage permission with REQUEST_STORAGE; cancel closes without
        // asking.
        getTipDialog(activity, msg, true, () -> DfthPermissionManager.assertStoragePermission(activity, REQUEST_STORAGE)).show();
    }

    public static void openContactsPerDialog(Activity activity) {
        getTipDialog(activity, activity.getString(R.string.dialog_contact_per), true,
                () -> DfthPermissionManager.assertContactsPermission(activity, REQUEST_CONTACTS)).show();
    }

    public static void openBluePerDialog(Activity activity) {
        getTipDialog(activity, activity.getString(R.string.dialog_location_tops), true,
                () -> DfthPermissionManager.assertBluePermission(activity, REQUEST_BLUE)).show();
    }

    /** A message with confirm (runs onConfirm, if any) and, when asked, cancel. */
    private static Dialog getTipDialog(Activity activity, String msg, boolean showCancel, Runnable onConfirm) {
        Dialog dialog = new Dialog(activity, R.style.custom_dialog_style);
        // The dialog stays cancelable by default, so back closes it like cancel, without running
        // onConfirm.
        dialog.setContentView(R.layout.dialog_single_tip);
        ((TextView) dialog.findViewById(R.id.dialog_single_tip_tv)).setText(msg);
        View cancel = dialog.findViewById(R.id.dialog_single_tip_cancel_tv);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialog_single_tip_confirm_tv).setOnClickListener(v -> {
            // Dismissing before onConfirm lets the action open another dialog or finish the
            // activity.
            dialog.dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        return dialog;
    }

    public interface DeleteListener {
        void delete(Object position);
    }

    public interface DialogSyncListener {
        void syncOTGClick();

        void syncBLEClick();

        void syncCancle();
    }
}
