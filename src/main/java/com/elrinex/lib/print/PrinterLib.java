/*
 * Turns Android bitmaps into byte streams for a printer, and also provides grayscale and
 * black-and-white helpers. getBitmapData takes per-pixel dark/light flags from encodeYUV420SP,
 * packs them eight to a byte and frames each row with a four-byte header. bitmap2PrinterBytes
 * reads pixels directly and frames its rows differently. addRastBitImage wraps data from GpUtils
 * in a GS v 0 raster command. convertToBlackWhite and binarization return int arrays, not printer
 * bytes, and all methods are static with no shared fields.
 */
package com.elrinex.lib.print;

import android.graphics.Bitmap;

public class PrinterLib {

	public static byte[] getBitmapData(Bitmap bitmap) {

		if (bitmap == null)
			return null;
		int width1 = bitmap.getWidth();
		int height1 = bitmap.getHeight();
		final int pixSize = width1 * height1;
		int[] pixels = new int[pixSize];
		bitmap.getPixels(pixels, 0, width1, 0, 0, width1, height1);
		// The bitmap is recycled here, so callers must not use it after this call.
		bitmap.recycle();

		byte[] data = encodeYUV420SP(pixels, width1, height1);
		byte[] bitData = new byte[(pixSize + 7) / 8];
		int curApixel = 7;
		int curIdx = 0;
		byte curA = 0;
		for (int i = 0; i < pixSize; i++) {
			// data holds 1 for dark and 0 for light; shifting by curApixel places the first pixel
			// of each group in bit 7, so eight pixels fill a byte most significant bit first.
			byte curbit = (byte) (data[i] << curApixel);
			curA += curbit;
			curApixel--;
			if (curApixel < 0) {
				curApixel = 7;
			}
			// Pixels are counted across the whole image, not per row, so rows line up with
			// lineBytes only when the width is a multiple of 8.
			if (i % 8 == 7) {
				bitData[curIdx++] = curA;
				curA = 0;
			}
		}
		// When the pixel count is not a multiple of 8, the partial last byte is stored with its
		// unused low bits left zero.
		if (curApixel != 7) {
			bitData[curIdx] = curA;
		}
		// number of blank rows appended after the image
		int padRows = 24 - height1 % 24;
		// Example: height 50 gives 50 % 24 = 2 and 22 pad rows, for 72 in total; a height already
		// divisible by 24 still gets 24 extra rows.
		int lineBytes = width1 / 8;
		byte[] dotdata = new byte[padRows * lineBytes];
		byte[] dataAll = new byte[bitData.length + dotdata.length];
		System.arraycopy(bitData, 0, dataAll, 0, bitData.length);
		System.arraycopy(dotdata, 0, dataAll, bitData.length, dotdata.length);
		height1 += padRows;
		// Each output row is the header 0x1F 0x10 lineBytes 0 followed by lineBytes of bits; width
		// 384 gives 48 data bytes and 52 bytes per row.
		byte[] dataAllAdd = new byte[(lineBytes + 4) * height1];
		data = new byte[] { 0x1F, 0x10, (byte) lineBytes, 0 };
		for (int i = 0; i < height1; i++) {
			System.arraycopy(data, 0, dataAllAdd, i * (lineBytes + 4), 4);
			System.arraycopy(dataAll, i * lineBytes, dataAllAdd, i
					* (lineBytes + 4) + 4, lineBytes);
		}
		return dataAllAdd;
	}

