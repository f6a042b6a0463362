/*
 * Keeps a single process-wide holder for the current ThumbGenerateThread. Starting a run flags the
 * previous walker as cancelled and submits a new one to the pool from ThreadManager; ending a run
 * asks the pool to drop the task and flags it too. The holder is created lazily, checked before
 * and after taking the ReentrantLock.
 */
package com.valsadex.logicrelated.function.thumbnail;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThumbImageGenerateInstance
{
	private static ThumbImageGenerateInstance thumbImageGenerateInstance;
	private static Lock reentantLock = new ReentrantLock();
	
	private int THUMB_THREAD_NUMBER  = 1;
	
	private ThumbGenerateThread mThumbGenerateThread;
	
	public static ThumbImageGenerateInstance getInstance()
	{
		// The second null check under the lock keeps two callers racing past the first check from
		// building two instances.
		if (thumbImageGenerateInstance == null)
		{
			try
			{
				reentantLock.lock();
				if(thumbImageGenerateInstance == null){
					thumbImageGenerateInstance = new ThumbImageGenerateInstance();
				}
			}finally
			{
				reentantLock.unlock();
			}
		}
		
		
		return thumbImageGenerateInstance;
	}
	
	
	public void beginOrAlterFileArrayThumbImageAction(List<FileNode> fileNodes,int beginIndex,IThumbGenerateReflashDelegate delegate)
	{
		// A null list throws here, before the try.
		LogWD.writeMsg(this, 8192, "开始缩略图制作 fileNodes："+fileNodes.size()+" beginIndex: "+beginIndex);
		try{
		// Cancelling only sets a flag. The previous walker finishes its current item, and the new
		// one waits for it (items are made one at a time).
		if(mThumbGenerateThread!=null)
			mThumbGenerateThread.setmCancelThread(true);// 新的缩略图开始制作 取消上一次线程继续制作
		
		System.gc();
		System.gc();
		
		// The walker keeps this same list reference, so changes made to the list later are seen
		// during the walk.
		mThumbGenerateThread = new ThumbGenerateThread(fileNodes,beginIndex,delegate);
		ThreadManager.getThreadPollProxy().execute(mThumbGenerateThread);
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError error){
			error.printStackTrace();
		}
	}
	
	
	public void endFileArrayThumbImageAction(){
		LogWD.writeMsg(this, 8192, "取消缩略图制作");
		try
		{
			System.gc();
			System.gc();
			
			// Removing the task covers a walker still queued; the cancel flag below covers one
			// already running, which ends after its current item.
			ThreadManager.getThreadPollProxy().removeTask(mThumbGenerateThread);

			if (mThumbGenerateThread != null)
			{
				mThumbGenerateThread.setmCancelThread(true);
				mThumbGenerateThread = null;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
