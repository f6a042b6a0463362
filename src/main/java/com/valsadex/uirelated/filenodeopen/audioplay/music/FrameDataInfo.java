/*
 * Holds one ID3 frame's identifier and its payload; for frames named APIC or PIC,
 * setFrameData(byte[], String) keeps only the bytes after the leading zero-terminated fields,
 * while the one-argument setter stores the bytes unchanged.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.music;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * MP3 Frame 的Data和Head信息
 */
public class FrameDataInfo {
	private String mFrameHead;//帧头
	private byte[] mFrameData; //帧内容

	public void setFrameData(byte[] frameData, String frameHead) {
		if (frameHead.equals("APIC") || frameHead.equals("PIC")) {//目前只提取封面数据，其他信息按需求提取
			mFrameData = getImage(frameData);
		} else {
			mFrameData = frameData;
		}
	}

	/**
	 * Starts at index 1, counts zero bytes and skips the byte right after each zero, then cuts
	 * after the second counted zero: for [0,'i','m','g',0,0,'d',0,X] the cut is at index 8,
	 * leaving [X]. Fewer than two zeros gives an empty array; a null input is logged and returns
	 * null.
	 */
	private byte[] getImage(byte[] frameData) {
		byte[] temp = null;
		int size = 0;
		int isTwo = 0;
		int three = -1;
		try {
			// 跳过前两个以0结尾的字段，剩余部分为图片数据
			for (int i = 1; i < frameData.length; i++) {
				if (three == i) {
					continue;
				}
				if (frameData[i] == 0) {
					isTwo = isTwo + 1;
					three = i + 1;
				}
				size = i + 1;
				if (isTwo == 2) {
					break;
				}
			}
			temp = new byte[frameData.length - size];
			System.arraycopy(frameData, size, temp, 0, frameData.length
					- size);
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
		return temp;
	}

	public void clearFrameData() {
		mFrameData = null;
		System.gc();
	}

	public FrameDataInfo() {
	}

	public void setFrameHead(String frameHead) {
		this.mFrameHead = frameHead;
	}

	public String getFrameHead() {
		return mFrameHead;
	}

	public void setFrameData(byte[] mFrameData) {
		this.mFrameData = mFrameData;
	}

	public byte[] getFrameData() {
		return mFrameData;
	}

}
