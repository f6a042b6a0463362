/*
 * Hosts one of four home pages, chosen by mNnumFragment. onCreateView inflates the file layout for
 * SECOND_FRAGMENT and a base layout for the others. onViewCreated then wraps that layout in the
 * matching function view, stored in mFuncView. reflashPage2Do, setPaddingHight, changeLanguage and
 * cardStatusChange forward to mFuncView after casting it by the same page number, so mNnumFragment
 * must be set before the view is created and kept unchanged afterwards. These forwarding methods
 * check for a null mFuncView, which stays null until onViewCreated runs.
 */
package com.valsadex.uirelated.maincontrolpage.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.appsystem.ComplexSettingView;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.CameraBackupView;
import com.valsadex.uirelated.functionview.filemanager.complexmainpage.ComplexMainView;
import com.valsadex.uirelated.functionview.filemanager.fileshow.DeviceFileShowView;
import com.valsadex.uirelated.functionview.filemanager.fileshow.FileManagerView;
import com.valsadex.uirelated.functionview.localmanager.LocalShowView;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class HomePageFragment extends Fragment {

    /**
     * Page index from 0 to 3, matching FIRST_FRAGMENT to FOURTH_FRAGMENT; any other value leaves
     * mFuncView null.
     */
    public int mNnumFragment;
    public Context mContext;

    public View mFuncView;

    public static final int FIRST_FRAGMENT = 0;
    public static final int SECOND_FRAGMENT = 1;
    public static final int THIRD_FRAGMENT = 2;
    public static final int FOURTH_FRAGMENT = 3;


    /**
     * With this constructor mNnumFragment stays 0, so the page is FIRST_FRAGMENT unless
     * setmNnumFragment is called before onCreateView.
     */
    public HomePageFragment() {

    }

    public HomePageFragment(int mNnumFragment) {
        super();
        this.mNnumFragment = mNnumFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it mNnumFragment, across configuration changes; a fragment
        // recreated by the framework would go through the no-argument constructor and start at
        // page 0.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogWD.writeMsg(this, 8, "onCreateView()");

        if (mNnumFragment == SECOND_FRAGMENT) {
            return inflater.inflate(R.layout.fragment_fileview, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_base, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogWD.writeMsg(this, 8, "onViewCreated()");

        // The hosting activity is read here because initView passes it to every function view
        // constructor.
        mContext = getActivity();
        initView(view);
    }

    public void initView(View view) {
        // Builds at most one function view around the layout inflated in onCreateView, so
        // SECOND_FRAGMENT gets fragment_fileview and the other pages get fragment_base.
        if (mNnumFragment == FIRST_FRAGMENT) {
            mFuncView = new ComplexMainView(mContext, view);

        } else if (mNnumFragment == SECOND_FRAGMENT) {
            mFuncView = new DeviceFileShowView(mContext, view, false);

        } else if (mNnumFragment == THIRD_FRAGMENT) {
            mFuncView = new LocalShowView(mContext, view);

        } else if (mNnumFragment == FOURTH_FRAGMENT) {
            mFuncView = new ComplexSettingView(mContext, view);

        }
    }

    public void reflashPage2Do() {
        if (mNnumFragment == FIRST_FRAGMENT) {
            if (mFuncView != null) {
                ((ComplexMainView) mFuncView).reflashPage();
            }
        }
    }

    /**
     * 为文件页和本地页设置底部栏的内边距高度
     *
     * @param height 内边距高度
     */
    public void setPaddingHight(int height) {
        // Only the file page (SECOND_FRAGMENT) and the local page (THIRD_FRAGMENT) apply the
        // bottom-bar padding; the first and fourth pages ignore the height.
        if (mNnumFragment == FIRST_FRAGMENT) {

        } else if (mNnumFragment == SECOND_FRAGMENT) {
            if (mFuncView != null) {
                ((DeviceFileShowView) mFuncView).setBottomBarPaddingHight(height);
            }

        } else if (mNnumFragment == THIRD_FRAGMENT) {
            if (mFuncView != null)
                ((LocalShowView) mFuncView).setBottomBarPaddingHight(height);

        } else if (mNnumFragment == FOURTH_FRAGMENT) {
            //nothing do!
        }
    }

    /**
     * A page the ViewPager has not built yet has no mFuncView; it reads the language when built.
     */
    public void changeLanguage() {
        if (mFuncView == null) {
            return;
        }
        if (mNnumFragment == FIRST_FRAGMENT) {
            ((ComplexMainView) mFuncView).changeLanguage();
        } else if (mNnumFragment == SECOND_FRAGMENT) {
            ((DeviceFileShowView) mFuncView).changeLanguage();
        } else if (mNnumFragment == THIRD_FRAGMENT) {
            ((LocalShowView) mFuncView).changeLanguage();
        } else if (mNnumFragment == FOURTH_FRAGMENT) {
            ((ComplexSettingView) mFuncView).changeLanguage();
        }
    }

    public void cardStatusChange() {
        // Only the fourth page reacts to a card status change, and only when its view really is a
        // ComplexSettingView; the other pages do nothing.
        if (mNnumFragment == FIRST_FRAGMENT) {

        } else if (mNnumFragment == SECOND_FRAGMENT) {

        } else if (mNnumFragment == THIRD_FRAGMENT) {

        } else if (mNnumFragment == FOURTH_FRAGMENT) {
            if (mFuncView != null) {
                if (mFuncView instanceof ComplexSettingView) {
                    ((ComplexSettingView) mFuncView).cardStatusChange();
                }
            }
        }
    }

    /********************************************************* getter/setter ********************************************************/

    public void setmNnumFragment(int position) {
        // The index is read when the view is created and again on every later forwarding call, so
        // set it before onCreateView.
        mNnumFragment = position;
    }

    public FileManagerView getmFileManagerView() {
        if (mNnumFragment == SECOND_FRAGMENT) {
            // Returns the file page's view typed as FileManagerView; the result is null before
            // onViewCreated and for every other page.
            return ((FileManagerView) mFuncView);
        }
        return null;
    }

    public DeviceFileShowView getDeviceFileShowView() {
        if (mNnumFragment == SECOND_FRAGMENT) {
            return ((DeviceFileShowView) mFuncView);
        }
        return null;
    }

    public ComplexMainView getmComplexMainView() {
        if (mNnumFragment == FIRST_FRAGMENT) return (ComplexMainView) mFuncView;
        return null;
    }

    public CameraBackupView getmCameraBackupView() {
        if (mNnumFragment == THIRD_FRAGMENT) {
            return ((CameraBackupView) mFuncView);
        }
        return null;
    }

    public LocalShowView getmLocalShowView() {
        if (mNnumFragment == THIRD_FRAGMENT) {
            return ((LocalShowView) mFuncView);
        }
        return null;
    }
}
