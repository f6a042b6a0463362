/*
 * Lists music groups as rows that show only the group name, with the row icon always hidden. The
 * list is held by reference, and setmMusicGroupInfoList swaps it without refreshing, so callers
 * follow it with notifyDataSetChanged.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;

import java.util.List;

public class MusicGroupListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MusicGroupInfo> mMusicGroupInfoList;
	
	public MusicGroupListAdapter(Context context,
			List<MusicGroupInfo> masicGroupInfoList) {
		super();
		this.mContext = context;
		mMusicGroupInfoList = masicGroupInfoList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		if (mMusicGroupInfoList == null || mMusicGroupInfoList.size() == 0) {
			return 0;
		} 
		return mMusicGroupInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMusicGroupInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A new view is inflated only when none is recycled; otherwise the cached holder is
		// reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.music_group_list_adapter, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		MusicGroupInfo musicGroupInfo = mMusicGroupInfoList.get(position);
		mViewHolder.mGroupName.setText(musicGroupInfo.getGroupName());
		// Hidden on every bind, so recycled rows never show the icon.
		mViewHolder.addIconIV.setVisibility(View.GONE);//去掉icon
		return convertView;
	}

	/**
	 * @param musicGroupInfoList the musicGroupInfoList to set
	 */
	public void setmMusicGroupInfoList(List<MusicGroupInfo> musicGroupInfoList) {
		this.mMusicGroupInfoList = musicGroupInfoList;
	}

	private class ViewHolder {
		TextView mGroupName;
		ImageView addIconIV;

		public ViewHolder(View convertView) {
			super();
			addIconIV = convertView.findViewById(R.id.iv_group_list_icon);
			mGroupName = convertView.findViewById(R.id.group_list_name);
		}

	}
}
