/*
 * A base LinearLayout panel that holds a layout inflater, an optional Handler, an error message
 * and a title that comes either from a string resource id or from a literal string. Most hooks
 * (the layout getters, uiTextReflush, refreshChildValue, addCC, sendAddNewView, setTVPath) do
 * nothing or return null here, so subclasses supply the behaviour. A BroadcastReceiver field
 * forwards each broadcast to refreshChildValue, and deleteObject unregisters it from the context
 * kept at construction. Title state is shared by setCvTitle and getStrTitle through titleStrId,
 * where -1 selects the literal string.
 */
package com.valsadex.uirelated.functionview.appsystem.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.uirelated.otherabout.Language.Strings;

/***
 *
 *
 * @Function introduction: 整个模块包含，标题，内容，报错位置，展示整个内容
 * @Methods： 1，删除对象deleteObject()
 *           2，加入和移除对象（带类型）addCC(int type,boolean needAnim)
 *           3，返回标题,无实现返回null
                getExplore_center_topll()
 *           4，返回中间的主界面,无实现返回null getExplore_center_centrell()
 *           5，返回显示label的tv,无实现返回null getExplore_center_topll_title_tv()
                1，所有值刷新 refreshChildValue
                2，语言切换时，更新语言uiTextReflush
                4，发送消息sendHandleMsg(int msgType)
                7，发送新增View sendAddNewView(CenterView newView)
                8 获取ErrorMsg，getErrorMsg()
                9，设置ErrorMsg，setErrorMsg(String emsg)
 */
public class CenterView extends LinearLayout implements ICenterView{
	protected LayoutInflater inflater;
	protected Handler mHandler;
	private String mErrorMsg;

    //设置中的内容，无标题时
	private String mCvTitle="";
	/**
	 * A value of -1 means the literal title in mCvTitle is used; any other value, including the
	 * default 0, is passed to Strings.getString by getStrTitle.
	 */
	private int titleStrId=0;
	private Context context;

	public CenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflater comes from the context's layout inflater service so subclass constructors
		// can inflate their own layouts right after super(), as WsCenterView does.
		setInflater((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// The context is kept for string lookups in getStrTitle and for registering and
		// unregistering languagerReceiver, which must use the same context.
		this.context = context;
	}

	public CenterView(Context context) {
		super(context);
		setInflater((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.context = context;
	}

	/***
	 * 删除对象
	 */
	public void deleteObject() {
		try {
			context.unregisterReceiver(languagerReceiver);
		} catch (IllegalArgumentException e) {
			// The receiver was not registered; nothing to unregister.
		}
	}

	/**
	 * 向 mHandler 发送空消息
	 * 
	 * @param msgType
	 *            要发送的消息类型
	 */
	public void sendHandleMsg(int msgType) {
		// Without a handler set through setmHandler the message is dropped and nothing is reported
		// to the caller.
		if (mHandler != null)
			mHandler.sendEmptyMessage(msgType);
	}
	
	@Override
	public LinearLayout getExplore_center_topll() {
		return null;
	}

	public LinearLayout getExplore_center_centrell() {
		return null;
	}

	@Override
	public TextView getExplore_center_topll_title_tv() {

		return null;
	}

    public void setTVPath(String path){}
	public Handler getHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.mErrorMsg = errorMsg;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public void uiTextReflush() {


	}

	public int getTitleId() {
		return titleStrId;
	}
	public String getStrTitle() {
		String title=mCvTitle;
		// Example: setCvTitle("Disk") sets the id to -1, so "Disk" is returned. A later
		// setCvTitle(someResId) makes the resource lookup win again, while mCvTitle keeps "Disk"
		// unused.
		if (titleStrId!=-1) {
			title=Strings.getString(titleStrId, context);
		}

		return title;
	}

	public void setCvTitle(int cvTitleId) {
		this.titleStrId = cvTitleId;
	}

	public void setCvTitle(String mCvTitleS) {
		// The id is reset before storing the string so getStrTitle skips the resource lookup; the
		// order of the two calls to setCvTitle decides which title is shown.
		this.titleStrId=-1;
		this.mCvTitle = mCvTitleS;
	}

	public void refreshChildValue(){
	}
	protected void sendAddNewView(CenterView newView){

	}
	protected BroadcastReceiver languagerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver only delegates to refreshChildValue, which is empty in this class, so
			// what a broadcast refreshes is decided entirely by subclasses.
			refreshChildValue();

		}
	};
	/***
	 *\brief: 添加或移除对象
	 * @param: type View类型，UIViewHead
	 * @param: needAnim true 有动画处理; false 无动画处理
	 */
	@Override
	public void addCC(int type, boolean needAnim) {

	}
	private void registChangeLanguageReceiver() {
		// Registers languagerReceiver on the stored context with a filter to which no actions are
		// added; deleteObject is the matching unregister call.
		IntentFilter mIntentFilter = new IntentFilter();
		context.registerReceiver(languagerReceiver, mIntentFilter);
	}
}
