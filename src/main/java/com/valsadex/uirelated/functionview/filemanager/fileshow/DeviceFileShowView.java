/*
 * Builds a tabbed device-file browser with five tabs (all, photo, video, audio, document), each
 * backed by its own FileManagerView, and relays top-bar and outside commands to whichever tab is
 * showing. The constructor inflates the content into the parent's content area, creates the five
 * managers, wires click listeners and opens the all tab. changeModel records the active tab in
 * currentSelectModel and in the static FunctionSwitch.selectModel. Most public methods branch on
 * currentSelectModel and call the same method on the matching manager. A few methods instead apply
 * to all five managers, so that state such as edit mode, bottom-bar padding and language stays the
 * same when the tab changes.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.selectpath.SelectFileActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.util.List;

/**
 * 设备文件展示，分为全部、图片、视频、音频、文档
 */
public class DeviceFileShowView extends RelativeLayout implements View.OnClickListener {
    /**加载全部文件**/
    public final static int ALL = -1;
    /**加载图片文件**/
    public final static int PHOTO = 0;
    /**加载视频文件**/
    public final static int VIDEO = 1;
    /**加载音频文件**/
    public final static int AUDIO = 2;
    /**加载文档文件**/
    public final static int DOCMENT = 3;
    /**
     * Active tab, holding one of the five constants above. It starts as -1, which equals ALL, and
     * initData then sets it again through changeModel(ALL). Only changeModel writes it, so every
     * branch chain below that tests it always finds a match.
     */
    int currentSelectModel = -1;
    /**
     * true代表进入选择文件模式
     */
    boolean isSelectFileModel;
    //--------------以下为ui----------------
    //menu
    private RelativeLayout allSelectVg;
    /**
     * Per-tab menu widgets: each tab has a clickable container (Vg), a label (Tv) and an indicator
     * image (Img). changeModel restyles all three for every tab.
     */
    private TextView allSelectTv;
    private ImageView allSelectImg;
    private RelativeLayout picSelectVg;
    private TextView picSelectTv;
    private ImageView picSelectImg;
    private RelativeLayout videoSelectVg;
    private TextView videoSelectTv;
    private ImageView videoSelectImg;
    private RelativeLayout audioSelectVg;
    private TextView audioSelectTv;
    private ImageView audioSelectImg;
    private RelativeLayout docSelectVg;
    private TextView docSelectTv;
    private ImageView docSelectImg;
    //menu
    //fileshow
    private RelativeLayout allFileShow;
    /**
     * One content container per tab, passed to the FileManagerView of the same tab. changeModel
     * makes exactly one of them visible.
     */
    private RelativeLayout picFileShow;
    private RelativeLayout videoFileShow;
    private RelativeLayout audioFileShow;
    private RelativeLayout docFileShow;
    //fileshow
    //以下为fileshowview
    private FileManagerView allFileManagerView;
    /**
     * One manager per tab. Each owns its own list, selection and edit state, so actions are sent
     * to the manager of the active tab.
     */
    private FileManagerView picFileManagerView;
    private FileManagerView videoFileManagerView;
    private FileManagerView audioFileManagerView;
    private FileManagerView docFileManagerView;
    //--------------以上为ui----------------
    //topbar
    private ImageView mBackButton;
    /**
     * These top-bar views are found in the parent view, not in this view's inflated content, so
     * this view and the managers work with the same top bar.
     */
    private TextView mTitle;
    private ImageView mEditButton;
    private TextView mSelectAll;
    private TextView mEditCancel;
    //topbar
    private LinearLayout rootView;

    /**
     * The order of the three calls matters. initData uses the containers and labels that intView
     * binds, and it calls changeModel, which needs the managers to exist. initListener runs last,
     * so no click can reach a field that is still null.
     */
    public DeviceFileShowView(Context context, View parentView, boolean isSelectFileModel) {
        super(context);
        this.isSelectFileModel = isSelectFileModel;
        intView(parentView);

        initData(parentView);

        initListener();
    }

