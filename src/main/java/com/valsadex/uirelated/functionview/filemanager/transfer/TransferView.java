/*
 * Builds the transfer list screen inside a view supplied by the caller. It inflates the transfer
 * layout into that view's content area, sets the title and a top-right icon, and fills a
 * three-page pager with the in-progress, uploaded and downloaded fragments. Tab clicks and page
 * swipes keep the three tab highlights in step with the pager, and the top-right icon is routed to
 * the fragment of the current page. The view registers itself as CopyPasteInstance's transfer task
 * delegate, so copy progress and completion callbacks fan out to all three fragments. It needs a
 * HomepageActivity context.
 */
package com.valsadex.uirelated.functionview.filemanager.transfer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.transfer.ITransferTaskDelegate;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.transfer.fragment.TransferBaseFragment;
import com.valsadex.uirelated.functionview.filemanager.transfer.fragment.TransferDownloadFragment;
import com.valsadex.uirelated.functionview.filemanager.transfer.fragment.TransferUploadFragment;
import com.valsadex.uirelated.functionview.filemanager.transfer.fragment.TransferingFragment;
import com.valsadex.uirelated.maincontrolpage.homepage.HomepageActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.adapter.ViewPagerAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.view.LazThreeViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 传输列表界面
 */
public class TransferView extends RelativeLayout implements View.OnClickListener, LazThreeViewPager.OnPageChangeListener, ITransferTaskDelegate {

    private Context mContext;
    protected RelativeLayout mParentview;
    protected RelativeLayout appTopBar;
    protected TextView mTitle;
    private ImageView mRightImage;
    private TextView mTransfering;
    private TextView mTransferUpload;
    private TextView mTransferDownload;
    private LazThreeViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * Page indices; they must match the order in which initData adds the fragments to mFragments.
     */
    protected final int TRANSFERING_FRAGMENT = 0;
    protected final int UPLOAD_FRAGMENT = 1;
    protected final int DOWNLOAD_FRAGMENT = 2;
    private List<Fragment> mFragments = new ArrayList<>();
    private TransferBaseFragment mTransferingFragment;
    private TransferBaseFragment mTransferUploadFragment;
    private TransferBaseFragment mTransferDownloadFragment;

    /**
     * Sets up nothing: views, fragments and the delegate exist only when built through the
     * two-argument constructor.
     */
    public TransferView(Context context) {
        super(context);
    }

    /**
     * view is the caller's screen; it must contain the content area, the top bar and its center
     * text and right image.
     */
    public TransferView(Context context, View view){
        super(context);

        mContext = context;
        initView(view);
        initData();
        initListener();
    }

    private void initView(View view) {

        // Inflated with no parent and attached by hand in initParentView.
        View v = View.inflate(mContext, R.layout.fragment_transfer, null);
        initParentView(view, v);
        // Must come after initParentView: the tabs and pager belong to the inflated layout and can
        // only be found through view once it is added.
        initChildView(view);
    }

    private void initChildView(View view) {

        mTransfering = (TextView)view.findViewById(R.id.app_transfer_transfering);
        mTransferUpload = (TextView)view.findViewById(R.id.app_transfer_upload);
        mTransferDownload = (TextView)view.findViewById(R.id.app_transfer_download);
        mViewPager = (LazThreeViewPager)view.findViewById(R.id.app_transfer_viewpager);
    }

    private void initParentView(View view, View v) {

        mParentview = (RelativeLayout)view.findViewById(R.id.app_show_contentview);
        mParentview.addView(v);
        appTopBar = (RelativeLayout)view.findViewById(R.id.app_topbar);
        mTitle = (TextView)view.findViewById(R.id.app_topbar_center_text);
        mTitle.setText(Strings.getString(R.string.App_Homepage_Label_Transfer, mContext));
        mRightImage = (ImageView) view.findViewById(R.id.app_topbar_right_image);
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setImageResource(R.drawable.ic_join_edit_mode);
    }


    public void initData() {

        mTransfering.setText(Strings.getString(R.string.Transfer_Lable_Uploading, mContext));
        mTransferUpload.setText(Strings.getString(R.string.Transfer_Lable_Has_Upload, mContext));
        mTransferDownload.setText(Strings.getString(R.string.Transfer_Lable_Has_Download, mContext));

        mTransferingFragment = new TransferingFragment();
        mTransferUploadFragment = new TransferUploadFragment();
        mTransferDownloadFragment = new TransferDownloadFragment();

        mFragments.add(mTransferingFragment);
        mFragments.add(mTransferUploadFragment);
        mFragments.add(mTransferDownloadFragment);
        // Casts mContext to HomepageActivity, so any other context throws here; the pages become
        // children of its third fragment's fragment manager.
        FragmentManager manager = ((HomepageActivity)mContext).getmThirdFragment().getChildFragmentManager();
        mViewPagerAdapter = new ViewPagerAdapter(manager, mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);

        // From here on, the copy task callbacks at the end of this class reach this view.
        CopyPasteInstance.getInstance().setiTransferTaskDelegate(this);
    }

