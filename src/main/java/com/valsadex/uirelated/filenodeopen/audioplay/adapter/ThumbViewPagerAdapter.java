/*
 * Gives the player's pager one page per entry in MusicPlayerInstance's data. The page at the
 * current index shows the cached thumbnail from MusicDatarTempSave and is kept in mThumdImage, so
 * startAnimation and clearAnimation spin or stop that image. Every other page shows only its file
 * name without the extension. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
 * rebuilds every page.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.renvenix.utils.UtilTools;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.MusicDatarTempSave;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.MusicPlayerInstance;

public class ThumbViewPagerAdapter extends PagerAdapter {
    private Bitmap bitmap;
    private Context mContext;
    private ImageView mThumdImage;

    public ThumbViewPagerAdapter(Context context, ImageView thumdImage) {
        mContext = context;
        mThumdImage = thumdImage;
    }

    @Override
    public int getCount() {
        int dataSize = MusicPlayerInstance.getInstance().getDataSize();
        // A negative size is clamped to zero pages.
        return dataSize > 0 ? dataSize : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Stops the animation on whichever image is the current thumbnail, which need not be the
        // page being removed.
        if(mThumdImage != null) {
            mThumdImage.clearAnimation();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View    view           = View.inflate(mContext, R.layout.playing_music_thumb_item, null);
        final ImageView photoView      = (ImageView) view.findViewById(R.id.playing_music_photo);
        final TextView musicName = (TextView) view.findViewById(R.id.next_playing_music_name);
        bitmap = MusicDatarTempSave.getInstance().getmThumb();
        final int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
        // When the page is the current one but no bitmap is cached, neither branch runs and the
        // page keeps its layout defaults.
        if (bitmap != null && curIndex == position) {
            musicName.setText("");
            photoView.setImageBitmap(bitmap);
            // This page becomes the target for later startAnimation and clearAnimation calls.
            mThumdImage = photoView;
            if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                startAnimation();
            }
        } else if(curIndex != position){
            FileNode fileNode = (FileNode) MusicPlayerInstance.getInstance().getData().get(position);
            if(fileNode != null) {
                String fileName = UtilTools.getUTF8CodeInfoFromURL(fileNode.getmFileName());
                // The text after the last dot is dropped, e.g. "song.live.mp3" becomes
                // "song.live"; a name with no dot is kept whole.
                if (fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
                musicName.setText(fileName);
            }
        }
        container.addView(view);
        return view;
    }

    public void startAnimation() {
        // Turns the image once every 20000 ms at a steady rate around its own centre (0.5, 0.5),
        // repeating with no end.
        int duration = 20000;
        int toDegree = 360;
        RotateAnimation animation = new RotateAnimation(0.0f, (toDegree), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        if(mThumdImage != null) {
            mThumdImage.startAnimation(animation);
        }
    }

    public void clearAnimation() {
        if(mThumdImage != null) {
            mThumdImage.clearAnimation();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed so the pager drops and rebuilds them all.
        return POSITION_NONE;
    }

}
