/*
 * Shows a list of image URLs as equal square tiles, using the inflater, screen width and network
 * image loader from BaseArrayAdapter. Each bind sizes the tile from the screen width and loads the
 * URL at that position. It also attaches a click handler that checks the single VideoImage given
 * to the constructor, so every tile reacts to that one shared object rather than to its own URL.
 */
package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.VideoImage;
import com.briretra.videoeditor.framework.adapter.BaseArrayAdapter;

import java.util.List;

/**
 * 动态详情-图片
 *
 */
public class GroupDetailImageAdapter extends BaseArrayAdapter<String>{
	
	private VideoImage videoImage;
	
	public GroupDetailImageAdapter(Context context, List<String> list,VideoImage image) {
		super(context, R.layout.adapter_groupdetail_image, list);
		videoImage = image;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String imageUrl = getItem(position);
		GroupDetailImageAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new GroupDetailImageAdapter.ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_groupdetail_image, null);
			holder.pic = (ImageView)convertView.findViewById(R.id.groupdetail_image_pic);
			convertView.setTag(holder);
		} else{
			holder = (GroupDetailImageAdapter.ViewHolder)convertView.getTag();
		}
		setLayoutParams(holder.pic);
		setImageViewImageNet(holder.pic,imageUrl);
		// A fresh listener is set on every bind, so a reused view always carries a handler created
		// for its current bind.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null pic id or the string "0" means there is nothing to open, so the tap is
				// ignored in those cases.
				if(videoImage.getPic_id()!=null&&!videoImage.getPic_id().equals("0")){
					startImageDetailActivity(videoImage);
				}
			}
		});
		return convertView;
	}
	
	private void setLayoutParams(View space) {
		//视频或图片的宽高是一样的
		int width = (srceenWidth - ScreenUtils.dp2px(102.0F))/3;
		setLinearLayoutLayoutParams(space, width, width);
	}


	private class ViewHolder {
		ImageView pic;
	}
	
	private void startImageDetailActivity(VideoImage videoImage) {
	}
}
