/*
 * Coordinates device discovery and login. It starts and stops the search in
 * DeviceListHandleInstance and receives its add, remove and online-status callbacks. From these it
 * picks a device, wraps it with user credentials in a RegistUserDeviceInfo and hands that to a
 * reused RegistDeviceHandler, whose success or error callbacks come back here. Each reaction to a
 * search event runs on a new thread holding the static reentantLock, the same lock that guards
 * singleton creation, so these reactions run one after another. Shared state is mIsOnline, the
 * current mRegistUserDeviceInfo and the handler, and outcomes are passed on as broadcasts through
 * MainFrameHandleInstance.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle;

import android.content.Context;
import android.os.SystemClock;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.devicelisthandler.DeviceListHandleInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.devicelisthandler.IDeviceListUpdataDelegate;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registdevicehandle.IDeviceRegistResultDelegate;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registdevicehandle.RegistDeviceHandler;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.UserInfo;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 初始化处理搜索与注册
 *
 */
public class SearchAndRegistHandlerInstance implements IDeviceListUpdataDelegate, IDeviceRegistResultDelegate{

	/**
	 * Lazily created single instance, built in getInstance.
	 */
	private static SearchAndRegistHandlerInstance instance = null;
	/**
	 * Shared by getInstance and by every worker thread started here, so a thread that is handling
	 * a device event also briefly delays singleton creation.
	 */
	private static Lock reentantLock = new ReentrantLock();
	private Context mContext;
	/**
	 * Set true only in deviceRegistSuccful and false in sendOffLineNotice or through the setter;
	 * when a device is added it decides between comparing priorities and starting a login.
	 */
	private boolean mIsOnline;
	private RegistUserDeviceInfo mRegistUserDeviceInfo;
	/**
	 * Field-by-field copy of the last successful login, filled in sendRegistSuccfulNotice and
	 * returned by the getter when the current info has no device bean.
	 */
	private RegistUserDeviceInfo mTempRegistUserDeviceInfo = new RegistUserDeviceInfo();
	/**
	 * Set true by startSearhDeviceList; no shown method sets it back to false.
	 */
	private boolean mSearchRestart;	//是否重启搜索

	private RegistDeviceHandler mRegistDeviceHandler;
	/**
	 * Replaced with a fresh one-permit semaphore at each login start, and released and nulled by
	 * whichever result callback arrives first.
	 */
	private static Semaphore semaphore;
	/**
	 * Milliseconds autoRegisterDeviceHandle waits before looking at the search results.
	 */
	private long SLEEP_TIME=1000;
	
	/**
	 * Double-checked creation: the unlocked null test skips locking once the instance exists, and
	 * the second test under the lock stops two racing callers from each building one.
	 */
	public static SearchAndRegistHandlerInstance getInstance(){
		if(instance == null){
			   try {
				   reentantLock.lock();
				   if(instance == null){
					   instance = new SearchAndRegistHandlerInstance();
				   }
			   }
			   finally{
				   reentantLock.unlock();  	
			   }
		}
		return instance;
	}
	
	
	/**
	 * 开启搜索
	 */
	public void startSearhDeviceList(Context context){
		// Kept for later login calls, which pass this Context to the RegistDeviceHandler.
		this.mContext = context;
		mSearchRestart = true;
		
		LogWD.writeMsg(this, android.util.Log.INFO, "开始搜索设备");
		// This object is passed as the delegate, so search results arrive in searchDevice2Add,
		// searchDevice2Remove and deviceOnlineStatusChange.
		DeviceListHandleInstance.getInstance().sartDeviceSearch(this, context);
		DeviceListHandleInstance.getInstance().registerReceiver(context);
	}

	/**
	 * 再次搜索
	 */
	public void startSearhDeviceListAgin(Context context) {
		// Overwrites the stored Context, so later logins use the latest caller's Context.
		this.mContext = context;
		LogWD.writeMsg(this, android.util.Log.INFO, "开始再次搜索设备");
		DeviceListHandleInstance.getInstance().sartDeviceSearchAgin(this, context);
	}
	
	/**
	 * 停止搜索，并销毁设备列表
	 */
	public void stopSearhDeviceList(Context context){
	    LogWD.writeMsg(this, android.util.Log.INFO, "停止搜索设备并释放资源");
		DeviceListHandleInstance.getInstance().unRegisterReceiver(context);
		// The receiver is unregistered before the list is destroyed, so no broadcast reaches a
		// list that is being torn down.
		DeviceListHandleInstance.getInstance().destroyDeviceSearchList();
	}
	