    /**
     * Inflates the tab layout, adds it to the parent's app_show_contentview at match_parent, then
     * binds the top-bar views from parentView and the tab views from the inflated content.
     */
    private void intView(View parentView) {
        View conentView = View.inflate(getContext(), R.layout.fragment_device_fileshow, null);
        RelativeLayout mContent = (RelativeLayout) parentView.findViewById(R.id.app_show_contentview);
        mContent.addView(conentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        //顶部栏
        mBackButton = (ImageView) parentView.findViewById(R.id.app_topbar_left_image);
        mTitle = (TextView) parentView.findViewById(R.id.app_topbar_center_text);
        mEditButton = (ImageView) parentView.findViewById(R.id.app_topbar_right_image);
        mSelectAll = (TextView) parentView.findViewById(R.id.app_topbar_right_text);
        mEditCancel = (TextView) parentView.findViewById(R.id.app_topbar_left_text);
        //顶部栏
        //----------------以下为ui绑定--------------
        //menu
        allSelectVg = (RelativeLayout) conentView.findViewById(R.id.all_select);
        picSelectVg = (RelativeLayout) conentView.findViewById(R.id.pic_select);
        videoSelectVg = (RelativeLayout) conentView.findViewById(R.id.video_select);
        audioSelectVg = (RelativeLayout) conentView.findViewById(R.id.audio_select);
        docSelectVg = (RelativeLayout) conentView.findViewById(R.id.doc_select);

        allSelectTv = (TextView) conentView.findViewById(R.id.all_select_tv);
        picSelectTv = (TextView) conentView.findViewById(R.id.pic_select_tv);
        videoSelectTv = (TextView) conentView.findViewById(R.id.video_select_tv);
        audioSelectTv = (TextView) conentView.findViewById(R.id.audio_select_tv);
        docSelectTv = (TextView) conentView.findViewById(R.id.doc_select_tv);

        allSelectImg = (ImageView) conentView.findViewById(R.id.all_select_img);
        picSelectImg = (ImageView) conentView.findViewById(R.id.pic_select_img);
        videoSelectImg = (ImageView) conentView.findViewById(R.id.video_select_img);
        audioSelectImg = (ImageView) conentView.findViewById(R.id.audio_select_img);
        docSelectImg = (ImageView) conentView.findViewById(R.id.doc_select_img);
        //menu
        //fileshow
        allFileShow = (RelativeLayout) conentView.findViewById(R.id.all_fileshow);
        picFileShow = (RelativeLayout) conentView.findViewById(R.id.pic_fileshow);
        videoFileShow = (RelativeLayout) conentView.findViewById(R.id.video_fileshow);
        audioFileShow = (RelativeLayout) conentView.findViewById(R.id.audio_fileshow);
        docFileShow = (RelativeLayout) conentView.findViewById(R.id.doc_fileshow);
        //fileshow
        rootView = (LinearLayout) conentView.findViewById(R.id.root_view);
        // In file-selection mode the root gets 5 dp left and right margins. The cast needs
        // rootView's layout params to be LinearLayout.LayoutParams; any other params type would
        // throw ClassCastException.
        if (isSelectFileModel) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.setMargins(UtilTools.dp2px(getContext(), 5), 0, UtilTools.dp2px(getContext(), 5), 0);
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Creates the managers and sets the localized tab labels. The photo, video, audio and document
     * managers get false and the numbers 3, 2, 1 and 4. The all manager uses a shorter
     * constructor.
     */
    private void initData(View parentView) {
        docFileManagerView = new FileManagerView(getContext(), parentView, docFileShow, false, 4, isSelectFileModel);
        audioFileManagerView = new FileManagerView(getContext(), parentView, audioFileShow, false, 1, isSelectFileModel);
        videoFileManagerView = new FileManagerView(getContext(), parentView, videoFileShow, false, 2, isSelectFileModel);
        picFileManagerView = new FileManagerView(getContext(), parentView, picFileShow, false, 3, isSelectFileModel);
        allFileManagerView = new FileManagerView(getContext(), parentView, allFileShow, isSelectFileModel);
        allSelectTv.setText(Strings.getString(R.string.File_Explorer_Tab_Device_Title, getContext()));
        picSelectTv.setText(Strings.getString(R.string.Add_Actionbar_Label_Photo, getContext()));
        videoSelectTv.setText(Strings.getString(R.string.Add_Actionbar_Label_Video, getContext()));
        audioSelectTv.setText(Strings.getString(R.string.Add_Actionbar_Label_Audio, getContext()));
        docSelectTv.setText(Strings.getString(R.string.Add_Actionbar_Label_Files, getContext()));
        // In selection mode every manager enters edit mode before the first tab is shown, so a tab
        // the user switches to is already selectable.
        if (isSelectFileModel) {
            joinEditMode();
        }
        // Runs last so the all tab opens with its title, its bottom bar in selection mode, and
        // thumbnail generation already in place.
        changeModel(ALL);
    }

    /**
     * All five tab containers and the four top-bar controls send their clicks to onClick, which
     * dispatches on the view id.
     */
    private void initListener() {
        allSelectVg.setOnClickListener(this);
        picSelectVg.setOnClickListener(this);
        videoSelectVg.setOnClickListener(this);
        audioSelectVg.setOnClickListener(this);
        docSelectVg.setOnClickListener(this);

        mBackButton.setOnClickListener(this);
        mEditButton.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mEditCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab ids switch the page. The top-bar ids either go to the active manager or, for the
        // back image in selection mode, move up a directory or close the activity.
        int i = v.getId();
        if (i == R.id.all_select) {
            changeModel(ALL);

        } else if (i == R.id.pic_select) {
            changeModel(PHOTO);

        } else if (i == R.id.video_select) {
            changeModel(VIDEO);

        } else if (i == R.id.audio_select) {
            changeModel(AUDIO);

        } else if (i == R.id.doc_select) {
            changeModel(DOCMENT);

        } else if (i == R.id.app_topbar_left_image) {
            // In selection mode, back first moves up a directory level on the all tab. When
            // canBackContentView returns false (another tab, or only the root level is left), back
            // finishes the hosting SelectFileActivity instead. If the context is not that
            // activity, nothing happens.
            if (isSelectFileModel) {
                if (canBackContentView()) {
                    popShowContentView();
                } else {
                    if (getContext() instanceof SelectFileActivity) {
                        ((SelectFileActivity) getContext()).finish();
                    }
                }
            } else {
                // Outside selection mode, back is handled by the active tab's manager.
                if (currentSelectModel == ALL) {
                    allFileManagerView.back();
                } else if (currentSelectModel == PHOTO) {
                    picFileManagerView.back();
                } else if (currentSelectModel == VIDEO) {
                    videoFileManagerView.back();
                } else if (currentSelectModel == AUDIO) {
                    audioFileManagerView.back();
                } else if (currentSelectModel == DOCMENT) {
                    docFileManagerView.back();
                }
            }

        } else if (i == R.id.app_topbar_right_image) {
            // Enters edit mode on the active tab and disables the tab menu.
            changeEditMode(true);

        } else if (i == R.id.app_topbar_right_text) {
            // The right text view selects every item on the active tab.
            if (currentSelectModel == ALL) {
                allFileManagerView.selectAll();
            } else if (currentSelectModel == PHOTO) {
                picFileManagerView.selectAll();

            } else if (currentSelectModel == VIDEO) {
                videoFileManagerView.selectAll();

            } else if (currentSelectModel == AUDIO) {
                audioFileManagerView.selectAll();

            } else if (currentSelectModel == DOCMENT) {
                docFileManagerView.selectAll();
            }

        } else if (i == R.id.app_topbar_left_text) {
            // The left text view clears the active tab's selection by calling selectAllCancel. It
            // does not leave edit mode.
            if (currentSelectModel == ALL) {
                allFileManagerView.selectAllCancel();
            } else if (currentSelectModel == PHOTO) {
                picFileManagerView.selectAllCancel();

            } else if (currentSelectModel == VIDEO) {
                videoFileManagerView.selectAllCancel();

            } else if (currentSelectModel == AUDIO) {
                audioFileManagerView.selectAllCancel();

            } else if (currentSelectModel == DOCMENT) {
                docFileManagerView.selectAllCancel();
            }
        }
    }

    /**
     * 改变页面显示当前选择要显示的模式
     */
    private void changeModel(int selectModel) {
        // The active tab is also written to the static FunctionSwitch.selectModel, so code that
        // reads that field sees the tab chosen most recently.
        currentSelectModel = selectModel;
        FunctionSwitch.selectModel = currentSelectModel;
        // Each branch shows one container and hides the others. It also gives the chosen label 18
        // sp text in apptextblack, while the other labels get 16 sp in apptextblack2, and shows
        // only the chosen tab's indicator. For example, PHOTO makes picFileShow and picSelectImg
        // visible and enlarges picSelectTv.
        if (selectModel == ALL) {
            allFileShow.setVisibility(View.VISIBLE);
            picFileShow.setVisibility(View.GONE);
            videoFileShow.setVisibility(View.GONE);
            audioFileShow.setVisibility(View.GONE);
            docFileShow.setVisibility(View.GONE);
            allSelectTv.setTextSize(18);
            picSelectTv.setTextSize(16);
            videoSelectTv.setTextSize(16);
            audioSelectTv.setTextSize(16);
            docSelectTv.setTextSize(16);
            allSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack));
            picSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            videoSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            audioSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            docSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            allSelectImg.setVisibility(View.VISIBLE);
            picSelectImg.setVisibility(View.GONE);
            videoSelectImg.setVisibility(View.GONE);
            audioSelectImg.setVisibility(View.GONE);
            docSelectImg.setVisibility(View.GONE);

            // After the visual switch, the shown manager hides its back button, refreshes its
            // title and starts thumbnail generation. Hidden managers get none of these calls.
            allFileManagerView.setBackButtonIsHide();
            allFileManagerView.reflashTitle();
            // The bottom bar is refreshed only in selection mode, where every manager is already
            // in edit mode from joinEditMode.
            if (isSelectFileModel) {
                allFileManagerView.reflashBottomBar();
            }
            allFileManagerView.startThumbGenerate();

        } else if (selectModel == PHOTO) {
            allFileShow.setVisibility(View.GONE);
            picFileShow.setVisibility(View.VISIBLE);
            videoFileShow.setVisibility(View.GONE);
            audioFileShow.setVisibility(View.GONE);
            docFileShow.setVisibility(View.GONE);
            allSelectTv.setTextSize(16);
            picSelectTv.setTextSize(18);
            videoSelectTv.setTextSize(16);
            audioSelectTv.setTextSize(16);
            docSelectTv.setTextSize(16);
            allSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            picSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack));
            videoSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            audioSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            docSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            allSelectImg.setVisibility(View.GONE);
            picSelectImg.setVisibility(View.VISIBLE);
            videoSelectImg.setVisibility(View.GONE);
            audioSelectImg.setVisibility(View.GONE);
            docSelectImg.setVisibility(View.GONE);

