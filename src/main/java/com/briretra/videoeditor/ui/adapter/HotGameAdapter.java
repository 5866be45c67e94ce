/*
 * Lists game names from Associate records so one can be picked. Tapping a row posts the chosen
 * record through EventManager and rewrites the game in the current-game store by deleting by its
 * id and then saving its name and id. It then closes the hosting activity. The constructor casts
 * the given context to Activity, so the adapter must be built from an Activity, and getContext
 * hands that activity to the base adapter.
 */
package com.briretra.videoeditor.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.database.currentGame.CurrentGameDbManager;
import com.briretra.videoeditor.data.entity.Associate;
import com.briretra.videoeditor.framework.BaseBaseAdapter;
import com.briretra.videoeditor.manager.EventManager;

import java.util.ArrayList;

public class HotGameAdapter extends BaseBaseAdapter{
	
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Associate> listItems;
	public HotGameAdapter(Context context,ArrayList<Associate> listItems){
		// The cast throws ClassCastException for a non-Activity context; the activity is kept so a
		// pick can finish the screen.
		this.activity = (Activity)context;
		this.listItems = listItems;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	protected Context getContext() {
		return activity;
	}
	
	@Override
	public int getCount() {
		// A null list is reported as zero rows, so getView, which reads listItems directly, is not
		// reached in that case.
		return listItems != null ?listItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		return listItems != null ?listItems.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The record is captured as final so the click handler posts the same object this row was
		// bound with.
		final Associate record = (Associate)getItem(position);
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_video_share,null);
			holder.title = (TextView) convertView.findViewById(R.id.title_wonderful_life);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag();
		}
		holder.title.setText(listItems.get(position).getGame_name());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventManager.postSearchGame2VideoShareEvent(record);
				// The delete runs before the save for the same game id, so picking a game again
				// replaces its stored entry instead of storing it next to the old one.
				CurrentGameDbManager.deleteByGameId(listItems.get(position).getGame_id());
				CurrentGameDbManager.save(listItems.get(position).getGame_name(),listItems.get(position).getGame_id());
				// The activity is finished only after the event is posted and the store is
				// updated.
				activity.finish();
			}
		});
		return convertView;
	}
    
    private static class ViewHolder{
    	public TextView title;
    }
}