	/**
	 * After a one-second pause it logs into the best device found so far. If none is found, it
	 * falls back to the last login stored in the database and registers with those saved
	 * credentials directly, without building a default user.
	 */
	public void autoRegisterDeviceHandle(){
		new Thread(){
			public void run(){
			try {
				LogWD.writeMsg(this, android.util.Log.INFO, "加锁");
				reentantLock.lock();
			    LogWD.writeMsg(this, android.util.Log.INFO, "延时1S");
			    SystemClock.sleep(SLEEP_TIME);

			    LogWD.writeMsg(this, android.util.Log.INFO, "已搜索到设备 查找符合设备");
			    // A null preferred device means that, among several WiFi or remote devices, the
			    // first list entry is chosen.
			    DeviceInfoBean devInfoBean = checkConformDeviceInfo(null);
			    if(devInfoBean != null){
			    	LogWD.writeMsg(this, android.util.Log.INFO, "登录");
			    	startRgistLogin(devInfoBean);
			    }
			    else{
			    	LogWD.writeMsg(this, android.util.Log.INFO, "未搜索到设备 取数据库数据");
			    	RegistUserDeviceInfo lastTimeRegistUserDeviceInfo = DataBaseManager.getInstance().getmRegistUserDataBaseManager().acceptRegisterInfo2LastTime();
			    	if(lastTimeRegistUserDeviceInfo != null){
			    		LogWD.writeMsg(this, android.util.Log.INFO, "有上次登录信息 尝试登录");
			    		// The stored last-time info becomes the current login, so later removal
			    		// and priority checks compare against it.
			    		mRegistUserDeviceInfo = lastTimeRegistUserDeviceInfo;
			    		if(mRegistDeviceHandler != null){
			    			mRegistDeviceHandler.resetRegistInfo(lastTimeRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);
			    		}
			    		else{
			    			mRegistDeviceHandler = new RegistDeviceHandler(lastTimeRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);
			    		}
			    	    mRegistDeviceHandler.beginRegistDeviceHandle(mContext);
			    	}
			    }
				}
				finally{
					LogWD.writeMsg(this, android.util.Log.INFO, "释放锁");
				  // Unlocking in finally keeps the lock from being held forever if a step throws,
				  // which would otherwise block every later device event and getInstance call.
				  reentantLock.unlock();
				}
			}
		}.start();
	}
	
	/**
	 * 发送离线通知
	 */
	public void sendOffLineNotice(){
		// The flag is cleared before the broadcast, so code reacting to the offline notice already
		// sees ismIsOnline as false.
		mIsOnline = false;
		LogWD.writeMsg(this, android.util.Log.INFO, "更改标志位");
		MainFrameHandleInstance.getInstance().sendDeviceOfflineBoradcastNotify();
	}
	
	/**
	 * 发送询问切换设备通知
	 */
	public void sendAskedToSwitchNotice(){
		MainFrameHandleInstance.getInstance().sendAsedSwitchDeviceChangeNotify();
	}
	
	/**
	 * 发送注册登录失败通知
	 * @param errorInfo -- 失败原因
	 */
	public void sendRegistErrorNotice(ErrorInfo errorInfo){
		MainFrameHandleInstance.getInstance().sendRegistErrorBoradcastNotify(errorInfo);
	}
	
