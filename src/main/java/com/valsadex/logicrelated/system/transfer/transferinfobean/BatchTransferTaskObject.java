/*
 * Holds the settings for a batch copy or move: the selected files, the source and destination
 * paths, and whether each side is local storage or the WiFi device. getCopyTaskType combines the
 * two source kinds and the delete-origin flag into a single task type number.
 */
package com.valsadex.logicrelated.system.transfer.transferinfobean;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：批量拷贝（剪切、）任务信息实体类
 *
 */
public class BatchTransferTaskObject {
	
	public static final int BATCH_DATA_SOURCE_FROM_LOCAL = 1;//数据源为本地
	public static final int BATCH_DATA_SOURCE_FROM_DEVICE = 2;//数据源为wifi设备
	
	/**
	 * Created once and never replaced; the setter only appends to it.
	 */
	private List<FileNode> clipBoardArray = new ArrayList<FileNode>();
	private String destiPath;
	private String originPath;
	private boolean isCopyFile = false;
	private boolean isDelOrigin = false;
	
	/**
	 * Both sources stay 0 until they are set; getCopyTaskType treats any origin other than 1 as
	 * the device.
	 */
	private int originSource = 0;
	private int destiSource = 0;
	

	/** 获取批量拷贝任务类型 
	 */
	public int getCopyTaskType(){
		// Local to local gives 7 or 8, local to device 1 or 2, device to local 3 or 4, and device
		// to device 5 or 6; the higher number is chosen when isDelOrigin is set. For example,
		// origin 2, destination 1 and delete true give 4. isCopyFile plays no part.
		LogWD.writeMsg(this, 256, "getCopyTaskType()");
		if (originSource == BATCH_DATA_SOURCE_FROM_LOCAL) {
			//源为本地
			if (destiSource == BATCH_DATA_SOURCE_FROM_LOCAL) {
				//本地
				if (isDelOrigin) {
					return 8;
				} else {
					return 7;
				}
			} else if (destiSource == BATCH_DATA_SOURCE_FROM_DEVICE) {
				//设备
				if (isDelOrigin) {
					return 2;
				} else {
					return 1;
				}
			}
		} else {
			//源为设备
			if (destiSource == BATCH_DATA_SOURCE_FROM_LOCAL) {
				//本地
				if (isDelOrigin) {
					return 4;
				} else {
					return 3;
				} 
			} else if (destiSource == BATCH_DATA_SOURCE_FROM_DEVICE) {
				//设备
				if (isDelOrigin) {
					return 6;
				} else {
					return 5;
				}
			}
		}
		// Reached when the destination is neither 1 nor 2, including the unset value 0.
		return 0;
	}
	
	/** 获取批量拷贝（剪切、）文件*/
	public List<FileNode> getClipBoardArray() {
		// Returns the live list, so changes made by the caller show up in this object.
		return clipBoardArray;
	}
	/** 设置批量拷贝（剪切、）文件*/
	public void setClipBoardArray(List<FileNode> clipBoardArray) {
		// Appends instead of replacing: calls with 2 and then 3 files leave 5, and a null list
		// makes addAll throw NullPointerException.
		this.clipBoardArray.addAll(clipBoardArray);
	}
	/** 获取目的路径*/
	public String getDestiPath() {
		return destiPath;
	}
	/** 设置目的路径*/
	public void setDestiPath(String destiPath) {
		this.destiPath = destiPath;
	}
	/** 获取源文件路径*/
	public String getOriginPath() {
		return originPath;
	}
	/** 设置源文件路径*/
	public void setOriginPath(String originPath) {
		this.originPath = originPath;
	}
	/** 是否拷贝*/
	public boolean isCopyFile() {
		return isCopyFile;
	}
	/** 设置是否拷贝*/
	public void setCopyFile(boolean isCopyFile) {
		this.isCopyFile = isCopyFile;
	}
	/** 是否删除源文件*/
	public boolean isDelOrigin() {
		return isDelOrigin;
	}
	/** 设置是否删除源文件*/
	public void setDelOrigin(boolean isDelOrigin) {
		this.isDelOrigin = isDelOrigin;
	}
	/** 获取源文件数据源类型*/
	public int getOriginSource() {
		return originSource;
	}
	/** 设置源文件数据源类型*/
	public void setOriginSource(int originSource) {
		this.originSource = originSource;
	}
	/** 获取目标文件数据源类型 */
	public int getDestiSource() {
		return destiSource;
	}
	/** 设置目标文件数据源类型 */
	public void setDestiSource(int destiSource) {
		this.destiSource = destiSource;
	}


}
