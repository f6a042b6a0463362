/*
 * Decodes bitmaps from resources or files and rotates them upright from their EXIF orientation
 * tag. The sampled decoders run two passes on one Options object: a bounds-only decode fills
 * outWidth and outHeight without allocating pixels, calculateInSampleSize turns those into a
 * sample rate, and a second decode with inJustDecodeBounds cleared builds the bitmap.
 * handleImageOrientation is used here by the file decoder and by GenerateThumb.
 */
package com.valsadex.logicrelated.function.thumbnail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class LoadingLargeBitmap
{
	/*
	 * reqWidth、reqHeight为期望的width、height 将这两个值与options.outWidth和
	 * options.outHeight做比较，如果大于它们就进行缩放
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw(原生) height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;// 缩放比例

		// For example, a 4000x3000 image with a 800x600 request gives round(3000/600)=5 and
		// round(4000/800)=5, so 5, which the decoder lowers to 4; a 1000x500 image gives
		// round(0.83)=1 and round(1.25)=1, so no scaling, because a ratio under 1.5 rounds to 1.
		if (height > reqHeight || width > reqWidth)
		{

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the larger ratio as inSampleSize value
			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
	{

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;//只读取尺寸
		// With inJustDecodeBounds set this call returns null and only fills the out fields that
		// the sample rate is computed from.
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		//计算采样率
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight)
	{

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		if (sampleSize > 1)
		{
			options.outHeight /= sampleSize;
			options.outWidth /= sampleSize;
			options.inSampleSize = sampleSize;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		try
		{
			// An OutOfMemoryError in the decode or the rotation is logged and gives null; if the
			// decode had finished, its bitmap is recycled before returning.
			bitmap = BitmapFactory.decodeFile(pathName, options);
			bitmap = handleImageOrientation(bitmap, pathName, true);
		}
		catch (OutOfMemoryError e)
		{
			LogWD.writeMsg(LoadingLargeBitmap.class, 8192, "OutOfMemoryError+++++++OutOfMemoryError");
			if (bitmap != null)
			{
				bitmap.recycle();
				System.gc();
			}
			return null;
		}

		return bitmap;
	}

	public static Bitmap decodeSampledBitmapFromFile(String pathName)
	{

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inJustDecodeBounds = false;
		// inSampleSize is left at its default, so this second pass decodes at full resolution.
		return BitmapFactory.decodeFile(pathName, options);
	}

	/*
	 * 图片自动旋转
	 */
	public static Bitmap handleImageOrientation(Bitmap bitmap, String strPicPath, boolean bNeedHandleOri)
	{
		try
		{
			if (bNeedHandleOri)
			{

				// 得到图片的EXIF
				ExifInterface exif = new ExifInterface(strPicPath);

				int irotation = 0;
				int iOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				Matrix matrix = new Matrix();

				// A missing tag reads as ORIENTATION_NORMAL; mirrored and transposed values fall
				// to default and leave the matrix at identity.
				switch (iOrientation)
				{
				case ExifInterface.ORIENTATION_NORMAL:
					irotation = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					irotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					irotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					irotation = 270;
					break;
				default:
					break;
				}

				if (irotation != 0)
				{
					matrix.postRotate(irotation);
				}

				if (bitmap != null)
				{
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					// For 90 or 270 the new bitmap has width and height swapped; with the identity
					// matrix it keeps the source size.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
				}

			}
			return bitmap;
		}
		catch (Exception e)
		{
			LogWD.writeMsg(e);
			return bitmap;
		}
	}
}