	/**
	 * 发送注册成功通知
	 */
	public void sendRegistSuccfulNotice(){
		MainFrameHandleInstance.getInstance().sendRegistSuccfulBoradcastNotify();
	
		// Relies on mRegistUserDeviceInfo having been set by the login path that led to this
		// success.
		DeviceInfoBean deviceInfoBean = mRegistUserDeviceInfo.getDeviceInfoBean();
		// Publishes the logged-in device's type and SN in static FunctionSwitch fields for the
		// rest of the app.
		FunctionSwitch.CURRENT_DEVICE_TYPE = deviceInfoBean.getmDeviceType();
        FunctionSwitch.CURRENT_DEVICE_SN = deviceInfoBean.getmDeviceSN();
		
		MainFrameHandleInstance.getInstance().vsInitSleep();
		
		LogWD.writeMsg(this, 2, "登录成功  当前设备类型： " + FunctionSwitch.CURRENT_DEVICE_TYPE);
		
	    //处理并记录登录设备信息副本
		DeviceInfoBean tempRecordDeviceInfoBean = new DeviceInfoBean();
		
		tempRecordDeviceInfoBean.setmDeviceType(deviceInfoBean.getmDeviceType());		
		tempRecordDeviceInfoBean.setmDeviceSN(deviceInfoBean.getmDeviceSN());
		tempRecordDeviceInfoBean.setmDeviceName(deviceInfoBean.getmDeviceName());
		tempRecordDeviceInfoBean.setmStorageType(deviceInfoBean.getmStorageType());
		tempRecordDeviceInfoBean.setmDeviceIP(deviceInfoBean.getmDeviceIP());
		tempRecordDeviceInfoBean.setmDevicePort(deviceInfoBean.getmDevicePort());
		
		mTempRegistUserDeviceInfo.setDeviceInfoBean(tempRecordDeviceInfoBean);
		mTempRegistUserDeviceInfo.setUserInfo(mRegistUserDeviceInfo.getUserInfo());
	}
	
	/**
	 * 发送找到设备的通知
	 */
	public void sendFindDeviceNotice(){
		MainFrameHandleInstance.getInstance().sendFindDeivceBoradcastNotify();
	}
	
	/**
	 * 注销设备注册处理
	 */
	public void unRegistDeviceHandler(){
		// Nothing is done unless a handler exists; the database row is deleted by the user id of
		// the current login info.
		if(mRegistDeviceHandler != null){
			mRegistDeviceHandler.unRegistDeviceHandler(mContext);
			if(mRegistUserDeviceInfo != null){
				DataBaseManager.getInstance().getmRegistUserDataBaseManager().deleteDevUserInfoFromUserId(mRegistUserDeviceInfo.getUserInfoId());
			}
		}
	}
	
	/**
	 * 搜索到设备 添加
	 */
	@Override
	public void searchDevice2Add(DeviceInfoBean tempDeviceInfoBean) {
		// The callback returns at once; the lookup and any login happen on a worker thread in
		// receiveDeviceAddHandler.
		LogWD.writeMsg(this, android.util.Log.INFO, "发现新设备 " + tempDeviceInfoBean.toString());
		this.receiveDeviceAddHandler(tempDeviceInfoBean);
	}
	
	/**
	 * 搜索到设备 移除
	 */
	@Override
	public void searchDevice2Remove(List<DeviceInfoBean> removeList) {
        // Like adding, the removal is handled asynchronously under the shared lock.
        LogWD.writeMsg(this, android.util.Log.INFO, "有设备移除 " + removeList.size());
		this.receiveDeviceRemoveHandler(removeList);
	}
	
	/**
	 * 注册成功回调
	 */
	@Override
	public void deviceRegistSuccful() {
		LogWD.writeMsg(this, android.util.Log.INFO, "设备注册成功");
		// Set before the broadcast so listeners and later device events see the device as online.
		mIsOnline = true;
		sendRegistSuccfulNotice();
		LogWD.writeMsg(this, android.util.Log.INFO, "释放信号量");
		// Nulling after release means a second result callback for the same attempt finds null and
		// does not release a second time.
		if(semaphore != null){
			semaphore.release();
			semaphore = null;
		}
	}
	
	/**
	 * 注册登录失败回调
	 */
	@Override
	public void deviceRegistError(ErrorInfo errorInfo) {
		LogWD.writeMsg(this, android.util.Log.INFO, "注册登录失败 " + errorInfo.toString());
		sendRegistErrorNotice(errorInfo);
		LogWD.writeMsg(this, android.util.Log.INFO, "释放信号量");
		// Same release-once pattern as on success, so a failed attempt also frees the semaphore.
		if(semaphore != null){
			semaphore.release();
			semaphore = null;
		}	
	}

	/**
	 * 设备在线状态发生变化回调
	 * @param changeDeviceInfoBean
	 * @param onlineStatus
	 */
	@Override
	public void deviceOnlineStatusChange(DeviceInfoBean changeDeviceInfoBean, int onlineStatus){
		LogWD.writeMsg(this, android.util.Log.INFO, "设备掉线");
		// Any status is passed through; the handler ignores every value except 2.
		this.receiveDeviceOnlineStatusChangeHandler(changeDeviceInfoBean, onlineStatus);
	}
	
