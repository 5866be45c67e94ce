/*
 * Lists matches with a checkbox each and keeps at most one checked. A map from row position to
 * Boolean holds the checked state and starts as false for every position at construction. A tap on
 * a row's check area clears every entry, sets the tapped one to its toggled value, redraws the
 * list and writes the chosen match id, or null, to match_id. Because match_id is static, the last
 * choice is shared by all instances and can be read by class name even after the adapter is gone.
 */
package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.Match;
import com.briretra.videoeditor.framework.BaseBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinActivityAdapter extends BaseBaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<Match> data;
	/**
	 * Keys are the positions 0 to data.size() - 1 as they were at construction; positions added to
	 * the list later have no entry.
	 */
	private Map<Integer, Boolean> isSelected;
	public static String match_id;

	public JoinActivityAdapter(Context context,List<Match> data){
		this.context = context;
		this.data=data;
		this.inflater = LayoutInflater.from(context);
		// The constructor needs a non-null list, since initSelected reads its size.
		initSelected();
	}

	@Override
	protected Context getContext() {
		return context;
	}

	//记录listView里面的checkbox的选中状态
	private void initSelected(){
		isSelected = new HashMap<Integer, Boolean>();
		for(int i = 0; i < data.size(); i++){
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return data != null ?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ?data.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_activities_share,null);
			holder.set_check = (RelativeLayout) convertView.findViewById(R.id.set_check_layout_video_share);
			holder.activity_name= (TextView) convertView.findViewById(R.id.activity_name_video_share);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_video_share);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		holder.activity_name.setText(data.get(position).getName());
		holder.set_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling the tapped row's own value lets a second tap uncheck it; e.g. with row
				// 2 checked, tapping row 2 leaves every row false and sets match_id to null, while
				// tapping row 4 checks only row 4.
				boolean currentSate = !isSelected.get(position);
                /*将所有checkbox置false*/
				for(Integer p : isSelected.keySet()){
					isSelected.put(p, false);
				}
                /*只将当前checkbox状态置为true*/
				isSelected.put(position, currentSate);
				// Every visible row is redrawn so the checkboxes of the rows just cleared update
				// as well as the tapped one.
				notifyDataSetChanged();
                /*记录活动id*/
				if(currentSate){
					match_id = data.get(position).getMatch_id();
				}else{
					match_id = null;
				}
			}
		});
        /*根据isSelected来设置checkbox的选中状况*/
		if(isSelected.get(position)!=null){
			holder.checkBox.setChecked(isSelected.get(position));
		}
		return convertView;
	}



	private static class ViewHolder{
		public RelativeLayout set_check;
		public TextView activity_name;
		public CheckBox checkBox;
	}
}
