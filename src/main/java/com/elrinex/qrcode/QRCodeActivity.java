/*
 * Full-screen scanner that reports one scanned code, or a cancel, to the callback held by
 * QRCodeProxy's manager and then closes. A zxing-android-embedded CaptureManager is set up in
 * onCreate from the launching intent and receives the activity's lifecycle calls; the barcode view
 * decodes continuously and hands results to barcodeResult. The flash button toggles the torch and
 * its label, and both the close button and the back key send CANCEL with a null code before
 * finishing.
 */
package com.elrinex.qrcode;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class QRCodeActivity extends AppCompatActivity implements View.OnClickListener, BarcodeCallback{

    private CaptureManager capture;

    private DecoratedBarcodeView barcodeScannerView;

    private ImageView qrcodeClose;

    private View cameraFlash;
    private TextView cameraStatus;

    private BeepManager beepManager;
    /**
     * Guards barcodeResult so continuous decoding cannot deliver a second result while the first
     * is being handled.
     */
    private final Object mLock = new Object();
    /**
     * Starts false, so the first tap on the flash button turns the torch on.
     */
    private boolean mTorchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_layout);

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding as configured from the intent; decodeContinuous below then registers
        // this activity as the callback for decoded results.
        capture.decode();

        barcodeScannerView.decodeContinuous(this);

        cameraStatus = findViewById(R.id.camera_flash_status);
        cameraFlash = findViewById(R.id.camera_flash);
        cameraFlash.setOnClickListener(this);
        qrcodeClose = findViewById(R.id.qrcode_close);
        qrcodeClose.setOnClickListener(this);

        // Both beep and vibration are on; barcodeResult plays them once per delivered scan.
        beepManager = new BeepManager(this);
        beepManager.setVibrateEnabled(true);
        beepManager.setBeepEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CaptureManager needs each lifecycle call forwarded; here and in the methods below, the
        // scanner is resumed, paused, torn down and saved along with the activity.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends CANCEL, finishes and consumes the key; any other key goes to the barcode view
        // first, then to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 关闭
            if (QRCodeProxy.getManager().mCallBack != null) {
                QRCodeProxy.getManager().mCallBack.onResult(QRCodeResultCode.CANCEL, null);
            }

            finish();
            return true;
        }

        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_flash) {
            // The label shows what the next tap will do: "close" while the torch is on, "open"
            // while it is off.
            if (mTorchOn) {
                // 关闭闪光灯
                cameraStatus.setText(R.string.camera_open_flash);
                cameraFlash.setBackgroundResource(R.drawable.camera_flash_back_n);
                barcodeScannerView.setTorchOff();
                mTorchOn = false;
            } else {
                // 打开闪光灯
                cameraStatus.setText(R.string.camera_close_flash);
                cameraFlash.setBackgroundResource(R.drawable.camera_flash_back_p);
                barcodeScannerView.setTorchOn();
                mTorchOn = true;
            }
        } else if (id == R.id.qrcode_close) {
            // 关闭
            if (QRCodeProxy.getManager().mCallBack != null) {
                QRCodeProxy.getManager().mCallBack.onResult(QRCodeResultCode.CANCEL, null);
            }

            finish();
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // First result wins: beepManager is nulled after delivery, so results arriving before the
        // activity is gone skip the beep, callback and finish.
        synchronized (mLock) {
            if (beepManager != null) {
                beepManager.playBeepSoundAndVibrate();
                String code = result.getText();
                if (QRCodeProxy.getManager().mCallBack != null) {
                    QRCodeProxy.getManager().mCallBack.onResult(QRCodeResultCode.SUCCESS, code);
                }

                finish();
                beepManager = null;
            }
        }
    }

    /**
     * Intermediate candidate points are ignored.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
}
