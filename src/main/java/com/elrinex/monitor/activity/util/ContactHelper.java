/*
 * Two preference flags record whether the user has been reminded and whether a contact insert
 * succeeded; callers read them to decide whether to ask again. checkPermission either confirms
 * both contact permissions or starts the system request. In the second case the caller must wait
 * for the permission result under REQUEST_CODE before calling addContact. addContact writes one
 * raw contact, with a name row and a work phone row, in a single batch.
 */
package com.elrinex.monitor.activity.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Adds the service hotline to the phone's contacts, so its calls are recognised. The user is
 * asked once (recordRemind); the contacts permission is asked with request code 1025, whose answer
 * MainActivity hands back to the home page.
 */
public class ContactHelper {

    public static final int REQUEST_CODE = 1025;
    private static final String FILE_NAME = "sp_service_info";
    private static final String KEY_HAS_INSERT = "has_service_contact_insert";
    private static final String KEY_HAS_REMIND = "has_service_contact_remind";

    /**
     * 客服联系人是否已添加
     */
    public static boolean checkIsInsert() {
        return SharedPreferenceUtil.getBoolean(FILE_NAME, KEY_HAS_INSERT);
    }

    /**
     * 是否已提示过
     */
    public static boolean checkIsRemind() {
        return SharedPreferenceUtil.getBoolean(FILE_NAME, KEY_HAS_REMIND);
    }

    public static void recordRemind() {
        // Only the remind flag is set here; nothing in this class clears it.
        SharedPreferenceUtil.save(FILE_NAME, KEY_HAS_REMIND, true);
    }

    /**
     * @return true when the contacts permissions are held; otherwise they are requested
     */
    public static boolean checkPermission(Activity activity) {
        // Both READ and WRITE must be granted. If either is missing, both are requested together
        // and false returns at once, before the user answers.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, REQUEST_CODE);
        return false;
    }

    /**
     * Adds one contact with the name and phone.
     */
    public static void addContact(ContentResolver resolver, String name, String phone) {
        // A null or empty phone returns without writing anything and leaves the insert flag unset.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Null account type and name make this a local device contact, not tied to any synced
        // account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // Back reference 0 fills RAW_CONTACT_ID with the id produced by the first operation, so
        // both data rows attach to the raw contact created in the same batch.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .build());
        // The inserted flag is saved only after applyBatch returns. Any exception is logged and
        // leaves the flag unchanged, so a later call can try again.
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            SharedPreferenceUtil.save(FILE_NAME, KEY_HAS_INSERT, true);
        } catch (Exception e) {
            LogUtils.e("addContact - " + e);
        }
    }
}
