/*
 * Declares an empty public class with no fields or methods.
 */
package com.elrinex.sdk.network;

public class ECGPieceUpload {

}
