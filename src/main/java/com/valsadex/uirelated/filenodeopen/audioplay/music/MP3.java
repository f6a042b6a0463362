/*
 * Fills one object from one of several sources: a MediaStore lookup sets songInfo, while the file,
 * stream and byte-array loaders read a 10-byte ID3v2 header through DataInfo, read that many tag
 * bytes and split them into frames appended to frameInfoList. loadMP3New instead checks for an
 * "ID3" header or a trailing "TAG" block, hands the stream to Mp3ReadId3v2 or Mp3ReadId3v1 and
 * records which one in type. getBitmapData reads frameInfoList, and getBitmapDataNew reads the
 * reader chosen by loadMP3New. deleteObject sets frameInfoList to null, so it must come after
 * every call that uses the list.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.music;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.filenodeopen.audioplay.Mp3.Mp3ReadId3v1;
import com.valsadex.uirelated.filenodeopen.audioplay.Mp3.Mp3ReadId3v2;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * MP3类，用于描述MP3，本类正是解析MP3的总类
 */
public class MP3 {
	private File file = null;
	private DataInfo dataInfo;
	private SongInfo songInfo;

	private List<FrameDataInfo> frameInfoList = new ArrayList<FrameDataInfo>();// 用来保存每一个Head和它对应的数据
	/**
	 * Limit used by the path-and-flag loader: 5 * 1024 * 1024 = 5,242,880 bytes; a tag of this
	 * size or larger is not read at all.
	 */
	private static final long HEND_SIZE = 5 * 1024 * 1024;

	private Mp3ReadId3v1 mp3Id3v1;

	private Mp3ReadId3v2 mp3Id3v2;

	/**
	 * Stays null unless loadMP3New recognizes a header, and getBitmapDataNew returns null in that
	 * case.
	 */
	private TypeEnum type;


	/**
	 * 枚举
	 */
	public static enum TypeEnum{
		def,
		Mp3ReadId3v1,
		Mp3ReadId3v2
	}

	public MP3() {

	}

	public MP3(String filePath) throws Exception {
		loadMP3(filePath);
	}

	public MP3(String filePath, boolean isBr) throws Exception {
		loadMP3(filePath, isBr);
	}

	public MP3(byte[] mp3Data) throws Exception {
		loadMP3(mp3Data);
	}

	public MP3(InputStream inst) throws Exception {
		loadMP3(inst);
	}

	/**
	 * 新音乐识别方案
	 * @param inst
	 * @param data
	 */
	public MP3(InputStream inst, byte[] data) {
		loadMP3New(inst, data);
	}

