/*
 * Walks a list of FileNodes as a ring from a start index, making one thumbnail per item and saving
 * it in the thumbnail cache under a key built from the item's device path; items that need none,
 * or whose cached file exists, are passed over. Each item ends in continueNextThumbGenerate, which
 * moves the index on with wraparound and starts a new Thread for the next item, so the walk is a
 * chain of threads, not a loop. For the network download branch the chain resumes from
 * recallHandleSuccess or recallHandleError, called back by the device layer. mThumbIndex,
 * mFileNode and mCancelThread are shared along the chain, and the class-wide lock keeps items
 * across all walkers one at a time.
 */
package com.valsadex.logicrelated.function.thumbnail;

import android.graphics.Bitmap;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.ImgUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ThumbGenerateThread implements Runnable,IRecallHandle {
	
	
	private List<FileNode> mFileNodes;//图片等文件列表
	private int mBeginIndex;//起始位置
	/**
	 * The delegate receives this index when a thumbnail is ready, so it must still name the item
	 * in progress at that point.
	 */
	private int mThumbIndex;//当前图片缩略图制作索引
	
	private boolean mCancelThread=false;//用于是否取消该线程
	
	private IThumbGenerateReflashDelegate delegate;
	private final int DOWNLOAD_TASK_COMMANDID=201;
	
	public ThumbGenerateThread(List<FileNode> mFileNodes, int beginIndex, IThumbGenerateReflashDelegate delegate){
		this.mFileNodes = mFileNodes;
		this.mBeginIndex = beginIndex;
		this.delegate = delegate;
		mThumbIndex = mBeginIndex;
	}

	@Override
	public void run() {
		try
		{
			startThumbGenerate();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setmCancelThread(boolean cancel){
		mCancelThread = cancel;
	}

	private void startThumbGenerate() {

		LogWD.writeMsg(this, 8192, "制作缩略图 处理第一个");
		// Only an empty list is guarded here; a beginIndex outside the list throws from get, and
		// run catches and prints it.
		if(mFileNodes.size()>0){
			FileNode fileNode = mFileNodes.get(mThumbIndex);
			isNeedMakeThumbHandler(fileNode);
		}
	}

	/**
	 * 判别是否需要重新制作缩略图
	 * @param fileNode
	 */
	private void isNeedMakeThumbHandler(FileNode fileNode) {
		if(fileNode.isFileNeedMakeThumb()==true)//判别文件是否需要制作缩略图
		{
			// One item at a time: a cancelled run still ends its item, which a new run may start too.
			synchronized (ThumbGenerateThread.class) {
				isLocalHasThumbHandler(fileNode);
			}
		}
		else
		{
			continueNextThumbGenerate();// 继续下一个制作缩略图
		}
	}
	
	/**
	 * 判别是否需要重新制作 本地缩略图
	 * @param fileNode
	 */
	private void isLocalHasThumbHandler(FileNode fileNode) {
		String devPath = fileNode.getmFileDevPath();					    
		String md5Key  = UtilTools.cachePathMD5ValueForKey(devPath);
		// This path is both where a new thumbnail is written and the test for whether one exists,
		// so any existing file there counts as done.
		String fthumbPath = AppPathInfo.getThumbCachePath() + md5Key;
		File thumbFile = new File(fthumbPath);
		if(thumbFile.exists())//本地缩略图已经存在
		{
			continueNextThumbGenerate();
		}
		else {
			makeThumbActionHandler(fileNode,devPath,fthumbPath);
		}
	}
	
	/**
	 * 符合条件的缩略图制作
	 * @param fileNode 
	 * @param devPath 设备路径
	 * @param fthumbPath 缩略图路径
	 */
	private void makeThumbActionHandler(FileNode fileNode,String devPath,String fthumbPath) {
		String filePath = fileNode.getmFilePath();
		int fileType = fileNode.getmFileTypeMarked();
		if(fileType==2)//视频
		{
			if(fileNode.getmHasThumb()>0&&FunctionSwitch.CURRENT_DEVICE_TYPE==2)//该视频有缩略图
			{
				// On a storage device, uses the device-side thumbnail rather than a frame from the local path.
				downloadOriginalFile(fileNode, fthumbPath);
			}
			else
			{
				Bitmap thumbBitmap = GenerateThumb.handleVideoThumb(filePath, fthumbPath);
				makeThumbFinishHandler(fthumbPath, thumbBitmap);
			}
		}//音频 照片
		else if(fileType==3||fileType==1){
			downloadOriginalFile(fileNode, fthumbPath);
		}
	}
	
	/**
	 * 缩略图制作完成
	 * @param fthumbPath 缩略图被保存路径
	 * @param thumbBitmap 缩略图
	 */
	private void makeThumbFinishHandler(String fthumbPath,Bitmap thumbBitmap)
	{
		if(thumbBitmap==null){
			continueNextThumbGenerate();
		}
		else {
			makeThumbSucessfulHandler(fthumbPath,thumbBitmap);
		}
	}
	
	/**
	 * 制作缩略图成功  保存到本地  并且 刷新UI
	 * @param fthumbPath 缩略图被保存的路径
	 * @param thumbBitmap 缩略图
	 */
	private void makeThumbSucessfulHandler(String fthumbPath,Bitmap thumbBitmap)//制作完成 保存到本地  并且 刷新UI
	{
		boolean savebool = ImgUtil.saveThumbImageFile(fthumbPath, thumbBitmap);
		if(savebool==true){
			// The delegate is told only after a successful save; the walk moves on whether or not
			// saving worked.
			delegate.reflashThumb( mThumbIndex);
		}
		// 当前缩略图制作完毕，继续制作下一个缩略图
		continueNextThumbGenerate();
	}
	
	private void downloadOriginalFile(FileNode fileNode,String fthumbPath)
	{
		// With CURRENT_DEVICE_TYPE 2 the read runs on this thread and finishes before returning;
		// otherwise the download is asynchronous and the item completes in the callbacks.
		if(FunctionSwitch.CURRENT_DEVICE_TYPE==2){
			if(fileNode.getmHasThumb()>0)
			{
				downloadOriginalFile2StroageMtp(fileNode, fthumbPath);
			}
			else
			{
				downloadOriginalFile2Stroage(fileNode, fthumbPath);
			}
		}else{
			downloadOriginalFile2WifiDisk(fileNode, fthumbPath);
		}
	}
	
	private void continueNextThumbGenerate() {
		// With 5 items and beginIndex 3 the walk visits 3, 4, 0, 1, 2, and the next step lands on
		// 3 and stops; with one item the first step wraps to 0 and stops at once.
		if(mThumbIndex==(mFileNodes.size()-1))
			mThumbIndex = 0;
		else
			mThumbIndex+=1;
		
		if(mThumbIndex==mBeginIndex||mCancelThread==true){
			LogWD.writeMsg(this, 8192, "全部缩略图制作完成或者取消");
		}else{
			
			// This thread is started while the caller still holds the class lock, so its
			// isNeedMakeThumbHandler waits until the current item's handler returns, which keeps
			// any work after this call ahead of the next item.
			new Thread(){

				public void run() {
					// Guards against the shared list shrinking while the walk runs.
					if(mFileNodes.size()>mThumbIndex){
						FileNode fileNode = mFileNodes.get(mThumbIndex);
						isNeedMakeThumbHandler(fileNode);
					}
				}
				
			}.start();
			
		}

	}
	
	/**
	 * 从Mtp获得源文件  给缩略图
	 * @param fileNode
	 * @param fthumbPath
	 */
	private void downloadOriginalFile2StroageMtp(FileNode fileNode,String fthumbPath){

				String devPath = fileNode.getmFileDevPath();
				UStorageDeviceCommandAPI mAPI = UStorageDeviceCommandAPI.getInstance();
				ProccessPointInfo pro=new ProccessPointInfo();
				// The device file is read straight into the thumbnail path without local decoding;
				// a result of 0 is taken as success.
				int res = mAPI.readFileFromPath(devPath,fthumbPath,0,0,pro);
				if(res==0){
					delegate.reflashThumb( mThumbIndex);
					continueNextThumbGenerate();
				}
				else 
				{
					continueNextThumbGenerate();
				}
			}

	/**
	 * 从存储盘下载源文件
	 * @param fileNode
	 * @param fthumbPath
	 */
	private void downloadOriginalFile2Stroage(FileNode fileNode,String fthumbPath){

			String devPath = fileNode.getmFileDevPath();
			String originalCachePath = AppPathInfo.getOriginalCachePath();
			String originalPath  = originalCachePath+fileNode.getmFileName();
			// A file name that resolves outside the cache folder, such as "../a.jpg", skips this
			// item rather than writing elsewhere.
			if(!isInsideFolder(originalCachePath, originalPath)){
				continueNextThumbGenerate();
				return;
			}
			UStorageDeviceCommandAPI mAPI = UStorageDeviceCommandAPI.getInstance();
			ProccessPointInfo pro=new ProccessPointInfo();
			int res = mAPI.readFileFromPath(devPath,originalPath,0,0,pro);
			
			if(res==0){
			    // 得到从低存缓存区下载下来的原始文件，进行相应的处理
				File orifile = new File(originalPath);
				boolean isExists = orifile.exists();
				if(isExists!=true){
					continueNextThumbGenerate();
					return;
				}
				Bitmap thumbBitmap = getBitmap2FileType( fileNode, originalPath);
				// makeThumbFinishHandler already starts the next item, but that thread waits on
				// the lock, so the rename below finishes first and the original stays cached under
				// its hash key.
				makeThumbFinishHandler(fthumbPath, thumbBitmap);
				// 重命名文件
				renameOriginalFile(fileNode, originalCachePath, originalPath);
			}
			else 
			{
				continueNextThumbGenerate();
			}
		}

	/**
	 * Canonical paths resolve ".." and links, and the trailing separator stops "/cache" from
	 * accepting "/cache2/x"; a resolution failure counts as outside.
	 */
	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	private void renameOriginalFile(FileNode fileNode, String originalCachePath, String originalPath) {
		File f = new File(originalPath);
		if(f.exists()){
			String devPath = fileNode.getmFileDevPath();
			String md5Key = UtilTools.cachePathMD5ValueForKey(devPath);
			f.renameTo(new File(originalCachePath+md5Key));
		}else{
			continueNextThumbGenerate();
		}
	}

	/**
	 * The item whose network download is pending; the callbacks read it, and each walker has at
	 * most one such download because its chain waits for the callback.
	 */
	private FileNode mFileNode;
	/**
	 * 下载源文件
	 * 
	 */
	private void downloadOriginalFile2WifiDisk(FileNode fileNode,String fthumbPath) {
		mFileNode = fileNode;
		String strFilePath = fileNode.getmFileDevPath();
		strFilePath = UtilTools.getURLCodeInfoFromUTF8(strFilePath);
		String md5Key = UtilTools.cachePathMD5ValueForKey(mFileNode.getmFileDevPath());
		String strSavePath = AppPathInfo.getOriginalCachePath()+md5Key;
		strSavePath = UtilTools.getURLCodeInfoFromUTF8(strSavePath);
		LogWD.writeMsg(this, 256, "sendDownloadCommand() strFilePath = "+strFilePath+" strSavePath = "+strSavePath);
		
		DownloadFile downloadFile = new DownloadFile(
				strFilePath,
				SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP(),
				SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort());
		downloadFile.setSavePath(strSavePath);
		// 向设备层发送请求
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2111,
				DOWNLOAD_TASK_COMMANDID, downloadFile);
	}

	private Bitmap getBitmap2FileType(FileNode fileNode, String filepath) {
		Bitmap thumbBitmap = null;
		int fileType = fileNode.getmFileTypeMarked();
		if(fileType==3){//音频
			thumbBitmap = GenerateThumb.handleMusicThumb(filepath);//从已经下载好的源文件获得缩略图Bitmap
		}
		else if(fileType==1){//图片
			thumbBitmap = GenerateThumb.handlePictureThumb(filepath);
		}
		return thumbBitmap;
	}
	
	@Override
	public void recallHandleSuccess(TaskSend arg0, TaskReceive arg1) {
		// Only task type 2111 is handled; any other success is logged and ignored.
		int successTypeID = arg0.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, 2, "recallHandleSuccess() successTypeID = "+successTypeID);
	
		switch (successTypeID) {
		case 2111:{
		String strSavePath = AppPathInfo.getOriginalCachePath();
		String filepath = mFileNode.getmFileDevPath();
		String localpath = strSavePath + UtilTools.cachePathMD5ValueForKey(filepath);
		// The saved file's path is rebuilt from mFileNode the same way
		// downloadOriginalFile2WifiDisk built it, then decoded by file type.
		Bitmap thumbBitmap = getBitmap2FileType(mFileNode,localpath);
		String md5Key = UtilTools.cachePathMD5ValueForKey(mFileNode.getmFileDevPath());
		String fthumbPath = AppPathInfo.getThumbCachePath()+ md5Key;//使用新的路径保存
		makeThumbFinishHandler(fthumbPath, thumbBitmap);
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void recallHandleError(TaskSend arg0, TaskReceive arg1) {
		int errorTypeID = arg0.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, 2, "recallHandleError() errorTypeID = "+errorTypeID);
		
		switch (errorTypeID) {
		case 2111:
			LogWD.writeMsg(this, 8192, "下载源文件 失败");
			continueNextThumbGenerate();
			break;

		default:
			break;
		}
	}

	/**
	 * Progress and exception reports do nothing here; only the success and error callbacks move
	 * the walk on.
	 */
	@Override
	public void recallHandleProcess(TaskSend arg0, TaskReceive arg1) {
		
	}
	
	@Override
	public void recallHandleException(TaskSend arg0, TaskReceive arg1) {
		
	}
}