            picFileManagerView.setBackButtonIsHide();
            picFileManagerView.reflashTitle();
            if (isSelectFileModel) {
                picFileManagerView.reflashBottomBar();
            }
            picFileManagerView.startThumbGenerate();

        } else if (selectModel == VIDEO) {
            allFileShow.setVisibility(View.GONE);
            picFileShow.setVisibility(View.GONE);
            videoFileShow.setVisibility(View.VISIBLE);
            audioFileShow.setVisibility(View.GONE);
            docFileShow.setVisibility(View.GONE);
            allSelectTv.setTextSize(16);
            picSelectTv.setTextSize(16);
            videoSelectTv.setTextSize(18);
            audioSelectTv.setTextSize(16);
            docSelectTv.setTextSize(16);
            allSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            picSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            videoSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack));
            audioSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            docSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            allSelectImg.setVisibility(View.GONE);
            picSelectImg.setVisibility(View.GONE);
            videoSelectImg.setVisibility(View.VISIBLE);
            audioSelectImg.setVisibility(View.GONE);
            docSelectImg.setVisibility(View.GONE);

            videoFileManagerView.setBackButtonIsHide();
            videoFileManagerView.reflashTitle();
            if (isSelectFileModel) {
                videoFileManagerView.reflashBottomBar();
            }
            videoFileManagerView.startThumbGenerate();

        } else if (selectModel == AUDIO) {
            allFileShow.setVisibility(View.GONE);
            picFileShow.setVisibility(View.GONE);
            videoFileShow.setVisibility(View.GONE);
            audioFileShow.setVisibility(View.VISIBLE);
            docFileShow.setVisibility(View.GONE);
            allSelectTv.setTextSize(16);
            picSelectTv.setTextSize(16);
            videoSelectTv.setTextSize(16);
            audioSelectTv.setTextSize(18);
            docSelectTv.setTextSize(16);
            allSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            picSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            videoSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            audioSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack));
            docSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            allSelectImg.setVisibility(View.GONE);
            picSelectImg.setVisibility(View.GONE);
            videoSelectImg.setVisibility(View.GONE);
            audioSelectImg.setVisibility(View.VISIBLE);
            docSelectImg.setVisibility(View.GONE);

            audioFileManagerView.setBackButtonIsHide();
            audioFileManagerView.reflashTitle();
            if (isSelectFileModel) {
                audioFileManagerView.reflashBottomBar();
            }
            audioFileManagerView.startThumbGenerate();

        } else if (selectModel == DOCMENT) {
            allFileShow.setVisibility(View.GONE);
            picFileShow.setVisibility(View.GONE);
            videoFileShow.setVisibility(View.GONE);
            audioFileShow.setVisibility(View.GONE);
            docFileShow.setVisibility(View.VISIBLE);
            allSelectTv.setTextSize(16);
            picSelectTv.setTextSize(16);
            videoSelectTv.setTextSize(16);
            audioSelectTv.setTextSize(16);
            docSelectTv.setTextSize(18);
            allSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            picSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            videoSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            audioSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack2));
            docSelectTv.setTextColor(getContext().getResources().getColor(R.color.apptextblack));
            allSelectImg.setVisibility(View.GONE);
            picSelectImg.setVisibility(View.GONE);
            videoSelectImg.setVisibility(View.GONE);
            audioSelectImg.setVisibility(View.GONE);
            docSelectImg.setVisibility(View.VISIBLE);

            docFileManagerView.setBackButtonIsHide();
            docFileManagerView.reflashTitle();
            if (isSelectFileModel) {
                docFileManagerView.reflashBottomBar();
            }
            docFileManagerView.startThumbGenerate();
        }
    }

    /**
     * sd卡插入或者拔出，刷新文件列表
     */
    public void reflashFilelist2CardInsertOrPullout() {
        // Every manager is refreshed, not just the visible one, so no tab is left stale after a
        // card change. The all manager reloads its file list. The others call reflashDlnaData with
        // 0 to 3, the same numbers as the PHOTO to DOCMENT constants.
        allFileManagerView.reflashFilelist2CardInsertOrPullout();
        picFileManagerView.reflashDlnaData(0);
        videoFileManagerView.reflashDlnaData(1);
        audioFileManagerView.reflashDlnaData(2);
        docFileManagerView.reflashDlnaData(3);
    }

    /**
     * 全部文件页面返回上一级目录
     */
    public void popShowContentView() {
        // Has an effect only on the all tab, because only that tab keeps a stack of directory
        // views. On any other tab the call does nothing.
        if (currentSelectModel == ALL) {
            allFileManagerView.popShowContentView();
        }
    }

    /**
     * 是否隐藏topbar右侧的编辑等按钮，并设置分类菜单可否点击
     */
    public void topBarTextVisibilityOrGone(boolean isGone) {
        // The active manager shows or hides its top-bar text. Then the tab containers are disabled
        // while it is hidden (isGone true) and enabled again when it is shown.
        int i = currentSelectModel;
        if (i == ALL) {
            allFileManagerView.topBarTextVisibilityOrGone(isGone);
        } else if (i == PHOTO) {
            picFileManagerView.topBarTextVisibilityOrGone(isGone);
        } else if (i == VIDEO) {
            videoFileManagerView.topBarTextVisibilityOrGone(isGone);
        } else if (i == AUDIO) {
            audioFileManagerView.topBarTextVisibilityOrGone(isGone);
        } else if (i == DOCMENT) {
            docFileManagerView.topBarTextVisibilityOrGone(isGone);
        }
        allSelectVg.setEnabled(!isGone);
        picSelectVg.setEnabled(!isGone);
        videoSelectVg.setEnabled(!isGone);
        audioSelectVg.setEnabled(!isGone);
        docSelectVg.setEnabled(!isGone);
    }

    /**
     * 获取是否是编辑模式
     */
    public boolean isEditMode() {
        // Reports the edit state of the active manager only. The other tabs may differ; in
        // selection mode all of them are in edit mode. The final false is reached only when no
        // constant matches.
        int i = currentSelectModel;
        if (i == ALL) {
            return allFileManagerView.isEditMode();
        } else if (i == PHOTO) {
            return picFileManagerView.isEditMode();
        } else if (i == VIDEO) {
            return videoFileManagerView.isEditMode();
        } else if (i == AUDIO) {
            return audioFileManagerView.isEditMode();
        } else if (i == DOCMENT) {
            return docFileManagerView.isEditMode();
        }
        return false;
    }

    /**
     * 进入或退出编辑模式，并设置分类菜单可否点击
     */
    public void changeEditMode(boolean isEditOperater) {
        // true calls edit() and false calls backEditMode(), in both cases on the active manager
        // only. The tab containers are then disabled while editing, so the user cannot move to
        // another tab while one tab stays in edit mode.
        if (isEditOperater) {
            int i = currentSelectModel;
            if (i == ALL) {
                allFileManagerView.edit();
            } else if (i == PHOTO) {
                picFileManagerView.edit();
            } else if (i == VIDEO) {
                videoFileManagerView.edit();
            } else if (i == AUDIO) {
                audioFileManagerView.edit();
            } else if (i == DOCMENT) {
                docFileManagerView.edit();
            }
        } else {
            int i = currentSelectModel;
            if (i == ALL) {
                allFileManagerView.backEditMode();
            } else if (i == PHOTO) {
                picFileManagerView.backEditMode();
            } else if (i == VIDEO) {
                videoFileManagerView.backEditMode();
            } else if (i == AUDIO) {
                audioFileManagerView.backEditMode();
            } else if (i == DOCMENT) {
                docFileManagerView.backEditMode();
            }
        }
        allSelectVg.setEnabled(!isEditOperater);
        picSelectVg.setEnabled(!isEditOperater);
        videoSelectVg.setEnabled(!isEditOperater);
        audioSelectVg.setEnabled(!isEditOperater);
        docSelectVg.setEnabled(!isEditOperater);
    }

    /**
     * 直接进入编辑模式
     */
    public void joinEditMode() {
        // Unlike changeEditMode, this puts all five managers into edit mode and leaves the tab
        // containers enabled. It is used for selection mode, where switching tabs must keep the
        // user able to select.
        allFileManagerView.edit();
        picFileManagerView.edit();
        videoFileManagerView.edit();
        audioFileManagerView.edit();
        docFileManagerView.edit();
    }

    /**
     * 全部文件页面是否可以返回上一级目录
     */
    public boolean canBackContentView() {
        // Returns true only when the all tab is active and its stack of directory views holds more
        // than one entry. For example, a stack of size 2 gives true; size 1 (only the root level)
        // or any other tab gives false.
        boolean f = true;
        if (currentSelectModel == ALL) {
            if (allFileManagerView.getmShowContentViewList().size() <= 1) {
                f = false;
            }
        } else {
            f = false;
        }
        return f;
    }

    /**
     * 将当前页面选中的文件复制到指定目录
     */
    public void startCopyAction(String exprotSavePath) {
        // Hands the destination path to the active manager, so only the files selected on the tab
        // being shown are copied. Nothing happens if no constant matches.
        int i = currentSelectModel;
        if (i == ALL) {
            allFileManagerView.startCopyAction(exprotSavePath);
        } else if (i == PHOTO) {
            picFileManagerView.startCopyAction(exprotSavePath);
        } else if (i == VIDEO) {
            videoFileManagerView.startCopyAction(exprotSavePath);
        } else if (i == AUDIO) {
            audioFileManagerView.startCopyAction(exprotSavePath);
        } else if (i == DOCMENT) {
            docFileManagerView.startCopyAction(exprotSavePath);
        }
    }

    /**
     * 开始下载功能
     */
    public void startDownload() {
        // Starts the download on the active manager only, using that tab's selection.
        int i = currentSelectModel;
        if (i == ALL) {
            allFileManagerView.downloadBegin();
        } else if (i == PHOTO) {
            picFileManagerView.downloadBegin();
        } else if (i == VIDEO) {
            videoFileManagerView.downloadBegin();
        } else if (i == AUDIO) {
            audioFileManagerView.downloadBegin();
        } else if (i == DOCMENT) {
            docFileManagerView.downloadBegin();
        }
    }

    /**
     * 设置编辑界面bottombar的高度
     */
    public void setBottomBarPaddingHight(int paddingHight) {
        // Applied to every manager, not only the active one, so the padding stays the same after a
        // tab switch.
        allFileManagerView.setBottomBarPaddingHight(paddingHight);
        picFileManagerView.setBottomBarPaddingHight(paddingHight);
        videoFileManagerView.setBottomBarPaddingHight(paddingHight);
        audioFileManagerView.setBottomBarPaddingHight(paddingHight);
        docFileManagerView.setBottomBarPaddingHight(paddingHight);

    }

    /**
     * Each manager updates its own texts first. Then the five tab labels are set again with the
     * same string resources that initData uses.
     */
    public void changeLanguage() {
        allFileManagerView.changeLanguage();
        picFileManagerView.changeLanguage();
        videoFileManagerView.changeLanguage();
        audioFileManagerView.changeLanguage();
        docFileManagerView.changeLanguage();
        allSelectTv.setText(Strings.getString(R.string.File_Explorer_Tab_Device_Title, getContext()));
        picSelectTv.setText(Strings.getString(R.string.Add_Actionbar_Label_Photo, getContext()));
        videoSelectTv.setText(Strings.getString(R.string.Add_Actionbar_Label_Video, getContext()));
        audioSelectTv.setText(Strings.getString(R.string.Add_Actionbar_Label_Audio, getContext()));
        docSelectTv.setText(Strings.getString(R.string.Add_Actionbar_Label_Files, getContext()));
    }

    /**
     * 获取被选中的列表
     */
    public List<FileNode> getSelectFile() {
        // Returns the selection of the active tab only. The final null is reached only if
        // currentSelectModel matches no constant, which the shown calls to changeModel never
        // cause.
        int i = currentSelectModel;
        if (i == ALL) {
            return allFileManagerView.getSelectFile();
        } else if (i == PHOTO) {
            return picFileManagerView.getSelectFile();
        } else if (i == VIDEO) {
            return videoFileManagerView.getSelectFile();
        } else if (i == AUDIO) {
            return audioFileManagerView.getSelectFile();
        } else if (i == DOCMENT) {
            return docFileManagerView.getSelectFile();
        }
        return null;
    }

    /**
     * 在图片页面或全部文件页面刷新文件节点
     */
    public void refreshList(FileNode fileNode) {
        // Only the photo tab refreshes its own manager. On the all, video, audio or document tab,
        // the node is refreshed in the all manager.
        if (currentSelectModel == PHOTO) {
            picFileManagerView.refreshList(fileNode);
        } else {
            allFileManagerView.refreshList(fileNode);
        }
    }

}
