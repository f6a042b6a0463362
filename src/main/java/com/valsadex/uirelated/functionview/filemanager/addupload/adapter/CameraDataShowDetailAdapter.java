/*
 * Shows FileNode photos in a sticky-header grid grouped by the timeDatas map, by handing every
 * argument to PhotoTimeLineAdapter unchanged. The subclass only adds a teardown step that clears
 * both data references, so after the screen ends the adapter holds no file lists.
 */
package com.valsadex.uirelated.functionview.filemanager.addupload.adapter;

import android.content.Context;
import android.os.Handler;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.functionview.filemanager.fileshow.adapter.PhotoTimeLineAdapter;
import com.valsadex.uirelated.otherabout.view.stickygridheaders.StickyGridHeadersGridView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Date-grouped photo grid of the upload picker and the backup album: the timeline adapter with
 * its edit (multi-select) mode.
 */
public class CameraDataShowDetailAdapter extends PhotoTimeLineAdapter {

    public CameraDataShowDetailAdapter(Context context, List<FileNode> sortFileList, StickyGridHeadersGridView gridView,
                                       Handler handler, LinkedHashMap<String, LinkedList<FileNode>> timeDatas,
                                       boolean isEditMode) {
        // Nothing is checked or converted here. The parent receives the same list, map, grid and
        // handler the caller passes, and isEditMode as given.
        super(context, sortFileList, gridView, handler, timeDatas, isEditMode);
    }

    /**
     * Called from the screen's onDestroy. Thumbnails load through Glide, which stops with the
     * activity, so only the lists are let go.
     */
    public void onDestory() {
        // Both setters receive null, so call this only once the grid is no longer shown.
        setSortFileList(null);
        setStringLinkedListLinkedHashMap(null);
    }
}
