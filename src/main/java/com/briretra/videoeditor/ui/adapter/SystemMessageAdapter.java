/*
 * Fills one list row per system message and reuses inflated rows through a holder stored in the
 * view tag. Each row shows a cover image, a status label coloured by a separate status code, a
 * title, and the message time formatted as text. Clicking a row opens a dialog with a fixed tip
 * string from resources, not any text taken from the item.
 */
package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.respones.SystemMessageEntity;
import com.briretra.videoeditor.framework.adapter.BaseArrayAdapter;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.utils.ImageHelper;
import com.briretra.videoeditor.utils.TimeHelper;

import java.util.List;

/**
 * Describe :  系统消息适配器：
 */

public class SystemMessageAdapter extends BaseArrayAdapter<SystemMessageEntity.Data.Lists> {
    /**
     * The same layout id is given to the base adapter, but getView inflates rows itself through
     * the inherited inflater.
     */
    public SystemMessageAdapter(Context context,
                                List<SystemMessageEntity.Data.Lists> list) {
        super(context, R.layout.adapter_system_message, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMessageEntity.Data.Lists item = getItem(position);
        ViewHolder holder;
        // On first use of a row, the layout is inflated once and the child views are cached, so
        // later binds skip the lookups.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_system_message, parent, false);
            holder.button = (RelativeLayout) convertView.findViewById(R.id.system_message_first);
            holder.pic = (ImageView) convertView.findViewById(R.id.system_message_pic);
            holder.status = (TextView) convertView.findViewById(R.id.system_message_status);
            // Captured at creation, before any status code recolours the text. A row recycled from
            // a coloured status can then return to the layout's own colours.
            holder.defaultStatusColor = holder.status.getTextColors();
            holder.title = (TextView) convertView.findViewById(R.id.system_message_title);
            holder.content = (TextView) convertView.findViewById(R.id.system_message_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        ImageHelper.displayImage(getContext(),item.getCover(),holder.pic);
        // The label text comes from the item, while its colour is chosen from the separate status
        // code below.
        holder.status.setText(item.getStatusText());
        // The status code picks the text colour. Codes other than "1", "2" and "3" use the
        // layout's default colour.
        if(item.getStatus().equals("1")){
            holder.status.setTextColor(0xffffb219);
        }else if(item.getStatus().equals("2")){
            holder.status.setTextColor(0xff00d432);
        }else if(item.getStatus().equals("3")){
            holder.status.setTextColor(0xffff0000);
        }else{
            holder.status.setTextColor(holder.defaultStatusColor);
        }
        holder.title.setText(item.getTitle());
        // "HH" is a 24-hour clock, so 14:05 shows as 14:05. If the time fails
        // to parse, the error is logged and the content text is left unchanged.
        try {
            // The content view is used for the formatted time.
            holder.content.setText(TimeHelper.getTime(item.getTime(), "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showMessageGoDialog(getContext(),getContext().getString(R.string.jjds_comment_tip));
            }
        });

        return convertView;
    }

    /**
     * Held in the row's tag. defaultStatusColor belongs to the row, not to any item, so it
     * survives rebinding.
     */
    private class ViewHolder {
        private RelativeLayout button;
        private ImageView pic;
        private TextView status;
        private ColorStateList defaultStatusColor;
        private TextView title;
        private TextView content;
    }

}
