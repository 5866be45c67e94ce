package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.PaymentList;
import com.briretra.videoeditor.framework.BaseBaseAdapter;

import java.util.List;

/**
 * The pay ways, one row each, with one row selected (the first after each refresh). Tapping a row
 * selects it; the pay screens read the selected row's id when the user pays.
 */
public class PaymentLisAdapter extends BaseBaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<PaymentList.Data> listItems;
	private int selected = 0;

	public PaymentLisAdapter(Context context, List<PaymentList.Data> list) {
		this.context = context;
		this.listItems = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	protected Context getContext() {
		return context;
	}

	/**
	 * Shows the given pay ways (null shows none) and selects the first.
	 */
	public void onRefresh(List<PaymentList.Data> list) {
		this.listItems = list;
		selected = 0;
		notifyDataSetChanged();
	}

	/**
	 * The selected pay way's id, or "" while there is none.
	 */
	public String getSelectedPayId() {
		if (listItems == null || selected >= listItems.size()) {
			return "";
		}
		return listItems.get(selected).getId();
	}

	@Override
	public int getCount() {
		return listItems != null ? listItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listItems != null ? listItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_payment_way, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.tv_payment_way_name);
			holder.check = (RadioButton) convertView.findViewById(R.id.rb_payment_way);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(listItems.get(position).getName());
		holder.check.setChecked(position == selected);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selected = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		public TextView name;
		public RadioButton check;
	}
}
