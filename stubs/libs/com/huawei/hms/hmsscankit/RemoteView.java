package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.huawei.hms.ml.scan.HmsScan;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Huawei ScanKit library (not served): a camera view that keeps decoding the
 * codes inside its bounding box and reports each one. The camera and decoding are handed to the
 * served zxing-android-embedded BarcodeView (zxing). Formats are ScanKit's type flags: bit n of
 * the mask is the n-th of QR, Aztec, Data Matrix, PDF417, Code 39, Code 93, Code 128, EAN-13,
 * EAN-8, ITF, UPC-A, UPC-E, Codabar (8191 is all of them).
 */
public class RemoteView extends FrameLayout {
    private static final BarcodeFormat[] FORMAT_BITS = {
            BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODABAR};

    private final BarcodeView mBarcodeView;
    private OnResultCallback mCallback;
    private boolean mScanPaused;
    private final BarcodeCallback mDecoded = result -> {
        if (mCallback != null && result.getText() != null) {
            mCallback.onResult(new HmsScan[]{new HmsScan(result.getText())});
        }
    };

    private RemoteView(Activity activity, final Rect boundingBox, int formatMask) {
        super(activity);
        mBarcodeView = new BarcodeView(activity) {
            @Override
            protected Rect calculateFramingRect(Rect container, Rect surface) {
                Rect box = boundingBox == null ? null : new Rect(boundingBox);
                if (box == null || !box.intersect(container) || !box.intersect(surface)) {
                    return super.calculateFramingRect(container, surface);
                }
                return box;
            }
        };
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int bit = 0; bit < FORMAT_BITS.length; bit++) {
            if ((formatMask & (1 << bit)) != 0) formats.add(FORMAT_BITS[bit]);
        }
        mBarcodeView.setDecoderFactory(formats.isEmpty() ? new DefaultDecoderFactory() : new DefaultDecoderFactory(formats));
        addView(mBarcodeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        mBarcodeView.resume();
        if (!mScanPaused) mBarcodeView.decodeContinuous(mDecoded);
    }

    public void onPause() {
        mBarcodeView.pause();
    }

    public void onStop() {
    }

    public void onDestroy() {
        mBarcodeView.pause();
    }

    /** Stops reporting codes until resumeContinuouslyScan; the camera stays on. */
    public void pauseContinuouslyScan() {
        mScanPaused = true;
        mBarcodeView.stopDecoding();
    }

    public void resumeContinuouslyScan() {
        mScanPaused = false;
        mBarcodeView.decodeContinuous(mDecoded);
    }

    public static class Builder {
        private Activity mActivity;
        private Rect mBoundingBox;
        private int mFormatMask;

        public Builder setContext(Activity activity) {
            mActivity = activity;
            return this;
        }

        /** The scan area in the view's pixels; the whole preview when not set. */
        public Builder setBoundingBox(Rect boundingBox) {
            mBoundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            mFormatMask = format;
            for (int f : formats) mFormatMask |= f;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(mActivity, mBoundingBox, mFormatMask);
        }
    }
}
