/*
 * A serializable run of missing packages: its first package id and its count.
 */
package com.elrinex.sdk.file.ecg;

import java.io.Serializable;

public class ECGYSStorePoint implements Serializable {
  public int startPackageId;
  public int pointSize;
}
