/*
 * Reads EXIF rotation and writes smaller or rotated JPEG copies of image files, and saves bitmaps
 * to files as JPEG. getExifRotation returns clockwise degrees of the kind compressImage's degrees
 * argument applies. compressImage first reads only the image bounds, then picks one of two paths
 * by the shorter side. One path downsamples on decode and scales to bigLength. The other
 * re-encodes at full size when the file is large enough or a rotation is asked for. The two save
 * methods differ only in whether the bitmap is always recycled afterwards.
 */
package com.calvera.child.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils
{
	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. An empty path, an unreadable file
	 * and every other tag value, including the flipped and transposed ones, give 0.
	 */
	public static int getExifRotation(String filePath)
	{
	    int digree = 0;
	    if (!StringUtils.isEmpty(filePath))
	    {
	    	ExifInterface exif = null;
	    	try
	    	{
	    		exif = new ExifInterface(filePath);
	    	}
	    	catch (IOException e)
	    	{
	    		e.printStackTrace();
	    	}

	    	if (null != exif)
	    	{
	    		int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	    		switch (ori)
	    		{
	    		case ExifInterface.ORIENTATION_ROTATE_90:
	    			digree = 90;
	    			break;
	    		case ExifInterface.ORIENTATION_ROTATE_180:
	    			digree = 180;
	    			break;
	    		case ExifInterface.ORIENTATION_ROTATE_270:
	    			digree = 270;
	    			break;
	    		case ExifInterface.ORIENTATION_UNDEFINED:
	    			digree = 0;
	    			break;
	    		case ExifInterface.ORIENTATION_NORMAL:
	    			digree = 0;
	    			break;
	            }
	        }
	    }
	    return digree;
	}


	/**
	 * 图片按比例大小压缩方法
	 */
	public static boolean compressImage(String filePathSmall,String filePathBigger,
			int bigLength, long compressSize,int degrees)
	{
		File imgFile = new File(filePathBigger);
		if (StringUtils.isEmpty(filePathBigger) || !imgFile.exists())
		{
			// Nothing is written and false is returned when the source file is missing.
			return false;
		}
		boolean result = false;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		newOpts.inDither = false;
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, so bitmap
		// is null at this point.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePathBigger, newOpts);
		Logger.log("<ImageUtils>", "原图=====>" + filePathBigger + "====="+ newOpts.outWidth + "=====" + newOpts.outHeight +"====="+imgFile.length());
		int min = Math.min(newOpts.outWidth, newOpts.outHeight);
		// The shorter side decides the path: above bigLength it is downsampled to bigLength,
		// otherwise the file is copied only under the size or rotation conditions below.
		if (min > bigLength) 
		{
			FileOutputStream smallFileOutputStream = null;
			try
			{
				// Integer sample size is the floor of the ratio; for a 3000x4000 image and
				// bigLength 800, 3.75 becomes 3, which the decoder rounds down to a power of two,
				// 2, giving 1500x2000, and scale 800/1500 then yields about 800x1067.
				int sampleSize = (int) (min / (float)bigLength);
				newOpts.inSampleSize = (sampleSize <= 0) ? 1: sampleSize;
				newOpts.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(filePathBigger, newOpts);
				Logger.log("<ImageUtils>", "第一次缩略图=====>" + bitmap.getWidth() + "=====" + bitmap.getHeight());
				min = Math.min(bitmap.getWidth(), bitmap.getHeight());
				float scale = bigLength / (float)min;
				Logger.log("<ImageUtils>", "scale=====>" + scale);
				// A new bitmap is made only when it must shrink or rotate; a scale of 1 or more is
				// not applied.
				if (scale < 1 || degrees > 0)
				{
					Matrix matrix = new Matrix();
					if(scale<1){
						matrix.postScale(scale, scale);
					}
					if (degrees > 0) 
					{
						Logger.log("<ImageUtils>", "degrees=====>" + degrees);
						matrix.postRotate(degrees);
					}
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
				}
				Logger.log("<ImageUtils>", "第二次缩略图=====>" + bitmap.getWidth() + "=====" + bitmap.getHeight());
				File smallfile =new File(filePathSmall);
				smallFileOutputStream = new FileOutputStream(smallfile);
				// JPEG at quality 95; true only when the encoder reports success and the output
				// file exists afterwards.
				boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 95,smallFileOutputStream);
				smallFileOutputStream.flush();
				smallFileOutputStream.close();
				if (compressed && smallfile.exists())
				{
					result = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if(smallFileOutputStream!=null){
					try {
						smallFileOutputStream.flush();
						smallFileOutputStream.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				result = false;
			}
		}
		else 
		{ // 大图尺寸小于目标尺寸
			long length = imgFile.length();
			Logger.log("<ImageUtils>", "length=====>" + length);
			// Re-encodes only when the file is at least compressSize bytes or a positive rotation
			// is requested; otherwise no copy is written and false is returned.
			if (length >= compressSize || degrees > 0) 
			{
				FileOutputStream fileOutputStream = null;
            	try
            	{
					newOpts.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(filePathBigger, newOpts);
					if (degrees > 0) 
					{
						Logger.log("<ImageUtils>", "degrees=====>" + degrees);
						Matrix matrix = new Matrix();
						matrix.postRotate(degrees);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
					}
					File smallfile =new File(filePathSmall);
					fileOutputStream = new FileOutputStream(smallfile);
					// Both branches encode the same way, but result becomes true only in the
					// size-threshold case, so a rotation-only copy is written while false is still
					// returned.
					if (length >= compressSize) 
					{// 文件大小达到压缩阈值
						Logger.log("<ImageUtils>", "压缩图片大小=====>");
						result = true;
						bitmap.compress(Bitmap.CompressFormat.JPEG, 95,fileOutputStream);
					} 
					else 
					{
						bitmap.compress(Bitmap.CompressFormat.JPEG, 95,fileOutputStream);
					}
					fileOutputStream.flush();
					fileOutputStream.close();
				} 
            	catch (Exception e) 
            	{
					e.printStackTrace();
					result = false;
					if(fileOutputStream!=null){
						try {
							fileOutputStream.flush();
							fileOutputStream.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}
		// Recycles the last bitmap assigned, so callers receive only the file and never the
		// decoded pixels.
		if (bitmap != null && !bitmap.isRecycled()) 
		{
			bitmap.recycle();
		}
		return result;
	}
	
	/**
	 * Writes JPEG at quality 100 and always recycles bmp after compressing, so the caller must not
	 * draw it again; a null or already recycled bitmap is ignored.
	 */
	public static void saveBitmap(Bitmap bmp, File file)
	{
		if (bmp == null || bmp.isRecycled()) 
		{
			return;
		}
	    FileOutputStream fileOutputStream = null;
	    try
	    {
	    	fileOutputStream = new FileOutputStream(file);
	        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
	        if (bmp != null && !bmp.isRecycled()) 
	        {
	        	bmp.recycle();
	        }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	    	if (fileOutputStream != null)
	    	{
	    		try
	    		{
	    			fileOutputStream.flush();
	    			fileOutputStream.close();
	    		}
	    		catch (IOException e)
	    		{
	    			e.printStackTrace();
	    		}
	    	}
	    }
	}
	
	/**
	 * Same as saveBitmap except the bitmap is recycled only when isRecycle is true, letting the
	 * caller keep using it.
	 */
	public static void saveBitmapRecycle(Bitmap bitmap, File file, boolean isRecycle)
	{
		if (bitmap == null || bitmap.isRecycled()) 
		{
			return;
		}
	    FileOutputStream fileOutputStream = null;
	    try
	    {
	    	fileOutputStream = new FileOutputStream(file);
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
	        if (isRecycle && bitmap != null && !bitmap.isRecycled()) 
	        {
	        	bitmap.recycle();
	        }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	    	if (fileOutputStream != null)
	    	{
	    		try
	    		{
	    			fileOutputStream.flush();
	    			fileOutputStream.close();
	    		}
	    		catch (IOException e)
	    		{
	    			e.printStackTrace();
	    		}
	    	}
	    }
	}
}
