/*
 * Converts text and bitmaps into byte arrays for a printer. Text becomes GBK bytes or byte-swapped
 * UTF-16, and images become 1-bit raster blocks. The bitmap path reads pixels, thresholds each
 * pixel's luma to 0 or 1, packs 8 pixels per byte, then splits the rows into 24-row blocks, each
 * with its own header. The image methods recycle the bitmap passed in, so callers must not reuse
 * it.
 */
package com.elrinex.sdk.Others.Utils.Printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.elrinex.watch.Logger.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PrinterUtils {

	public static int mImageWidth = 70;
	public static byte mPrintState;
	public static boolean isGetState;
	public static boolean isFUll = false;
	
	public byte[] getText(String msg)
	{
		byte[] returnText = null;
		try {
			// GBK gives one byte for ASCII and two for Chinese characters; if the charset is
			// unsupported, the platform default encoding is used instead.
			returnText = msg.getBytes("GBK");		
		} catch (UnsupportedEncodingException e) {
			returnText = msg.getBytes();
		}
		
		return  returnText;
	}
	
	public byte[] getImage(Bitmap print) {
		int width = print.getWidth();
		int height = print.getHeight();
	
		byte[] st = PrinterLib.getBitmapData(print);	
		// The caller's bitmap is recycled here and cannot be drawn or read afterwards.
		print.recycle();	
		return st;
	}
	
	public byte[] getTextUnicode(String text)
	{
		return string2Unicode(text);
	}
	
	private static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		int oWidth = bitmap.getWidth();
		int oHeight = bitmap.getHeight();
		Bitmap tempBitmap;
		// Wider images are only ever shrunk, by the same factor on both axes. For example, 768
		// wide with w 384 gives 0.5 and halves the height too.
		if ( oWidth > w ) {
			float scaleRatio = (float) w / oWidth;		//计算缩放系数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleRatio, scaleRatio);	//设置图像的缩放系数（对应x,y方向）
			//生成缩放后的图像
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, oWidth, oHeight, matrix, true);
		} else {	
			 //底部留白
		    tempBitmap = Bitmap.createBitmap(w, oHeight+24, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(tempBitmap);
			Paint paint = new Paint();
			canvas.drawColor(Color.WHITE);
			// Narrower images are centred on a canvas 24 rows taller than the image. For example,
			// w 384 and oWidth 200 draw at x 92.
			canvas.drawBitmap(bitmap, (w - oWidth) / 2, 0, paint);
			bitmap = tempBitmap;
		}
		return bitmap;
	}
	
	private static byte[] string2Unicode(String string) {
		byte[] b = null;
		try {
			StringBuffer unicode = new StringBuffer("");
			// Java's "unicode" charset writes a two-byte byte-order mark first, which the copy
			// skips by starting at index 2.
			b = string.getBytes("unicode");
			byte arr[] = new byte[b.length - 2];  //去掉前面的ff fe两个字符
			int j = 0;
			for(int i = 2; i < b.length - 1; i = i + 2)
			{
				// Each pair is reversed so the low byte comes first. For example, 'A' as 00 41
				// becomes 41 00.
				arr[j] = (byte)(b[i + 1] & 0x000000ff);   //按双字节的高低位交换
				arr[j + 1] = (byte)(b[i] & 0x000000ff);
				j = j + 2;
			}
			return arr;
		} catch (Exception e) {
			
			// Any failure on the UTF-16 path falls back to GBK; if that also fails, the error is
			// logged and null is returned.
			try {
				return string.getBytes("GBK");
			} catch (UnsupportedEncodingException e1) {
				Logger.e(e1, null);
			}
		}
		return null;
	}

	private byte[] StartBmpToPrintCode(Bitmap bmp) {
		if (bmp != null) {
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			int[] pixels = new int[width * height];
			bmp.getPixels(pixels, 0, width, 0, 0, width, height);
			bmp.recycle();
			// 末尾块的行数
			int bm_height = height % 24;
			byte[] returnByte = null;
			
			// Each byte carries 8 pixels. The header stores this row width in a single byte with a
			// zero high byte, so it must stay at or below 255 bytes (2040 pixels).
			int bm_width = width /8;
			// Counts full 24-row bands. The leftover rows go in one final block of bm_height rows,
			// which is 0 when height is already a multiple of 24; e.g. height 50 gives 2 bands
			// and bm_height 2.
			int bm_height_total = height / 24;
			
			
			byte []des = new byte[width * height];
			encodeYUV420SP(des, pixels, width, height);
			byte []src_data = new byte[width * height / 8];		// src_data 存放压缩后的图片数据
			
			// Bits are packed most significant first: pixels 1,0,1,0,0,0,0,1 become 0xA1.
			int k = 7;
			byte tmp = 0;
			int count = 0;
			for(int i = 0; i < des.length; i++)
			{
				tmp = (byte) ((byte) (des[i] << k) + tmp);
				
				k--;
				if(k < 0)
				{
					k = 7;
				}
				if(i%8 == 7)
				{
					src_data[count] = tmp;
					tmp = 0;
					count++;
				}
			}
			
			if(k != 7)
			{
				src_data[count] = tmp;
			}
			int index = 0;
			// Example: 384x50 gives bm_width 48, two bands and remainder 2, so (1152+8)*2 + 8 + 96
			// = 2424 bytes.
			returnByte = new byte[(bm_width * 24 + 8) * bm_height_total + (8 + bm_height * bm_width)];
			//打印整数高度部分（余下不足24行的部分在末尾单独成块）
			byte [] tmY = {0x1d, 0x76, 0x30, 0x0, (byte) bm_width, 0x0, 0x18, 0x00};	
			
			// Header bytes are 1d 76 30 00, then width low/high, then height low/high; 0x18 means
			// 24 rows per band.
			for(int y = 0; y < bm_height_total; y++)
			{
				System.arraycopy(tmY, 0, returnByte, index, 8);
				index += 8;
				
				System.arraycopy(src_data, y * bm_width * 24, returnByte, index, bm_width * 24);
				index += bm_width * 24;
			}
			
			// 打印小数高度
			tmY[6] = (byte)(bm_height);
			// The header is reused with the height patched to the leftover rows. When the
			// remainder is 0, only the header is written.
			System.arraycopy(tmY, 0, returnByte, index, 8);
			index += 8;
			System.arraycopy(src_data, bm_height_total * bm_width * 24, returnByte, index, bm_height * bm_width);
			return returnByte;
		} else {
			return null;
		}

	}
	
	/**
	 * Writes one 0/1 byte per pixel, so yuv420sp needs width*height bytes. Alpha is ignored.
	 */
	public void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
	   final int frameSize = width * height;
	   int[] A = new int[width*height];
	   int[] B = new int[width*height];
	   int yIndex = 0;
	   int index = 0;
	   int R, G, B1;

	      int width4 = width/2;
	      
	      for (int j = 0; j < height; j++) {
	         
	         for (int i = 0; i < width; i++) {
	            
	                R = (argb[index] & 0xff0000) >> 16;
	                G = (argb[index] & 0xff00) >> 8;
	                B1 = argb[index] & 0xff;
	    
	                  //计算权重
	                  int Y = ( (  66 * R + 129 * G +  25 * B1 + 128) >> 8) + 16;

	                  // The byte cast turns Y of 128 and above negative. Black gives Y 16, which
	                  // becomes 1 (a dot); white gives 235, which becomes 0.
	                  if(Y < 0)
	                  {
	                     Y = 0;
	                  }
	                  else if(Y > 255)
	                  {
	                     Y = 255;
	                  }    
	                      // 按字节值是否为正取 1 或 0
	                      yuv420sp[yIndex++] = (byte) Y > 0 ? (byte) 1 : (byte) 0;
	   
	           index++;
	         }
	      }
	}
	
    public void createFile(String pathAndName,byte[] buffer)
    throws IOException
	{
	  // Creates or overwrites the file. The finally block closes the stream even if write throws,
	  // and the exception still propagates.
	  FileOutputStream   out = new FileOutputStream(pathAndName);   
	  try {
	    out.write(buffer);
	  } finally {
	    out.close();
	  }
	}
}