	/**
	 * Only forwards an OTG prompt broadcast; no login state changes here.
	 */
	@Override
	public void otgDeviceRegist() {
		MainFrameHandleInstance.getInstance().sendOtgPromptBoradcastNotify();
	}
	
	/**
	 * 搜索到设备 添加处理 
	 * @param tempDeviceInfoBean
	 */
	private void receiveDeviceAddHandler(final DeviceInfoBean tempDeviceInfoBean){
		new Thread(){
			public void run(){
				try {
				// 查找符合条件的设备进行登录或者提示
				LogWD.writeMsg(this, android.util.Log.INFO, "加锁");
				reentantLock.lock();
				LogWD.writeMsg(this, android.util.Log.INFO, "查找符合设备");
				DeviceInfoBean devInfoBean = checkConformDeviceInfo(tempDeviceInfoBean);
				if(devInfoBean != null){
					LogWD.writeMsg(this, android.util.Log.INFO, "查找到符合设备 是否已登录");
					if(mIsOnline){
						LogWD.writeMsg(this, android.util.Log.INFO, "有新增设备 进行比较处理");
						checkConsistentAndPriority(devInfoBean);
					}
					else{
						startRgistLogin(devInfoBean);
					}
				}
				else{
					LogWD.writeMsg(this, android.util.Log.INFO, "没有搜索到设备");
				}
				}
				finally{
					LogWD.writeMsg(this, android.util.Log.INFO, "释放锁");
				  reentantLock.unlock();
				}
			}
		}.start();
	}
	
	/**
	 * 搜索到设备 移除处理
	 * @param removeList
	 */
	private void receiveDeviceRemoveHandler(final List<DeviceInfoBean> removeList){
		// Only acts while online, and then logs out if the removed list contains the logged-in
		// device.
		new Thread(){
			public void run(){
				try {
				LogWD.writeMsg(this, android.util.Log.INFO, "加锁");
				reentantLock.lock();
				LogWD.writeMsg(this, android.util.Log.INFO, "有设备移除 检查是否已登录");
				if(mIsOnline){
					DeviceInfoBean registDeviceInfoBean = mRegistUserDeviceInfo.getDeviceInfoBean();
					LogWD.writeMsg(this, android.util.Log.INFO, "已登录 检查当前登录设备是否在移除设备列表中 " + registDeviceInfoBean.toString());
					for(DeviceInfoBean deviceInfoBean : removeList){
						LogWD.writeMsg(this, android.util.Log.INFO, "移除设备信息 " + deviceInfoBean.toString());
						// A match needs both SN and name to be equal; checkConsistentAndPriority,
						// by contrast, treats either one matching as the same device.
						if(deviceInfoBean.getmDeviceSN().equals(registDeviceInfoBean.getmDeviceSN()) && deviceInfoBean.getmDeviceName().equals(registDeviceInfoBean.getmDeviceName())){
							LogWD.writeMsg(this, android.util.Log.INFO, "当前登录设备在移除列表中 准备注销");
							sendOffLineNotice();
							unRegistDeviceHandler();
						}
					}
					
				}
				else{
					//OTG设备
					MainFrameHandleInstance.getInstance().sendOtgDeviceRemoveBoradcastNotify();
				}
				}
				finally{
					LogWD.writeMsg(this, android.util.Log.INFO, "释放锁");
				  reentantLock.unlock();
				}
			}
		}.start();
	}
	
