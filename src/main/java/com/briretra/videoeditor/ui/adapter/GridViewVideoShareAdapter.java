/*
 * Shows a grid of cells, each pairing a thumbnail with a size label, built from a list of
 * string-keyed maps. getView inflates the cell layout only when no recycled view is offered, and
 * caches the child views in a ViewHolder stored as the view's tag. Later binds just read the tag
 * and refill the image and text from the map at that position.
 */
package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.utils.GlideHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类似于微信上传视频的gridview的adapter
 *
 */
public class GridViewVideoShareAdapter extends BaseAdapter implements
        View.OnClickListener {
	
	private Context context;							//上下文
	private LayoutInflater inflater;					//视图容器
	private ArrayList<HashMap<String, Object>> listItems;				//list
	private DraftListData entity;
	
	public GridViewVideoShareAdapter(Context c, ArrayList<HashMap<String, Object>> listItems, DraftListData entity) {
		inflater = LayoutInflater.from(c);
		this.context = c;
		this.listItems = listItems;
		this.entity = entity;
	}

	@Override
	public int getCount() {
		// The count is read from the list held since construction on every call, so entries added
		// to that list show once the grid refreshes.
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gridview_video_share, null);
			holder.preview = (ImageView)convertView.findViewById(R.id.pic_gridview_video_share);
			holder.size = (TextView) convertView.findViewById(R.id.size_gridview_video_share);
			// Keeping the holder as the tag lets the else branch reuse the found child views
			// instead of searching the layout again.
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The "image_bitmap" entry is cast to String and passed to the image helper as the load
		// source, and "video_size" is cast and shown as text, so each map must hold strings under
		// both keys or the cast throws.
		GlideHelper.displayImage(context, (String) listItems.get(position).get("image_bitmap"), holder.preview);
		holder.size.setText((String) listItems.get(position).get("video_size"));
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
	}


	private final class ViewHolder {
		ImageView preview;
		ImageView cover;
		TextView size;
	}
	
}
