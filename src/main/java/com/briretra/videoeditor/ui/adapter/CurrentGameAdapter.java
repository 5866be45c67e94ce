/*
 * Lists up to six recent games by name in a plain list adapter. Tapping a row posts that game as
 * an event and stores it again under the same game id after deleting its old record. It then
 * closes the host activity, which the constructor needs as its context.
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
import com.briretra.videoeditor.data.database.currentGame.CurrentGameEntity;
import com.briretra.videoeditor.framework.BaseBaseAdapter;
import com.briretra.videoeditor.manager.EventManager;

import java.util.List;

public class CurrentGameAdapter extends BaseBaseAdapter {
	private Activity activity;
	private List<CurrentGameEntity> listItems;
	private LayoutInflater inflater;

	public CurrentGameAdapter(Context activity, List<CurrentGameEntity> list) {
		// The context must be an Activity. It is cast here, and the Activity is finished after a
		// pick.
		this.activity = (Activity) activity;
		this.listItems = list;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	protected Context getContext() {
		return this.activity;
	}

	@Override
	public int getCount() {
		// The count is capped at six. A list of 10 gives 6, a list of 4 gives 4, and a null list
		// gives 0.
		int size = 0;
		if (listItems != null) {
			size = 6;
			if (listItems.size() < 6)
				size = listItems.size();
		}
		return size;
	}

	@Override
	public Object getItem(int i) {
		return listItems != null ? listItems.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View zhiboListView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and reused. The holder stored in the view's tag avoids repeating
		// findViewById.
		if (zhiboListView == null) {
			holder = new ViewHolder();
			zhiboListView = inflater.inflate(R.layout.listview_video_share, null);
			holder.title = (TextView) zhiboListView.findViewById(R.id.title_wonderful_life);
			zhiboListView.setTag(holder);
		} else {
			holder = (ViewHolder) zhiboListView.getTag();
		}
		holder.title.setText(listItems.get(position).getCurrent_game());
		// The listener is set again on every bind, so a recycled row acts on its current position.
		zhiboListView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventManager.postCurrentGameEvent(listItems.get(position));
				// Deleting before saving leaves one fresh record for this game id instead of a
				// duplicate.
				CurrentGameDbManager.deleteByGameId(listItems.get(position).getGame_id());
				CurrentGameDbManager.save(listItems.get(position).getCurrent_game(),listItems.get(position).getGame_id());
				activity.finish();
			}
		});
		return zhiboListView;
	}

	private static class ViewHolder {
		public TextView title;
	}

}