    private void initListener() {

        mTransfering.setOnClickListener(this);
        mTransferUpload.setOnClickListener(this);
        mTransferDownload.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
        mRightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_transfer_transfering){
            // The tab click sets both the pager page and the highlights itself: blue for the
            // chosen tab, white for the other two.
            mViewPager.setCurrentItem(TRANSFERING_FRAGMENT);
            mTransfering.setBackgroundResource(R.drawable.shape_blue_left_corner5);
            mTransferUpload.setBackgroundColor(getResources().getColor(R.color.appwhite));
            mTransferDownload.setBackgroundResource(R.drawable.shape_white_righ_tcorner5);
        } else if (v.getId() == R.id.app_transfer_upload) {
            mViewPager.setCurrentItem(UPLOAD_FRAGMENT);
            mTransfering.setBackgroundResource(R.drawable.shape_white_left_corner5);
            mTransferUpload.setBackgroundColor(getResources().getColor(R.color.apptakeaction));
            mTransferDownload.setBackgroundResource(R.drawable.shape_white_righ_tcorner5);
        } else if (v.getId() == R.id.app_transfer_download) {
            mViewPager.setCurrentItem(DOWNLOAD_FRAGMENT);
            mTransfering.setBackgroundResource(R.drawable.shape_white_left_corner5);
            mTransferUpload.setBackgroundColor(getResources().getColor(R.color.appwhite));
            mTransferDownload.setBackgroundResource(R.drawable.shape_blue_right_corner5);
        } else if (v.getId() == R.id.app_topbar_right_image) {
            topBarButtonClick();
        }
    }

    private void topBarButtonClick() {

        // Forwards the icon tap to whichever fragment sits on the visible page; the null checks
        // skip a page whose fragment was never made.
        int position = mViewPager.getCurrentItem();

        if (position == TRANSFERING_FRAGMENT && mTransferingFragment != null){
            mTransferingFragment.topButtonClic();
        } else if (position == UPLOAD_FRAGMENT && mTransferUploadFragment != null) {
            mTransferUploadFragment.topButtonClic();
        } else if (position == DOWNLOAD_FRAGMENT && mTransferDownloadFragment != null) {
            mTransferDownloadFragment.topButtonClic();
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Runs when the pager settles on a page. The top-right icon changes only here after setup:
        // page 0 gets the edit-mode icon, pages 1 and 2 the delete icon.
        switch (position){
            case 0:
                mRightImage.setImageResource(R.drawable.ic_join_edit_mode);
                mTransfering.setBackgroundResource(R.drawable.shape_blue_left_corner5);
                mTransferUpload.setBackgroundColor(getResources().getColor(R.color.appwhite));
                mTransferDownload.setBackgroundResource(R.drawable.shape_white_righ_tcorner5);

                break;
            case 1:
                mRightImage.setImageResource(R.drawable.ic_app_delete);
                mTransfering.setBackgroundResource(R.drawable.shape_white_left_corner5);
                mTransferUpload.setBackgroundColor(getResources().getColor(R.color.apptakeaction));
                mTransferDownload.setBackgroundResource(R.drawable.shape_white_righ_tcorner5);
            break;
            case 2:
                mRightImage.setImageResource(R.drawable.ic_app_delete);
                mTransfering.setBackgroundResource(R.drawable.shape_white_left_corner5);
                mTransferUpload.setBackgroundColor(getResources().getColor(R.color.appwhite));
                mTransferDownload.setBackgroundResource(R.drawable.shape_blue_right_corner5);
                break;
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void finishAllCopyTaskCommandHandle() {

        if (mTransferingFragment != null){
            mTransferingFragment.hasCopyDataAddOrRemove();
        }

        if (mTransferUploadFragment != null){
            mTransferUploadFragment.hasCopyDataAddOrRemove();
        }

        if (mTransferDownloadFragment != null){
            mTransferDownloadFragment.hasCopyDataAddOrRemove();
        }
    }

    @Override
    public void finishSngleCopyTaskCommandHandle(int position, CopyTaskInfoBean curTransferBean) {

    }

    @Override
    public void updataTransferProgress(int position, CopyTaskInfoBean curTransferBean) {
        if (mTransferingFragment != null){
            mTransferingFragment.updataCopyProcess();
        }

        if (mTransferUploadFragment != null){
            mTransferUploadFragment.updataCopyProcess();
        }

        if (mTransferDownloadFragment != null){
            mTransferDownloadFragment.updataCopyProcess();
        }
    }
}
