package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.respones.MessageListEntity;
import com.briretra.videoeditor.framework.adapter.BaseArrayAdapter;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.utils.ImageHelper;
import com.briretra.videoeditor.utils.TimeHelper;

import java.util.List;

/**
 * @title 系统消息
 * @describe  系统消息列表
 */

public class MyMessageAdapter extends BaseArrayAdapter<MessageListEntity.Data>{

    private final String tag = getClass().getSimpleName();
    public MyMessageAdapter(Context context, List<MessageListEntity.Data> datas) {
        super(context, R.layout.adapter_my_message, datas);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageListEntity.Data record = getItem(position);
        MyMessageAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new MyMessageAdapter.ViewHolder();
            // Inflating against parent without attaching keeps the layout params declared on the
            // item's root.
            convertView = inflater.inflate(R.layout.adapter_my_message, parent,false);
            holder.button = (RelativeLayout)convertView.findViewById(R.id.button_my_message);
            holder.pic = (ImageView)convertView.findViewById(R.id.pic_my_message);
            holder.time = (TextView) convertView.findViewById(R.id.time_my_message);
            holder.not_read_count = (TextView) convertView.findViewById(R.id.not_read_my_message);
            holder.title = (TextView) convertView.findViewById(R.id.title_my_message);
            holder.content = (TextView) convertView.findViewById(R.id.content_my_message);
            convertView.setTag(holder);
        } else{
            holder = (MyMessageAdapter.ViewHolder)convertView.getTag();
        }

        ImageHelper.displayImage(getContext(),record.getCover(), holder.pic);

        // getTime must be non-null. "0" hides the time view. If parsing throws, the view has
        // already been made visible and keeps whatever text it held before.
        if(!record.getTime().equals("0")) {
            try {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(TimeHelper.getMyMessageTime(record.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            holder.time.setVisibility(View.GONE);
        }

        // getCount must be non-null. "0" hides the badge; any other string is shown exactly as
        // given.
        if(!record.getCount().equals("0")) {
            holder.not_read_count.setVisibility(View.VISIBLE);
            holder.not_read_count.setText(record.getCount());
        }else{
            holder.not_read_count.setVisibility(View.GONE);
        }

        holder.title.setText(record.getTitle());

        // Only null hides the content view; an empty string still leaves it visible.
        if(record.getContent()!=null){
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(record.getContent());
        }else{
            holder.content.setVisibility(View.GONE);
        }

        // One click opens the message page, reports the click with member id, symbol and msg_type,
        // and logs an analytics event whose label contains the title.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.startMessageActivity(getContext(),"title",record.getTitle());
                DataManager.systemMessageClickMsg(getMember_id(), record.getSymbol(), record.getMsg_type());
                UmengAnalyticsHelper.onEvent(context, "112_personal_center", "点击【"+record.getTitle()+"】次数");
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout button;
        private ImageView pic;
        private TextView time;
        private TextView content;
        private TextView title;
        private TextView not_read_count;

    }
}