	/**
	 * Reads no file bytes and only queries MediaStore for rows whose DATA column equals the path.
	 * If several rows match, the last one's values stay in songInfo; if none match, songInfo is
	 * left unchanged. DISPLAY_NAME goes into the file name, not the album.
	 */
	public void loadMP3(String fileName) throws Exception {
		String[] proj = { MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.SIZE,
				MediaStore.Audio.Media.YEAR};
		Context ctx = WDApplication.getInstance();
		ContentResolver cr = ctx.getContentResolver();
		Cursor cancil = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				proj, MediaStore.Audio.Media.DATA + "=?", new String[] { fileName }, null);
		while(cancil.moveToNext()){
			String title = cancil.getString(cancil
					.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
			String singer = cancil.getString(cancil
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			String albumname= cancil.getString(cancil
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
			String album_name = cancil.getString(cancil
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
			String album_id= cancil.getString(cancil
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
			String duration = cancil.getString(cancil
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
			String mime_type = cancil.getString(cancil
					.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
			String size = cancil.getString(cancil
					.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
			String year = cancil.getString(cancil.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
			songInfo = new SongInfo();
			songInfo.setTitle(title);
			songInfo.setArtist(singer);
			songInfo.setAlbum(album_name);
			songInfo.setAlbumId(album_id);
			songInfo.setFileName(albumname);
			songInfo.setDuration(duration);
			songInfo.setFileType(mime_type);
			songInfo.setFileSize(size);
			songInfo.setYear(year);
		}
		cancil.close();
	}



	/**
	 * isBr only selects this overload and is never read. The tag is parsed only when its size is
	 * at most the file length and below HEND_SIZE. Errors are logged and not rethrown, apart from
	 * a failing close, and songInfo is not set here.
	 */
	public void loadMP3(String fileName, boolean isBr) throws Exception {
		file = new File(fileName);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			byte[] hendData = new byte[10];
			fis.read(hendData, 0, hendData.length);
			dataInfo = new DataInfo(hendData);
			if (dataInfo.getSize() <= file.length()) {
				if (dataInfo.getSize() >= HEND_SIZE) {
					return;
				}
				byte[] otherData = new byte[dataInfo.getSize()];
				fis.read(otherData, 0, otherData.length);
				ID3ByHeadList(otherData);
			}
		} catch (FileNotFoundException e) {
			LogWD.writeMsg(this, 1024, "文件路径：" + file.getAbsolutePath()
					+ " 不存在");
		} catch (IOException e) {
			LogWD.writeMsg(this, 1024, "文件读取错误："
					+ file.getAbsolutePath() + " 文件长度不足128");
			LogWD.writeMsg(e);
		} catch (Exception e) {
			LogWD.writeMsg(e);
		} finally {
			if (fis != null) {
				fis.close();
			}
			System.gc();
		}
	}

	/**
	 * Allows tags up to 50 MiB. The caller's stream is always closed in finally, so it cannot be
	 * reused. An exception from DataInfo other than an IOException reaches the caller after the
	 * close.
	 */
	public void loadMP3(InputStream fileInputStream) throws Exception {
		byte[] hendData = new byte[10];
		try {
			fileInputStream.read(hendData, 0, hendData.length);
			dataInfo = new DataInfo(hendData);
			if (dataInfo.getSize() <= 50 * 1024 * 1024) {
				byte[] otherData = new byte[dataInfo.getSize()];
				fileInputStream.read(otherData, 0, otherData.length);
				ID3ByHeadList(otherData);
			}
		} catch (FileNotFoundException e) {
			LogWD.writeMsg(this, 1024, "文件路径：" + (file != null ? file.getAbsolutePath() : "")
					+ " 不存在");
		} catch (IOException e) {
			LogWD.writeMsg(this, 1024, "文件读取错误："
					+ (file != null ? file.getAbsolutePath() : "") + " 文件长度不足128");
			LogWD.writeMsg(e);
		} finally {
			fileInputStream.close();
			System.gc();
		}
	}

	// MP3和Data数据
	public void loadMP3(byte[] mp3Data) throws Exception {
		// Only checks the tag size against the whole array, then copies the tag body starting at
		// offset 10. SongInfo is built from a new 128-byte buffer that is never filled, together
		// with the parsed frames.
		try {
			byte[] hendData = new byte[10];
			System.arraycopy(mp3Data, 0, hendData, 0, hendData.length);
			dataInfo = new DataInfo(hendData);
			if (dataInfo.getSize() > mp3Data.length) {
				return;
			}
			byte[] otherData = new byte[dataInfo.getSize()];
			System.arraycopy(mp3Data, 10, otherData, 0, otherData.length);
			ID3ByHeadList(otherData);
			byte[] fBuf = new byte[128];
			songInfo = new SongInfo(fBuf, frameInfoList);
		} catch (FileNotFoundException e) {
			LogWD.writeMsg(this, 1024, "文件路径：" + file.getAbsolutePath()
					+ " 不存在");
		} catch (IOException e) {
			LogWD.writeMsg(this, 1024, "文件读取错误："
					+ file.getAbsolutePath() + " 文件长度不足128");
			LogWD.writeMsg(e);
		} finally {
			System.gc();
		}
	}

	/**
	 * SongInfo is built from the last 128 bytes of mp3Data and the current frameInfoList. The
	 * ID3v2 check on the first three bytes takes precedence over the trailing "TAG" check.
	 * Mp3ReadId3v2 is given stream.available() as its size. Input shorter than 128 bytes throws,
	 * and the error is only logged.
	 */
	public void loadMP3New(InputStream fileInputStream, byte[] mp3Data) {
		try {
			byte[] hendData = new byte[10];
			System.arraycopy(mp3Data, 0, hendData, 0, hendData.length);
			byte[] b3 = new byte[3];
			System.arraycopy(hendData, 0, b3, 0, b3.length);
			String head = new String(b3);
			byte[] fBuf = new byte[128];
			System.arraycopy(mp3Data, mp3Data.length - fBuf.length, fBuf, 0, fBuf.length);
			byte[] byteArr = new byte[3];
			System.arraycopy(fBuf, 0, byteArr, 0, byteArr.length);
			String id3v1Head = new String(byteArr);
			songInfo = new SongInfo(fBuf, frameInfoList);
			if (head.equals("ID3")) {
				type = TypeEnum.Mp3ReadId3v2;
				int size = fileInputStream.available();
				mp3Id3v2 = new Mp3ReadId3v2(fileInputStream);
				mp3Id3v2.readId3v2(size);
			} else if (id3v1Head.equals("TAG")) {
				type = TypeEnum.Mp3ReadId3v1;
				mp3Id3v1 = new Mp3ReadId3v1(fileInputStream);
				mp3Id3v1.readId3v1();
			}
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
	}

	/**
	 *
	 * 将4字节byte数据转为int
	 *
	 * @param b 字节数据
	 * @return
	 */
	public int getDataSize(byte[] b) {
		// Big-endian 32-bit value using all 8 bits of each byte, unlike DataInfo's 7-bit sizes:
		// [0,0,1,0x2C] gives 256 + 44 = 300. The first shift acts on zero and has no effect. A
		// first byte of 0x80 or more makes the result negative, which stops ID3ByHeadList.
		int mask = 0xFF;
		int temp = 0;
		int res = 0;
		res <<= 8;
		temp = b[0] & mask;
		res |= temp;
		res <<= 8;
		temp = b[1] & mask;
		res |= temp;
		res <<= 8;
		temp = b[2] & mask;
		res |= temp;
		res <<= 8;
		temp = b[3] & mask;
		res |= temp;
		return res;
	}

	/**
	 * 全局分离ID3获得ID3的帧基本信息
	 *
	 * @param track
	 */
	private List<FrameDataInfo> ID3ByHeadList(byte[] track) {
		// Each frame is a 4-byte id, a 4-byte size, 2 flag bytes, then the data. For example,
		// "TIT2" with size 00 00 00 05 at offset 0 takes bytes 10..14, and the next frame starts
		// at 15. A zero or oversized size skips only the 10 header bytes, so padding is walked 10
		// bytes at a time. Any exception, such as a size running past the end, silently ends
		// parsing and keeps the frames found so far.
		try {
			int len = 0;
			while (len < track.length) {
				// A full frame header needs 10 bytes, so 10 or fewer remaining bytes end the loop.
				if (track.length - len <= 10) {
					break;
				}
				byte[] b4 = new byte[4];
				System.arraycopy(track, len, b4, 0, b4.length);
				len += b4.length;

				byte[] b4Size = new byte[4];
				System.arraycopy(track, len, b4Size, 0, b4Size.length);
				len += b4Size.length;

				byte[] b2 = new byte[2];// flag
				System.arraycopy(track, len, b2, 0, b2.length);
				len += b2.length;

				int dataSize = getDataSize(b4Size);
				if (dataSize < 0) {
					break;
				}
				if (dataSize == 0 || dataSize > track.length) {
					continue;
				}
				byte[] dataByte = new byte[dataSize];
				System.arraycopy(track, len, dataByte, 0, dataByte.length);
				len += dataSize;
				String headerName = new String(b4);// 帧头信息
				FrameDataInfo frameInfo = new FrameDataInfo();
				frameInfo.setFrameHead(headerName);
				frameInfo.setFrameData(dataByte, headerName);
				// Appends to the shared list, so loading twice on the same object accumulates
				// frames.
				frameInfoList.add(frameInfo);
			}
		} catch (Exception e) {
		} finally {

			System.gc();
		}
		return frameInfoList;
	}

	/**
	 * Parses one frame with a 3-byte id and 3 size bytes, of which only the last is read, so sizes
	 * stop at 255. Returns the offset after the frame, or after the 6-byte header when the size is
	 * skipped: from len 0 the data starts at 6 and the return is 6 + size.
	 */
	public int getID3ByHeadList(int len, byte[] track) {
		if (track.length - len <= 10) {
			return len;
		}
		byte[] b3 = new byte[3];
		System.arraycopy(track, len, b3, 0, b3.length);
		len += b3.length;

		byte[] dataSizeByte = new byte[1];
		System.arraycopy(track, len + 2, dataSizeByte, 0, dataSizeByte.length);
		len += dataSizeByte.length + 2; // 加2，(真正的size位为3个字节)
		int dataSize = 0xff & dataSizeByte[0];
		if (dataSize < 0) {
			return len;
		}
		if (dataSize == 0 || dataSize > track.length) {
			return len;
		}
		byte[] dataByte = new byte[dataSize];
		System.arraycopy(track, len, dataByte, 0, dataByte.length);
		len += dataSize;
		String headerName = new String(b3);
		FrameDataInfo frameInfo = new FrameDataInfo();
		frameInfo.setFrameHead(headerName);
		frameInfo.setFrameData(dataByte, headerName);
		frameInfoList.add(frameInfo);
		return len;
	}

	/**
	 * Matches only the four-character id APIC and returns the first such frame's trimmed data, or
	 * null.
	 */
	public byte[] getBitmapData() {
		byte[] bitmapData = null;
		for (int i = 0; i < frameInfoList.size(); i++) {
			String str = frameInfoList.get(i).getFrameHead();
			if (str.equals("APIC")) {
				bitmapData = frameInfoList.get(i).getFrameData();
				break;
			}
		}
		return bitmapData;
	}


	public byte[] getBitmapDataNew() {
		if(type != null && type.equals(TypeEnum.Mp3ReadId3v2)){
			return mp3Id3v2.getImg();
		}else{
			return null;
		}
	}

	/**
	 * Frame data is cleared before the list reference is dropped. Later loaders or getBitmapData
	 * would then hit a null list.
	 */
	public void deleteObject() {
		for (int i = 0; i < frameInfoList.size(); i++) {
			frameInfoList.get(i).clearFrameData();
		}
		frameInfoList = null;
		songInfo = null;
		dataInfo = null;
		System.gc();
	}

	/**
	 * file is set only by the path-and-flag loader, and the result of delete is ignored.
	 */
	public void deleteMp3File() {
		file.delete();
	}

	public SongInfo getSongInfo() {
		return songInfo;
	}

	public Mp3ReadId3v1 getMp3Id3v1() {
		return mp3Id3v1;
	}

	public void setMp3Id3v1(Mp3ReadId3v1 mp3Id3v1) {
		this.mp3Id3v1 = mp3Id3v1;
	}

	public Mp3ReadId3v2 getMp3Id3v2() {
		return mp3Id3v2;
	}

	public void setMp3Id3v2(Mp3ReadId3v2 mp3Id3v2) {
		this.mp3Id3v2 = mp3Id3v2;
	}

	public TypeEnum getType() {
		return type;
	}

	public void setType(TypeEnum type) {
		this.type = type;
	}
}