	public static byte[] encodeYUV420SP(int[] argb, int width, int height) {
		final int frameSize = width * height;
		byte[] mData = new byte[frameSize];
		int[] U, V;
		U = new int[frameSize];
		V = new int[frameSize];
		final int uvwidth = width / 2;

		int y;
		int index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				// Integer BT.601-style luma that ignores alpha and always falls in 16..235; values
				// 16..127 become 1 (dark) below.
				y = ((66 * ((argb[index] & 0x00FF0000) >> 16) + 129
						* ((argb[index] & 0x0000FF00) >> 8) + 25 * (argb[index] & 0x000000FF) + 128) >> 8) + 16;

				if (y < 0)
					y = 0;
				else if (y > 255)
					y = 255;
				index++;
				// values of 128 and above wrap to a negative byte and become 0
				mData[index - 1] = (byte) y > 0 ? (byte) 1 : (byte) 0;
			}
		}
		return mData;
	}

	public static int[] convertToBlackWhite(Bitmap bmp) {
		int width = bmp.getWidth(); // 获取位图的宽
		int height = bmp.getHeight(); // 获取位图的高
		int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组

		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		int alpha = 0xFF << 24;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int grey = pixels[width * i + j];

				int red = ((grey & 0x00FF0000) >> 16);
				int green = ((grey & 0x0000FF00) >> 8);
				int blue = (grey & 0x000000FF);

				// Weighted luminance, truncated; for example, pure red 255 gives 76. The grey
				// value fills all three channels at full opacity, and the bitmap itself is left
				// unchanged.
				grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
				grey = alpha | (grey << 16) | (grey << 8) | grey;
				pixels[width * i + j] = grey;
			}
		}
		return pixels;
	}

	public static byte[] bitmap2PrinterBytes(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int k = 0;

		// Width is cut down to a multiple of 8, dropping up to 7 rightmost columns; for example,
		// 390 becomes 384, giving k = 48 bytes per row and k + 4 bytes per framed row.
		width = width / 8 * 8;
		k = width / 8;
		byte[] result = new byte[(k + 4) * height];
		byte[] k1 = new byte[k];
		int[] bit = new int[8];
		System.out
				.println("+++++++++++++++ Total Bytes: " + (k + 4) * height);
		int bitCount = 0;
		for (int i = 0; i < height; i++) {
			for (int i2 = 0; i2 < k; i2++) {
				for (int i1 = 0; i1 < 8; i1++) {
					// Only a pixel equal to -1 (opaque white 0xFFFFFFFF) is blank; any other
					// colour, including translucent white, prints as a dot.
					if (bitmap.getPixel(i2 * 8 + i1, i) == -1) {
						bit[i1] = 0;
					} else {
						bit[i1] = 1;
					}
				}

				k1[i2] = (byte) (bit[0] * 128 + bit[1] * 64 + bit[2] * 32
						+ bit[3] * 16 + bit[4] * 8 + bit[5] * 4 + bit[6] * 2 + bit[7]);

			}

			// Each row: 0x16, byte count, row data, 0x15, 1
			if (i != 0) {
				result[bitCount++] = 0x16;
				result[bitCount++] = (byte) k;

				for (int c = 0; c < k; c++, bitCount++) {
					result[bitCount] = (byte) k1[c];

				}

			} else {
				result[bitCount++] = 0x16;
				result[bitCount++] = (byte) k;
				for (int c = 0; c < k; c++, bitCount++) {

					result[bitCount] = (byte) k1[c];

				}

			}
			result[bitCount++] = 0x15;
			result[bitCount++] = 1;
		}
		return result;
	}

	public static int[] binarization(Bitmap bitmap) {
		int height;
		int width;
		int[][] piex;
		int pos;
		int pos1;
		int[] pixels;
		// 获取图片的宽和高
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		piex = new int[width][height];
		// 获取每个像素点的RGB值，并计算灰度值
		pixels = new int[height * width];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// 计算整幅图片的灰度平均值
		int sum = 0;
		int curPixels;
		for (int w = 0; w < width; w++) {
			for (int h = 0; h < height; h++) {
				pos = h * width + w;
				int r = (pixels[pos] >> 16) & 0xff;
				int g = (pixels[pos] >> 8) & 0xff;
				int b = pixels[pos] & 0xff;
				curPixels = (int) (0.3 * r + 0.59 * g + 0.11 * b);
				// 退化为256级灰度图
				piex[w][h] = (curPixels << 16) + (curPixels << 8) + curPixels;
				sum = sum + curPixels;

			}
		}
		// Integer mean grey level of the whole image.
		int averPixel = (int) (sum / (width * height));
		// 统计此灰度平均值以下和以上的平均灰度值，fre1_ent为灰度平均值以下的像素的平均灰度值，
		// fre2_ent为灰度平均值以上的像素的平均灰度值；sum1_clu，sum2_clu为以灰度平均值为界
		// 下面和上面灰度的像素个数
		int sum1_pix = 0;
		int sum3_clu = 0;
		int sum2_clu = 0;
		int sum2_ent = 0;
		int sum1_ent = 0;
		int sum1_clu = 0;
		int fre2_ent = 0;
		int fre1_ent = 0;
		for (int w = 0; w < width; w++) {
			for (int h = 0; h < height; h++) {
				if ((piex[w][h] & 0xff) < averPixel) {
					sum1_pix += piex[w][h] & 0xff;
					sum1_clu++;
				} else {
					sum3_clu += piex[w][h] & 0xff;
					sum2_clu++;
				}
			}
		}
		// When no pixel is below the average, as in a uniform image, the lower mean falls back to
		// the average; the upper group is never empty because the brightest pixel is not below the
		// mean.
		fre1_ent = sum1_clu == 0 ? averPixel : (int) (sum1_pix / sum1_clu);
		fre2_ent = (int) (sum3_clu / sum2_clu);
		// 扫描灰度值从fre1_ent到fre2_ent，依次将每个灰度值作为界限将图片的像素分为两组
		// 若灰度值不大于它的像素的个数为sum2_fra，灰度平均值为sum1_ent
		float[] ostu_cru;
		int sum2_fra;
		int sum3_fra;
		int mean_sum2;
		int mean_sum3;
		ostu_cru = new float[fre2_ent - fre1_ent + 1];
		int j = 0;
		// Each candidate t splits pixels into grey <= t and > t and scores the sum of each group's
		// share times its mean's squared distance from the average, an Otsu-style between-class
		// variance; the lower group is never empty because t starts at fre1_ent.
		for (int ostu = fre1_ent; ostu < fre2_ent + 1; ostu++) {
			sum2_fra = 0;
			sum3_fra = 0;
			mean_sum2 = 0;
			mean_sum3 = 0;

			for (int w = 0; w < width; w++) {
				for (int h = 0; h < height; h++) {
					if ((piex[w][h] & 0xff) < ostu + 1) {
						mean_sum2 += piex[w][h] & 0xff;
						sum2_fra++;
					} else {
						mean_sum3 += piex[w][h] & 0xff;
						sum3_fra++;
					}
				}
			}
			sum1_ent = (int) (mean_sum2 / sum2_fra);
			sum2_ent = sum3_fra == 0 ? 0 : (int) (mean_sum3 / sum3_fra);
			ostu_cru[j] = (sum2_fra / (float) (width * height))
					* (sum1_ent - averPixel) * (sum1_ent - averPixel) + (sum3_fra / (float) (width * height))
					* (sum2_ent - averPixel) * (sum2_ent - averPixel);
			j++;
		}
		int ostuPixel = 0;
		float maxSum = ostu_cru[0];
		// On ties the first highest score wins, and its index is offset by fre1_ent to give the
		// threshold grey level.
		for (int i = 0; i < ostu_cru.length; i++) {
			if (maxSum < ostu_cru[i]) {
				maxSum = ostu_cru[i];
				ostuPixel = i;
			}
		}
		ostuPixel = ostuPixel + fre1_ent;
		for (int lhS = 0; lhS < width; lhS++) {
			for (int w1 = 0; w1 < height; w1++) {
				pos1 = w1 * width + lhS;
				// The pixels array is reused, in row-major order: 0 below the threshold, 1
				// otherwise.
				if ((piex[lhS][w1] & 0xff) < ostuPixel) {
					pixels[pos1] = 0;
				} else {
					pixels[pos1] = 1;
				}
			}
		}

		return pixels;
	}

	public static byte[] addRastBitImage(Bitmap image, int nWidth,
			int nMode) {

		if (image != null) {
			// Example: nWidth 380 on a 600x400 image gives 384 and a height of 384*400/600 = 256.
			int nLinesize = (nWidth + 7) / 8 * 8;
			int nHeight = nLinesize * image.getHeight() / image.getWidth();
			Bitmap rszImage = GpUtils.resizeImage(GpUtils.toGrayscale(image),
					nLinesize, nHeight);
			byte[] data = GpUtils.bitmapToBWPix(rszImage);

			byte[] escCmd = GpUtils.pixToEscRastBitImageCmd(data);

			byte[] result = new byte[escCmd.length + 8];
			// The header height is recomputed from data.length at nLinesize entries per row.
			nHeight = (data.length / nLinesize);
			nMode &= 0x01;
			// Bytes 29 118 48 are the ESC/POS GS v 0 raster command, followed by the mode masked
			// to bit 0, then width in bytes and height in rows as little-endian pairs.
			result[0] = 29;
			result[1] = 118;
			result[2] = 48;
			result[3] = (byte) (nMode);

			result[4] = (byte) ((nLinesize / 8) % 256);
			result[5] = (byte) ((nLinesize / 8) / 256);

			result[6] = (byte) ((nHeight) % 256);
			result[7] = (byte) ((nHeight) / 256);

			for (int i = 0; i < escCmd.length; i++) {
				result[8 + i] = escCmd[i];
			}
			System.out.print(true);
			return result;
		} else {
			// A null image yields a single line-feed byte.
			byte[] bytes = new byte[1];
			bytes[0] = 0xA;
			return bytes;
		}
	}

}
