/*
 * Runs a shared list of copy tasks through the TransferThreadPool singleton one task at a time.
 * Starting the queue picks the first waiting task (status 1), converts it into a
 * CopyTaskTransferHandle that reports back to this object, and executes it. When that handle calls
 * finishCopyTaskCommandHandle, the task is marked 5 or 4, the outer delegate is told, and the next
 * waiting task is started unless a cancel is pending. Once no task is waiting or copying,
 * finishAllCopyTaskCommandHandle fires. The list is scanned under a lock supplied by the creator.
 */
package com.valsadex.logicrelated.system.transfer.transferthreadpool;

import com.valsadex.logicrelated.conversionutil.TransferConversionUtil;
import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.ISingleTaskTransferDelegate;
import com.valsadex.logicrelated.system.transfer.ITransferTaskDelegate;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CheckTransferTaskInfoBean;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;

/*
 * 传输任务队列处理类。
 * */
public class TransferQueueTaskManager implements ISingleTaskTransferDelegate{
	/**
	 * Number of tasks initWorkThread starts; every transfer type from 1 to 5 sets it to 1.
	 */
	private int WORK_THREAD_NUM = 1;
	/**
	 * The caller's own list, read in place and guarded by reentantLock.
	 */
	private LinkedList<CopyTaskInfoBean> mCopyTasks;
	private ITransferTaskDelegate iTransferTaskDelegate;
	/**
	 * Set by cancelAll and cleared only in initWorkThread; while it is set, a finishing task does
	 * not start the next one.
	 */
	private boolean mIsCancel = false;
	/**
	 * The handle most recently started, kept so that cancelAll can stop it while it is still
	 * copying.
	 */
	private CopyTaskTransferHandle mCopyTaskTransferHandle;
	private int mTransferType;
	private Lock reentantLock; 
	public TransferQueueTaskManager(LinkedList<CopyTaskInfoBean> mCopyTasks,int mTransferType,Lock reentantLock,ITransferTaskDelegate iTransferTaskDelegate){
		this.mCopyTasks = mCopyTasks;
		this.mTransferType = mTransferType;
		this.reentantLock = reentantLock;
		this.iTransferTaskDelegate = iTransferTaskDelegate;
	}
	public void initTransferQuneueWorkRun(){
		LogWD.writeMsg(this, 256,"传输线程池初始化 ");
		// The thread count must be set before initWorkThread reads it in its loop.
		setWorkThreadParmeter();
		initWorkThread();
	}
	
	
     /**结束工作任务队列中的所有run  任务*/  
	public void cancelAllTansferTaskHandler(){
		LogWD.writeMsg(this, 256,"cancelAllTansferTaskHandler ");
		 mIsCancel = true;
          // Every queued runnable is cast to CopyTaskTransferHandle. Any other type throws
          // ClassCastException. The handle last started is cancelled separately below, only while
          // it is still copying (status 3): one that has just finished (e.g. error 60) would report
          // its finish again and cancel again.
          for(Runnable mCopyTaskRunnable:TransferThreadPool.getInstance().getExectorQunue()){
        	 CopyTaskTransferHandle  copyTaskTransferHandle = (CopyTaskTransferHandle)mCopyTaskRunnable;
        	  copyTaskTransferHandle.sendCancelTaskCommand();
        	  TransferThreadPool.getInstance().remove(copyTaskTransferHandle);
          }
         if(mCopyTaskTransferHandle != null && mCopyTaskTransferHandle.getmCurTransferFile().getStatus() == 3){
        	 mCopyTaskTransferHandle.sendCancelTaskCommand(); 
         }
         
	}
	/**结束单个任务*/
	public void cancelSingleTansferTaskHandler(CopyTaskInfoBean mCopyTaskInfoBean){
		LogWD.writeMsg(this, 256,"cancelSingleTansferTaskHandler ");
          // Matches by reference against the runnables the pool returns, cancels only the first
          // match, and leaves a task already taken from that queue untouched.
          for(Runnable mCopyTaskRunnable:TransferThreadPool.getInstance().getExectorQunue()){
        	  CopyTaskTransferHandle  copyTaskTransferHandle = (CopyTaskTransferHandle)mCopyTaskRunnable;      	 
        	  if(copyTaskTransferHandle.getmCurTransferFile() == mCopyTaskInfoBean){
        		  copyTaskTransferHandle.sendCancelTaskCommand();
            	  TransferThreadPool.getInstance().remove(copyTaskTransferHandle);
            	  break;
        	  }
          }
	}
	//根据传输类型设置线程数
	private void setWorkThreadParmeter(){
		// Any other transfer type keeps the current value, which is 1 initially.
		if(mTransferType == 1){
			WORK_THREAD_NUM = 1;
		}else if(mTransferType == 2){
			WORK_THREAD_NUM = 1;
		}else if(mTransferType == 3){
			WORK_THREAD_NUM = 1;	
		}else if(mTransferType == 4){
			WORK_THREAD_NUM = 1;
		}else if(mTransferType == 5){
			WORK_THREAD_NUM = 1;
		}
		
	}
	private void initWorkThread(){		 
		     // Clearing the flag lets the queue restart after cancelAll.
		     mIsCancel = false;	
			for (int i = 0; i < WORK_THREAD_NUM; i++) {
					CheckTransferTaskInfoBean mCheckTransferTaskInfoBean = hasNeedWorkTaskInfo();
					// If nothing is waiting, no task starts and no finish-all notice is sent from
					// here.
					if(mCheckTransferTaskInfoBean.ismIsHasWorkTask()){	
						  mCopyTaskTransferHandle = TransferConversionUtil.copyTask2CopyTaskRunnable(mCheckTransferTaskInfoBean.getCopyTaskInfoBean(),this);
						  TransferThreadPool.getInstance().execute(mCopyTaskTransferHandle);
					  }					  
			     }				
	}
	//处理完任务时，当任务队列有剩余时，继续执行任务
		private void finishSingleTaskHandler(){
			LogWD.writeMsg(this, 256,"finishSingleTaskHandler ");		
					// The scan runs before the cancel check because its finish-all flag is needed
					// in both cases.
					CheckTransferTaskInfoBean mCheckTransferTaskInfoBean = hasNeedWorkTaskInfo();
					if(mIsCancel == false){
						if(mCheckTransferTaskInfoBean.ismIsHasWorkTask()){
							mCopyTaskTransferHandle = TransferConversionUtil.copyTask2CopyTaskRunnable(mCheckTransferTaskInfoBean.getCopyTaskInfoBean(),this);
							TransferThreadPool.getInstance().execute(mCopyTaskTransferHandle);
							return;
						}
					}
					// After a cancel, a task still in status 1 keeps finish-all false, so the
					// delegate's finishAllCopyTaskCommandHandle is not called.
					if(mCheckTransferTaskInfoBean.ismIsFinishAll()){				
						iTransferTaskDelegate.finishAllCopyTaskCommandHandle();			
					}
			
		}
	//检查是否有等待状态的任务
		public CheckTransferTaskInfoBean hasNeedWorkTaskInfo() {
			try{
				// Holding the shared lock stops other code that uses the same lock from changing
				// task statuses during the scan.
				reentantLock.lock();
			LogWD.writeMsg(this, 256, "acceptNextCopyTaskFileCommand()");			
			CheckTransferTaskInfoBean mCheckTransferTaskInfoBean = new CheckTransferTaskInfoBean();			
			// With statuses [5, 3, 1, 1], the 3 clears finish-all and the first 1 (the third
			// element) is returned. Null entries are skipped, and statuses 4 and 5 change nothing.
			for(CopyTaskInfoBean curCopyTask : mCopyTasks){
                   if(curCopyTask == null){
                	   continue;
                   }					
					if (curCopyTask.getStatus() == 3) {
						LogWD.writeMsg(this, 256, "存在正在拷贝 ");				
						mCheckTransferTaskInfoBean.setmIsFinishAll(false);
					}			
					if (curCopyTask.getStatus() == 1) {
						LogWD.writeMsg(this, 256, "存在等待 ");
						mCheckTransferTaskInfoBean.setmIsFinishAll(false);
						mCheckTransferTaskInfoBean.setmIsHasWorkTask(true);
						mCheckTransferTaskInfoBean.setCopyTaskInfoBean(curCopyTask);	
					    return mCheckTransferTaskInfoBean;
					}							
				}
			  // No waiting task was found; finish-all keeps the bean's default unless a copying
			  // task cleared it.
			  return mCheckTransferTaskInfoBean;
		    }finally{
		    	reentantLock.unlock();
		    }		
		}
	
