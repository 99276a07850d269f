/*
 * Adds one fixed contact (name, home and mobile numbers, and a photo) to the device address book
 * through a single batched insert into the contacts provider. insertDefaultContacts finds the host
 * app's logo drawable by reflection and passes the fixed values to insertContacts. insertContacts
 * checks a "contacts" flag kept by DfthProperties and sets it only after a successful insert, so
 * later calls do nothing. queryContacts separately scans each contact's data rows for a matching
 * name.
 */
package com.elrinex.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ConstactManager {
    private static final String DEFAULT_NAME = "Support Hotline";
    private static final String MOBILE_NUMBER = "4000000000";
    private static final String PHOTO_NAME = "logo";
    private static final String TEL_NUMBER = "01000000000";

    private ConstactManager() {
    }

    /**
     * Returns the id of the first contact whose structured-name row has data2 (the given-name
     * column) equal to name, or -1 otherwise. mobileNumber and telNumber play no part in the
     * match, and any exception, such as a null cursor, also yields -1.
     */
    private static int queryContacts(Context context, String name, String mobileNumber, String telNumber) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            String[] projection = {"_id"};
            Cursor idCursor = contentResolver.query(uri, projection, null, null, null);
            if (idCursor.getCount() == 0) {
                return -1;
            }
            while (idCursor.moveToNext()) {
                int id = idCursor.getInt(0);
                Uri nameUri = Uri.parse(ContactsContract.Contacts.CONTENT_URI.toString() + "/" + id + "/data");
                String[] dataProjection = {"mimetype", "data2"};
                Cursor contactsCursor = contentResolver.query(nameUri, dataProjection, null, null, null);
                // If a contact has no data rows, the whole search ends with -1, so contacts after
                // it are never examined.
                if (contactsCursor.getCount() == 0) {
                    return -1;
                }
                while (contactsCursor.moveToNext()) {
                    String dataType = contactsCursor.getString(contactsCursor.getColumnIndex("mimetype"));
                    String dataContent = contactsCursor.getString(contactsCursor.getColumnIndex("data2"));
                    // Calling name.equals makes a null dataContent a plain mismatch, but a null
                    // name throws, and the catch turns that into -1.
                    if ("vnd.android.cursor.item/name".equals(dataType) && name.equals(dataContent)) {
                        return id;
                    }
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Unlike insertContacts, this rethrows reflection failures, such as a missing R$drawable class
     * or logo field, to the caller.
     */
    public static void insertDefaultContacts(Context context) throws Exception {
        try {
            // The photo is the host app's "logo" drawable, resolved by reflection on its R class.
            Class<?> clazz = Class.forName(context.getApplicationContext().getPackageName() + ".R$drawable");
            Field field = clazz.getDeclaredField("logo");
            // getInt(null) reads the static field, which holds the drawable's resource id.
            int resId = field.getInt(null);
            insertContacts(context, DEFAULT_NAME, MOBILE_NUMBER, TEL_NUMBER, resId);
        } catch (Exception e) {
            throw e;
        }
    }

    public static void insertContacts(Context context, String name, String mobileNumber, String telNumber, int drawableId) {
        try {
            DfthProperties dfthProperties = new DfthProperties(context);
            // The flag is written only after applyBatch returns, so a failed insert leaves it at
            // -1 and the next call tries again. Once it holds 1, every later call returns here.
            int exists = dfthProperties.get("contacts", -1);
            if (exists != -1) {
                return;
            }
            ContentResolver contentResolver = context.getContentResolver();
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // This raw-contact insert must stay at index 0, because each data row below takes
            // raw_contact_id from back reference 0. The null account_name makes it a local
            // contact.
            operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_name", null).build());
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data2", name).build());
            // The phone types are home and mobile, so telNumber and mobileNumber land under those
            // labels.
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data2", ContactsContract.CommonDataKinds.Phone.TYPE_HOME).withValue("data1", telNumber).build());
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).withValue("data1", mobileNumber).build());
            // If drawableId cannot be decoded, the bitmap is null and compress throws. The
            // exception is caught before applyBatch runs, so nothing is inserted and the flag
            // stays unset.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", bitmapByte).build());
            // All five inserts go in one batch to the contacts authority, so they are submitted
            // together rather than one by one.
            contentResolver.applyBatch("com.android.contacts", operations);
            dfthProperties.put("contacts", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
