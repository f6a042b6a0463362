/*
 * Builds thumbnail bitmaps from local media files. Pictures are decoded at a sample rate set by
 * file size, turned upright from EXIF through LoadingLargeBitmap, scaled by ImgUtil and passed
 * once through JPEG. Audio uses the artwork bytes returned by MP3. Video takes a
 * MediaMetadataRetriever frame for paths ending in mp4 and a LibVLC snapshot otherwise, with a
 * drawable as the fallback. Every method is static and keeps no state, and most failures end in a
 * null result.
 */
package com.valsadex.logicrelated.function.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.filenodeopen.audioplay.music.MP3;
import com.valsadex.uirelated.otherabout.valsadexUtil.ImgUtil;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.util.VLCUtil;

public class GenerateThumb
{

	/**
	 * 图片缩略图 获取
	 */
	public static Bitmap handlePictureThumb(String filePath)
	{
		Bitmap bitmap = null;
		try {
			// fitSizeImg returns null for an empty path or an undecodable file;
			// handleImageOrientation then returns that null, so the null check below covers both
			// steps.
			bitmap  =  fitSizeImg(filePath);
			bitmap = LoadingLargeBitmap.handleImageOrientation(bitmap,filePath,true);
			if (bitmap != null) {
				bitmap = ImgUtil.onDrawBitmap(bitmap, 1024, 768);
				bitmap.getByteCount();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The quality-20 JPEG round trip leaves the pixel size from onDrawBitmap unchanged
				// and gives back the decoded copy of the compressed bytes.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
				int size = baos.toByteArray().length;
				bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, size);
			}
		}
		 catch (OutOfMemoryError e) {
		}
		// After an OutOfMemoryError this returns the bitmap from the last step that finished,
		// which may be unrotated or unscaled.
		return bitmap;
	}

	/**
	 * 音频 图片 获取
	 * 
	 * @param filePath
	 * @return
	 */
	public static Bitmap handleMusicThumb(String filePath)
	{
		Bitmap myBitmap = null;

		try
		{
			// Any exception while reading the artwork or decoding it is logged below and ends in
			// null, or in the unscaled bitmap if only the scaling step threw.
			byte[] artwork = new MP3(filePath, true).getBitmapData();
			if (artwork != null)
			{
				InputStream in = new ByteArrayInputStream(artwork, 0, artwork.length);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				myBitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
			}
			if (myBitmap != null)
			{
				myBitmap = ImgUtil.onDrawBitmap(myBitmap, 128, 128);
			}
		}
		catch (Exception e)
		{
			LogWD.writeMsg(e);
		}
		return myBitmap;
	}

	/**
	 * 视频缩略图 获取
	 */
	public static Bitmap handleVideoThumb(String FilePath, String savePath)
	{
		Bitmap bitMap = null;
		if (!TextUtils.isEmpty(FilePath))
		{	
			// The test is case-sensitive and needs no dot, so "a.MP4" takes the retriever path
			// while "a.Mp4" goes to LibVLC.
			if(FilePath.endsWith("mp4") || FilePath.endsWith("MP4")){
				bitMap = createVideoThumbnail(FilePath, 600, 450);
			}else {
				ArrayList<String> options = new ArrayList<String>();
				options.add("-vvv");
				LibVLC libvlc = new LibVLC(WDApplication.getInstance(), options);
				byte[] rgb;
				try
				{
					// The result is copied into a 600x450 ARGB_8888 bitmap, so the array must hold
					// at least 600*450*4 = 1,080,000 bytes for copyPixelsFromBuffer to accept it.
					rgb = VLCUtil.getThumbnail(libvlc, Uri.parse(FilePath), 600, 450);
				}finally
				{
					// The LibVLC instance is released even when getThumbnail throws; the exception
					// then leaves this method without reaching the fallback.
					libvlc.release();
				}
				if (rgb != null)
				{
					bitMap = Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888);
					bitMap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb));
				}
			}
		}
		if(bitMap == null){

			// An empty path, a failed decode or a null LibVLC result all end in the bundled video
			// icon, so this method does not return null for a missing frame.
			bitMap = BitmapFactory.decodeResource(WDApplication.getInstance().getResources(), R.drawable.ic_file_video);
		}

		return bitMap;
	}

	private static Bitmap createVideoThumbnail(String filePath, int width, int height){

		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try
		{
			retriever.setDataSource(filePath, new HashMap<String, String>());
			// getFrameAtTime takes microseconds, so 100 * 1000 asks for the frame near 0.1 s.
			bitmap = retriever.getFrameAtTime(100 * 1000);
		}catch (IllegalArgumentException ex)
		{
			return null;
		}catch (RuntimeException ex)
		{
			return null;
		}finally
		{
			try
			{
				// A RuntimeException from release is ignored; an IOException is rethrown
				// unchecked, and that replaces the value from the return in the catch blocks.
				retriever.release();
			}catch (RuntimeException ex)
			{
			}catch (IOException ex)
			{
				throw new RuntimeException(ex);
			}
		}
		return bitmap;
	}
	/**
	 * 图片适配
	 * 
	 * @param abs_path
	 * @return
	 */
	public static Bitmap fitSizeImg(String abs_path)
	{
		try
		{
			if (abs_path == null || abs_path.length() < 1)
				return null;
			File bmpFile = new File(abs_path);

			BitmapFactory.Options samp = new BitmapFactory.Options();
			// 根据图片文件的大小计算应该使用多大的压缩比
			if (bmpFile.length() < 20480)
			{ // 0-20k
				samp.inSampleSize = 1;
			} else if (bmpFile.length() < 50 * 1024)
			{// 50k
				samp.inSampleSize = 1;
			} else if (bmpFile.length() < 300 * 1024)
			{// 300k
				samp.inSampleSize = 2;
			} else if (bmpFile.length() < 800 * 1024)
			{// 800k
				samp.inSampleSize = 3;
			} else if (bmpFile.length() < 1024 * 1024)
			{// 1M
				samp.inSampleSize = 4;
			} else
			{
				samp.inSampleSize = 6;
			}
			return BitmapFactory.decodeFile(abs_path, samp);

		}
		catch (OutOfMemoryError e)
		{
			LogWD.writeMsg(e);
			return null;
		}
	}

	public static Bitmap getLocalMusicBitmap(String path)
	{
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		mmr.setDataSource(path);
		byte[] rawArt;

		rawArt = mmr.getEmbeddedPicture();
		return Bytes2Bimap(rawArt);
	}

	public static Bitmap Bytes2Bimap(byte[] b)
	{
		// Null and zero-length input both give null; bytes that do not decode also give null from
		// decodeByteArray.
		if (b == null)
		{
			return null;
		}
		if (b.length != 0)
		{
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		}
		else
		{
			return null;
		}
	}
}
