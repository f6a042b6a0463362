package com.valsadex.uirelated.filenodeopen.audioplay.music;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.InputStream;

/**
 * MP3 ID3的Head数据信息
 */
public class DataInfo implements PrivateInfo{
	private int size;

	private int getSizeByByte(byte[] data) {
		// Each size byte carries only its low 7 bits, so four bytes give 28 bits. For example, 00
		// 00 02 01 gives 2<<7 | 1 = 257.
		int size = (0x0000007F & data[0]) << 21 | (0x0000007F & data[1]) << 14
				| (0x0000007F & data[2]) << 7 | (0x0000007F & data[3]) << 0;
		return size;
	}

	/**
	 * Skips the 3 identifier bytes and the version, revision and flag bytes, then takes the next 4 as the size.
	 */
	public DataInfo(InputStream in) throws Exception {
		in.read(new byte[6]);
		byte[] sizeByte = new byte[4];
		in.read(sizeByte);
		size = getSizeByByte(sizeByte);
	}

	public DataInfo(byte[] data) throws Exception {
		// Needs the whole 10-byte ID3v2 header; the size sits at offsets 6 to 9.
		if(data.length != 10){
			LogWD.writeMsg(this, 1024, "数据不足10字节或者大于10字节!");
			throw new Exception();
		}
		//Iden
		byte[] b3 = new byte[3];
		System.arraycopy(data, 0, b3, 0, b3.length);
		//version
		byte[] b1 = new byte[1];
		System.arraycopy(data, 3, b1, 0, b1.length);
		//revision
		b1 = new byte[1];
		System.arraycopy(data, 4, b1, 0, b1.length);
		//flag byte
		b1 = new byte[1];
		System.arraycopy(data, 5, b1, 0, b1.length);

		byte[] b4 = new byte[4];
		System.arraycopy(data, 6, b4, 0, b4.length);
		size = getSizeByByte(b4);
	}

	@Override
	public int getSize() {
		return size;
	}
}
