/*
 * Shows the user's messages in swipe-layout rows built on BaseArrayAdapter. Each bind fills the
 * avatar, nickname, content and formatted time, and uses the mark field to choose between the
 * count badge and the arrow icon. The delete button reports the message id through DataManager and
 * removes the record from the adapter. Tapping the row body shows a dialog, reports the click,
 * sets the mark to "0" and refreshes, which switches that row from the badge to the arrow.
 */
package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.MyMessage;
import com.briretra.videoeditor.framework.adapter.BaseArrayAdapter;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.ui.view.CircleImageView;
import com.briretra.videoeditor.ui.view.SwipeLayout;
import com.briretra.videoeditor.utils.ImageHelper;
import com.briretra.videoeditor.utils.TimeHelper;

import java.util.List;

public class MessageAdapter extends BaseArrayAdapter<MyMessage>{

	public MessageAdapter(Context context, List<MyMessage> list) {
		super(context, R.layout.adapter_message, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The record is captured as final so the listeners below act on the message this row was
		// bound with.
		final MyMessage record = getItem(position);
		MessageAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new MessageAdapter.ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_message, null);
			holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeLayout);
			holder.first = (RelativeLayout) convertView.findViewById(R.id.first);
			holder.pic = (CircleImageView)convertView.findViewById(R.id.message_pic);
			holder.title = (TextView)convertView.findViewById(R.id.message_title);
			holder.content = (TextView)convertView.findViewById(R.id.message_content);
			holder.time = (TextView)convertView.findViewById(R.id.message_time);
			holder.count = (TextView)convertView.findViewById(R.id.message_count);
			holder.delete = (TextView)convertView.findViewById(R.id.message_delete);
			holder.go = (ImageView)convertView.findViewById(R.id.message_go);
			convertView.setTag(holder);
		} else{
			holder = (MessageAdapter.ViewHolder)convertView.getTag();
		}

		ImageHelper.displayImage(getContext(),record.getAvatar(), holder.pic);
		holder.title.setText(record.getNickname());
		holder.content.setText(record.getContent());
		setCount(record,holder);

		// If the time cannot be formatted, the stack trace is printed and the label is set to
		// empty, so a reused row never keeps another message's time.
		try {
			holder.time.setText(TimeHelper.getMyMessageTime(record.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
			holder.time.setText("");
		}
		//删除消息表中的数据的同时，也删除显示list中的相应数据
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DataManager.messageDiplayMessage(record.getMsg_id());
				// The record is removed from the adapter's list as well as reported, so the shown
				// list matches what was deleted.
				remove(record);
			}
		});

		holder.first.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogManager.showMessageGoDialog(getContext(),getContext().getString(R.string.jjds_comment_tip));
				DataManager.messageClickMsg(record.getMsg_id());
				// With the mark at "0", setCount takes its else branch on the refresh below,
				// hiding the count and showing the arrow.
				record.setMark("0");
				MessageAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}

	//根据mark数值的大小，来修改显示
	private void setCount(MyMessage info, MessageAdapter.ViewHolder holder) {
		// Only the exact string "1" shows the count badge; any other mark, such as "0", shows the
		// arrow. getMark must not return null, since equals is called on it.
		if (info.getMark().equals("1")) {
			// Both views are set in each branch because a reused row keeps the visibility from its
			// earlier message.
			holder.count.setVisibility(View.VISIBLE);
			holder.go.setVisibility(View.GONE);
		} else {
			holder.count.setVisibility(View.GONE);
			holder.go.setVisibility(View.VISIBLE);
		}
	}

	private static class ViewHolder {
		SwipeLayout swipeLayout;
		RelativeLayout first;
		CircleImageView pic;
		TextView title;
		TextView content;
		TextView time;
		TextView count;
		TextView delete;
		ImageView go;

	}
}