	/**
	 * 搜到设备在线状态发生变化时的处理，仅在状态为2时注销并重新查找设备登录
	 * @param tempDeviceInfoBean
	 * @param onlineStatus
	 */
	private void receiveDeviceOnlineStatusChangeHandler(final DeviceInfoBean tempDeviceInfoBean, final int onlineStatus){
        LogWD.writeMsg(this, android.util.Log.INFO, "有在线状态发生变化 deviceInfoBean： " + tempDeviceInfoBean + "--onlineStatus: " + onlineStatus);
		// Filtering happens on the callback thread, so statuses other than 2 never start a worker
		// thread.
		if(onlineStatus != 2){
			return;
		}
		new Thread(){	
			public void run(){
				try {
					LogWD.writeMsg(this, android.util.Log.INFO, "加锁");
					reentantLock.lock();
					// The current login is dropped before a new device is picked, so mIsOnline is
					// false when the next login begins.
					sendOffLineNotice();
					unRegistDeviceHandler();
					LogWD.writeMsg(this, android.util.Log.INFO, "查找符合设备");
					DeviceInfoBean devInfoBean = checkConformDeviceInfo(tempDeviceInfoBean);
					if(devInfoBean != null){
						LogWD.writeMsg(this, android.util.Log.INFO, "准备登录");
					    startRgistLogin(devInfoBean);
					}
					else{
						LogWD.writeMsg(this, android.util.Log.INFO, "没有搜索到设备");
					}
				}
			    finally{
				     LogWD.writeMsg(this, android.util.Log.INFO, "释放锁");
				    reentantLock.unlock();
			}
		}
		}.start();
	}
	
	
	/**
	 * 查找符合注册的设备信息
	 * @param tempDeviceInfoBean
	 * @return 符合条件的设备
	 */
	private DeviceInfoBean checkConformDeviceInfo(DeviceInfoBean tempDeviceInfoBean) {
		LogWD.writeMsg(this, android.util.Log.INFO, "查询设备列表");
		try {
			if (DeviceListHandleInstance.getInstance().getAllSearchDeviceSize() < 1) {
				LogWD.writeMsg(this, android.util.Log.INFO, "没有搜索到设备 注销");
				return null;
			} 		
			else {
				LogWD.writeMsg(this, android.util.Log.INFO, "有无storage设备");
				if (DeviceListHandleInstance.getInstance().getmStorageDeviceList().size() >= 1) {
					LogWD.writeMsg(this, android.util.Log.INFO, "Storage设备只会存在一个，无需多重判断");
					return DeviceListHandleInstance.getInstance().getmStorageDeviceList().get(0);
				} else if (DeviceListHandleInstance.getInstance().getmWifiDeviceList().size() >= 1) {
					LogWD.writeMsg(this, android.util.Log.INFO, "wifi");
					return getDeviceInfoBean2HasDataBaseCatch(
							DeviceListHandleInstance.getInstance().getmWifiDeviceList(), tempDeviceInfoBean);
				} else if (DeviceListHandleInstance.getInstance().getmRemoteDeviceList().size() >= 1) {
					LogWD.writeMsg(this, android.util.Log.INFO, "remote");
					return getDeviceInfoBean2HasDataBaseCatch(
							DeviceListHandleInstance.getInstance().getmRemoteDeviceList(), tempDeviceInfoBean);
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;		
	}
	


	/**
	 * 从设备列表中选择设备：如果设备列表只有1个，则直接返回该设备；
	 * 否则如果带参设备为空，返回列表第一个设备；
	 * 如果带参设备类型不小于列表第一个设备的类型，返回带参设备，否则返回列表第一个设备
	 * @param deviceInfoBeanList --  设备列表
	 * @param tempDeviceInfoBean -- 带参设备
	 * @return 选择的设备
	 */
	private DeviceInfoBean getDeviceInfoBean2HasDataBaseCatch(List<DeviceInfoBean> deviceInfoBeanList,  DeviceInfoBean tempDeviceInfoBean){
		if(deviceInfoBeanList.size() == 1){
			return deviceInfoBeanList.get(0);
		}
		else{
			if(tempDeviceInfoBean == null){
				LogWD.writeMsg(this, android.util.Log.INFO, "带参deviceInfoBean是为空");
				return deviceInfoBeanList.get(0);
			}
			else{
				LogWD.writeMsg(this, android.util.Log.INFO, "带参deviceInfoBean是不为空");
				if(tempDeviceInfoBean.getmDeviceType() >= deviceInfoBeanList.get(0).getmDeviceType()){
					LogWD.writeMsg(this, android.util.Log.INFO, "返回带参设备");
					return tempDeviceInfoBean;					
				}
				else{
					LogWD.writeMsg(this, android.util.Log.INFO, "返回列表第一个设备");
					return deviceInfoBeanList.get(0);
				}
			}	
		}
	}
	/**
	 * 检查登录成功设备与当前发现的设备一致性和优先级
	 * @param tempDeviceInfoBean
	 *  SN或名称一致时不处理；
	 *  都不一致时：登录设备优先级低则注销登录，优先级一致则发送切换通知
	 */
	private void checkConsistentAndPriority(DeviceInfoBean tempDeviceInfoBean){
		// A larger getmDeviceType wins. For example, logged-in type 1 against new type 2 logs out;
		// equal types ask the user to switch; logged-in type 3 against new type 2 keeps the login.
		// After logging out, no new login is started here.
		DeviceInfoBean registDeviceInfoBean = mRegistUserDeviceInfo.getDeviceInfoBean();
		LogWD.writeMsg(this, android.util.Log.INFO, "当前登录设备信息 " + registDeviceInfoBean.toString());
		if(tempDeviceInfoBean.getmDeviceSN().equals(registDeviceInfoBean.getmDeviceSN()) || tempDeviceInfoBean.getmDeviceName().equals(registDeviceInfoBean.getmDeviceName()) ){
		}
		else{
			if(registDeviceInfoBean.getmDeviceType() < tempDeviceInfoBean.getmDeviceType()){
				LogWD.writeMsg(this, android.util.Log.INFO, "登录设备优先级低");
				sendOffLineNotice();
				unRegistDeviceHandler();
			}
			else if(registDeviceInfoBean.getmDeviceType() == tempDeviceInfoBean.getmDeviceType()){
				LogWD.writeMsg(this, android.util.Log.INFO, "登录设备与发现设备优先级一致");
				sendAskedToSwitchNotice();
			}
			else{
				LogWD.writeMsg(this, android.util.Log.INFO, "登录设备优先级高");
			}
			
		}
	}

	/**
	 * 处理开始登录
	 * @param devInfoBean
	 */
	private void startRgistLogin(DeviceInfoBean devInfoBean){
		try {
			sendFindDeviceNotice();
		    // Each attempt gets a new one-permit semaphore that is acquired immediately, leaving
		    // it with no permits until a result callback releases it.
		    semaphore = new Semaphore(1);
		    semaphore.acquire();
		    
		    LogWD.writeMsg(this, android.util.Log.INFO, "有新增设备 当前未登录");
			//获取上次登录的用户信息，判断是否是与上次的设备是一致的
		    
			RegistUserDeviceInfo lastTimeRegistUserDeviceInfo = null;
			UserInfo userInfo = new UserInfo();
			//是否记住密码，默认记住密码
			userInfo.setRemberPwd(true);
		
			lastTimeRegistUserDeviceInfo =  DataBaseManager.getInstance().getmRegistUserDataBaseManager().acceptRegisterInfo2LastTime();
		
			// All three null checks are needed because the saved record may lack its device or
			// user part, and either gap leads to the default credentials.
			if((lastTimeRegistUserDeviceInfo != null) && (lastTimeRegistUserDeviceInfo.getDeviceInfoBean() != null) && (lastTimeRegistUserDeviceInfo.getUserInfo() != null) )
			{
    			  if (lastTimeRegistUserDeviceInfo.getDeviceInfoBean().getmDeviceSN().equals(devInfoBean.getmDeviceSN()) )
    			  {
    					 userInfo.setUserPwd(lastTimeRegistUserDeviceInfo.getUserInfo().getUserPwd());
    					 userInfo.setUserName(lastTimeRegistUserDeviceInfo.getUserInfo().getUserName());  
    			  }
    			  else{
    				 userInfo.setUserPwd("");
	   				 userInfo.setUserName("admin");
    		     }

				//本逻辑是
				//如果与上次登录的设备一致，则恢复以前的用户名和密码
				//否则密码设置为空，用户名用admin
			}
			else {
			   userInfo.setUserPwd("");
			   userInfo.setUserName("admin");
			}
			 
			// Ties the credentials to the chosen device so the stored login refers to this SN.
			userInfo.setDeviceSn(devInfoBean.getmDeviceSN());
		
			mRegistUserDeviceInfo = new RegistUserDeviceInfo();
			mRegistUserDeviceInfo.setDeviceInfoBean(devInfoBean);			
			mRegistUserDeviceInfo.setUserInfo(userInfo);

			// One handler is kept and reset with new info rather than rebuilt, so later callbacks
			// go through the same handler object.
			if(mRegistDeviceHandler != null){
				mRegistDeviceHandler.resetRegistInfo(mRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);
			}
			else{
				mRegistDeviceHandler = new RegistDeviceHandler(mRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);
			}
			mRegistDeviceHandler.beginRegistDeviceHandle(mContext);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as the private overload, but the caller supplies the UserInfo. Only its device SN
	 * is set here, and neither the remember-password flag nor the database is touched.
	 */
	public void startRgistLogin(DeviceInfoBean devInfoBean, UserInfo userInfo){
		try {
			sendFindDeviceNotice();
				    semaphore = new Semaphore(1);
				    semaphore.acquire();
				    
				    LogWD.writeMsg(this, android.util.Log.INFO, "有新增设备 当前未登录");
					 
					userInfo.setDeviceSn(devInfoBean.getmDeviceSN());
				
					mRegistUserDeviceInfo = new RegistUserDeviceInfo();
					mRegistUserDeviceInfo.setDeviceInfoBean(devInfoBean);			
					mRegistUserDeviceInfo.setUserInfo(userInfo);
					if(mRegistDeviceHandler != null){
						mRegistDeviceHandler.resetRegistInfo(mRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);
					}
					else{
						mRegistDeviceHandler = new RegistDeviceHandler(mRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);
					}
					mRegistDeviceHandler.beginRegistDeviceHandle(mContext);		 
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Logs in again to the current device with new credentials. The device is read from
	 * mRegistUserDeviceInfo before that field is replaced, so an earlier login or setter must have
	 * set it, or the call throws.
	 */
	public void startRgistLogin(String user, String pwd){
		try {
			sendFindDeviceNotice();
			DeviceInfoBean devInfoBean = this.mRegistUserDeviceInfo.getDeviceInfoBean();
		    semaphore = new Semaphore(1);
		    semaphore.acquire();
		    
		    LogWD.writeMsg(this, android.util.Log.INFO, "有新增设备 当前未登录");
			UserInfo userInfo = new UserInfo();
			
			userInfo.setRemberPwd(true);
		
			userInfo.setUserPwd(pwd);
			userInfo.setUserName(user);
			 
			userInfo.setDeviceSn(devInfoBean.getmDeviceSN());
		
			mRegistUserDeviceInfo = new RegistUserDeviceInfo();
			mRegistUserDeviceInfo.setDeviceInfoBean(devInfoBean);			
			mRegistUserDeviceInfo.setUserInfo(userInfo);
			if(mRegistDeviceHandler != null){
				mRegistDeviceHandler.resetRegistInfo(mRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);
			}
			else{
				mRegistDeviceHandler = new RegistDeviceHandler(mRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);
			}
			mRegistDeviceHandler.beginRegistDeviceHandle(mContext);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		 
	}

	/**
	 * 请求权限结束
	 */
	public void requestStoragePermissionEnd() {
		// Ignored if no login has ever created a handler.
		if(this.mRegistDeviceHandler != null){
			this.mRegistDeviceHandler.hidRequestStoragePermissionEnd();
		}
	}
	
	/**
	 * Reuses the current login info as is, with the handler's OTG-specific start instead of
	 * beginRegistDeviceHandle.
	 */
	public void deviceRegistSuccfulIsOtg() {
		if(this.mRegistDeviceHandler != null){
			this.mRegistDeviceHandler.resetRegistInfo(mRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);
		}
		else{
			this.mRegistDeviceHandler = new RegistDeviceHandler(mRegistUserDeviceInfo, SearchAndRegistHandlerInstance.this);

		}
		this.mRegistDeviceHandler.otgBeginRegistDeviceHandle(mContext);


	}

	public boolean ismIsOnline() {
		return mIsOnline;
	}

	public void setmIsOnline(boolean mIsOnline) {
		this.mIsOnline = mIsOnline;
	}

	/**
	 * Returns the live login only when it has a device bean; otherwise it falls back to the copy
	 * saved at the last success, which is an empty record before any success.
	 */
	public RegistUserDeviceInfo getmRegistUserDeviceInfo() {
		if(mRegistUserDeviceInfo != null && mRegistUserDeviceInfo.getDeviceInfoBean() != null){
			return mRegistUserDeviceInfo;
		}
		return this.mTempRegistUserDeviceInfo;
	}

	public void setmRegistUserDeviceInfo(RegistUserDeviceInfo mRegistUserDeviceInfo) {
		this.mRegistUserDeviceInfo = mRegistUserDeviceInfo;
	}
	
	public boolean ismSearchRestart() {
		return mSearchRestart;
	}

}
