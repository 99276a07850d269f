/*
 * Declares one callback that builds a Bitmap from a side flag and patient details.
 */
package com.elrinex.lib.print;

import android.graphics.Bitmap;

/**
 * 提供打印计算的bitmap
 */
public interface PrintImageInterface {
	Bitmap getBitmap(boolean rightSide, String patientName, String patientGender, String patientAge);
}
