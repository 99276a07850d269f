/*
 * Listener for three per-item adapter actions: click, PDF display and upload.
 */
package com.cyberix.dfth_threeinone.listener;

public interface AdapterItemOnclickListener {
    void itemOnClick();

    void pdfShow();

    void uploadClick();
}