	@Override
	public void finishCopyTaskCommandHandle(int successTypeID,CopyTaskInfoBean mCopyTaskInfoBean) {
		LogWD.writeMsg(this, 256, "完成单个 ");
		// Code 0 maps to status 5 and anything else to 4. This happens before the next scan, so
		// the finished task no longer counts as copying (3).
		if(successTypeID == 0){
			LogWD.writeMsg(this, 256, "完成单个 成功");
			mCopyTaskInfoBean.setStatus(5);
		}else{
			LogWD.writeMsg(this, 256, "完成单个 失败");
			mCopyTaskInfoBean.setStatus(4);
		}	
		iTransferTaskDelegate.finishSngleCopyTaskCommandHandle(successTypeID,mCopyTaskInfoBean);
		// Runs after the delegate is notified, so the outer layer sees the result before the next
		// task starts.
		finishSingleTaskHandler();			
	}
	@Override
	public void updataTransferProgress(int progress,CopyTaskInfoBean mCopyTaskInfoBean) {
		 LogWD.writeMsg(this, 256, "更新进度 "+"progress："+progress);
		 // Progress is forwarded unchanged to the outer delegate.
		 iTransferTaskDelegate.updataTransferProgress(progress,mCopyTaskInfoBean);
	}

	

		
}
