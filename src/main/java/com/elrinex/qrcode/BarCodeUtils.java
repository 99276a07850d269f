/*
 * Renders a string as a QR code bitmap with ZXing. generateCode passes the code's toString text to
 * createBitmap. createBitmap encodes that text into a bit matrix, trims the surrounding white area
 * with deleteWhite, and paints set modules black and the rest white. Both generating methods
 * return null instead of a bitmap when given a null code or when encoding throws a
 * WriterException.
 */
package com.elrinex.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class BarCodeUtils {
    static Bitmap createBitmap(String url, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            MultiFormatWriter writer = new MultiFormatWriter();

            // Because of the cropping, the bitmap takes the cropped matrix size, not the requested
            // width and height.
            BitMatrix b = deleteWhite(writer.encode(url, BarcodeFormat.QR_CODE, width, height));
            int w = b.getWidth();
            int h = b.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < w; y++) {
                for (int x = 0; x < h; x++) {
                    if (b.get(x, y)) {
                        // Pixels are stored row by row at y*w+x: opaque black for a set module,
                        // opaque white otherwise.
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            Bitmap lastBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // A stride of w matches the row-by-row layout of pixels.
            lastBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return lastBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle gives the left, top, width and height of the set bits; the copy
        // below shifts by left and top so the code starts at 0,0 in the result.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    static Bitmap generateCode(DfthQRCode mDfthQRCode, int width, int height){
        Bitmap result = null;
        if (mDfthQRCode != null){
            result = createBitmap(mDfthQRCode.toString(),width,height);
        }
        return result;
    }
}
