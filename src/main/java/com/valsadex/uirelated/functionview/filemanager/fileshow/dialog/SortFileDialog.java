/*
 * Lets the user choose one of eight file sort orders, coded as the integers 201 to 208. On create
 * it labels the rows, reads the saved code through SpUtils (201 if none is saved) and marks the
 * matching row selected. A tap maps the row to its code. setSortType then updates the shared
 * DataContants.CURRENT_SORT_TYPE, saves it and sends CHANEAGE_SORT_MODE to the caller's Handler,
 * or only dismisses if the code is unchanged.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * 设置文件排序方式弹窗
 */
public class SortFileDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for string lookups and to build mSpUtils.
     */
    private Context mContext;
    private Handler mHandler;

    //时间升序
    private LinearLayout mLayoutTimeUp;
    private TextView mTvTimeUp;
    //时间降序
    private LinearLayout mLayoutTimeDown;
    private TextView mTvTimeDown;
    //名字降序
    private LinearLayout mLayoutNameDown;
    private TextView mTvNameUp;
    //名字升序
    private LinearLayout mLayoutNameUp;
    private TextView mTvNameDown;
    //大小降序
    private LinearLayout mLayoutSizeDown;
    private TextView mTvSizeUp;
    //大小升序
    private LinearLayout mLayoutSizeUp;
    private TextView mTvSizeDown;
    //类型降序
    private LinearLayout mLayoutTypeDown;
    private TextView mTvTypeup;
    //类型升序
    private LinearLayout mLayoutTypeUp;
    private TextView mTvTypeDonw;

    /**
     * Created in initData; setSortType writes through it, so it must exist before any row can be
     * clicked.
     */
    private SpUtils mSpUtils;

    /**
     * The what-code sent to the caller's Handler when the order changes; the message carries no
     * arguments or object.
     */
    public static final int CHANEAGE_SORT_MODE = 0x00d1;//改变排序顺序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sort_file);
        // initData must run before initListener, because clicks use mSpUtils, which initData
        // creates.
        initView();
        initData();
        initListener();
    }

    public SortFileDialog(Context context) {
        // Default dialog theme and no handler.
        super(context);
        mContext = context;
    }

    /**
     * The handler belongs to the caller. The one-argument constructor leaves mHandler unset, so
     * setSortType sends no message in that case.
     */
    public SortFileDialog(Context context, int themeResId, Handler handler) {
        super(context, themeResId);
        mContext = context;
        mHandler = handler;
    }

    /**
     * 初始化控件
     */
    private void initView(){
        // Each option has a clickable layout that holds the selection state and the click id, plus
        // a TextView for its label.
        mLayoutTimeUp = findViewById(R.id.sort_time_up);
        mLayoutTimeDown = findViewById(R.id.sort_time_down);
        mLayoutNameDown = findViewById(R.id.sort_name_down);
        mLayoutNameUp = findViewById(R.id.sort_name_up);
        mLayoutSizeDown = findViewById(R.id.sort_size_down);
        mLayoutSizeUp = findViewById(R.id.sort_size_up);
        mLayoutTypeDown = findViewById(R.id.sort_type_down);
        mLayoutTypeUp = findViewById(R.id.sort_type_up);

        mTvTimeDown = findViewById(R.id.sort_time_down_text);
        mTvTimeUp = findViewById(R.id.sort_time_up_text);
        mTvNameDown =findViewById(R.id.sort_name_down_text);
        mTvNameUp = findViewById(R.id.sort_name_up_text);
        mTvSizeDown = findViewById(R.id.sort_size_down_text);
        mTvSizeUp = findViewById(R.id.sort_size_up_text);
        mTvTypeDonw = findViewById(R.id.sort_type_down_text);
        mTvTypeup = findViewById(R.id.sort_type_up_text);

    }

    private void initData(){

        // Both rows of a pair get the same label; they differ only in view id and sort code.
        mTvTimeDown.setText(Strings.getString(R.string.File_Operate_Label_Sort_Time, mContext));
        mTvTimeUp.setText(Strings.getString(R.string.File_Operate_Label_Sort_Time));

        mTvNameDown.setText(Strings.getString(R.string.File_Operate_Label_Sort_Name, mContext));
        mTvNameUp.setText(Strings.getString(R.string.File_Operate_Label_Sort_Name, mContext));

        mTvSizeDown.setText(Strings.getString(R.string.File_Operate_Label_Sort_Size, mContext));
        mTvSizeUp.setText(Strings.getString(R.string.File_Operate_Label_Sort_Size, mContext));

        mTvTypeDonw.setText(Strings.getString(R.string.File_Operate_Label_Sort_Type, mContext));
        mTvTypeup.setText(Strings.getString(R.string.File_Operate_Label_Sort_Type, mContext));

        // Must exist before setCurrentSortModeSelect reads the stored code.
        mSpUtils = new SpUtils(mContext);
        setCurrentSortModeSelect();
    }



    /**
     * 初始化当前的选择
     */
    private void setCurrentSortModeSelect(){
        // Example: with nothing stored this returns 201, which selects mLayoutTimeDown. A stored
        // value outside 201–208 leaves every row unselected.
        int anInt = mSpUtils.getInt(Constant.SAVW_SORT_MODE, 201);
        // Codes pair with rows as 201 time down, 202 time up, 203 name down, 204 name up, 205 type
        // up, 206 type down, 207 size up, 208 size down; onClick uses the same pairing.
        if (anInt == 201){
            mLayoutTimeDown.setSelected(true);
        }else if(anInt == 202){
            mLayoutTimeUp.setSelected(true);
        }else if(anInt == 203){
            mLayoutNameDown.setSelected(true);
        }else if(anInt == 204){
            mLayoutNameUp.setSelected(true);
        }else if(anInt == 205){
            mLayoutTypeUp.setSelected(true);
        }else if(anInt == 206){
            mLayoutTypeDown.setSelected(true);
        }else if(anInt == 207){
            mLayoutSizeUp.setSelected(true);
        }else if(anInt == 208){
            mLayoutSizeDown.setSelected(true);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener(){
        mLayoutTimeUp.setOnClickListener(this);
        mLayoutTimeDown.setOnClickListener(this);
        mLayoutNameDown.setOnClickListener(this);
        mLayoutNameUp.setOnClickListener(this);
        mLayoutSizeDown.setOnClickListener(this);
        mLayoutSizeUp.setOnClickListener(this);
        mLayoutTypeDown.setOnClickListener(this);
        mLayoutTypeUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: tapping sort_size_down passes 208, the code that setCurrentSortModeSelect maps
        // back to mLayoutSizeDown.
        if (v.getId() == R.id.sort_time_up){
            setSortType(202);
        }else if (v.getId() == R.id.sort_time_down){
            setSortType(201);
        }else if (v.getId() == R.id.sort_name_down){
            setSortType(203);
        }else if (v.getId() == R.id.sort_name_up){
            setSortType(204);
        }else if (v.getId() == R.id.sort_size_down){
            setSortType(208);
        }else if (v.getId() == R.id.sort_size_up){
            setSortType(207);
        }else if (v.getId() == R.id.sort_type_down){
            setSortType(206);
        }else if (v.getId() == R.id.sort_type_up){
            setSortType(205);
        }
    }

    private void setSortType(int sortType){
        // Compares against the in-memory CURRENT_SORT_TYPE, not the saved preference. Both
        // branches dismiss, so any tap on a row closes the dialog.
        if (DataContants.CURRENT_SORT_TYPE != sortType){
            //进行修改并缓存
            DataContants.CURRENT_SORT_TYPE = sortType;
            LogWD.writeMsg(this, 2, "SAVW_SORT_MODE： " + DataContants.CURRENT_SORT_TYPE );
            mSpUtils.putInt(Constant.SAVW_SORT_MODE, DataContants.CURRENT_SORT_TYPE);
            LogWD.writeMsg(this, 2, "返回上层重新获取数据");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(CHANEAGE_SORT_MODE);
            }
            dismiss();
        }else{
            LogWD.writeMsg(this, 2, "是这个排序方式 无需处理");
            dismiss();
        }
    }

}
