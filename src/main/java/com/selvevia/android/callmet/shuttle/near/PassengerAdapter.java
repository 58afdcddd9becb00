/*
 * List adapter that shows one row per PassengerInfo: the phone's last digits, the passenger count,
 * the start and end places, and an optional call button. getView inflates and styles a row once,
 * then convert fills it for the item at that position. A click on the call button hands the row's
 * tag to PhoneBindDialogs.
 */
package com.selvevia.android.callmet.shuttle.near;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.AdapterViewHolder;
import com.selvevia.android.callmet.adapter.MultiTypeAdapter;
import com.selvevia.android.callmet.bean.PassengerInfo;
import com.selvevia.android.callmet.shuttle.DensityUtil;
import com.selvevia.android.callmet.shuttle.PhoneBindDialogs;

import java.util.List;

public class PassengerAdapter extends MultiTypeAdapter<PassengerInfo> implements View.OnClickListener {

	/**
	 * Set once in the constructor and applied when a row is inflated. The two-argument constructor
	 * sets it to true.
	 */
	private boolean showCallButton;
	private Context context2;

	public PassengerAdapter(Context context, List<PassengerInfo> datas) {
		this(context, datas, true);
	}

	public PassengerAdapter(Context context, List<PassengerInfo> datas, boolean showCallButton) {
		super(context, datas);
		this.context2 = context;
		this.showCallButton = showCallButton;
	}

	@Override
	public void convert(AdapterViewHolder viewHolder, int position, PassengerInfo item) {
		TextView phone_last_num = (TextView) viewHolder.getView(R.id.phone_last_num);
		TextView tvPasgerCount = (TextView) viewHolder.getView(R.id.passenger_count);
		TextView startLocTv = (TextView) viewHolder.getView(R.id.start_loc);
		TextView endLocTv = (TextView) viewHolder.getView(R.id.end_loc);
		ImageView call = (ImageView) viewHolder.getView(R.id.call);
		// The tag is set again on every bind, so a recycled row's button carries the current
		// item's id, which onClick passes on.
		call.setTag(String.valueOf(item.id));
		// Only the last four characters are shown, and only when there are more than four. For
		// example, "12345" shows "2345", while a four-character, null or empty number leaves the
		// text blank.
		if (!TextUtils.isEmpty(item.mPhoneNo) && item.mPhoneNo.length() > 4) {
			String last4 = item.mPhoneNo.substring(item.mPhoneNo.length() - 4);
			phone_last_num.setText(context2.getString(R.string.phone_last_num, last4));
		} else {
			phone_last_num.setText("");
		}
		tvPasgerCount.setText(context2.getString(R.string.passenger_count, item.orderPerson));
		startLocTv.setText(item.slocation);
		endLocTv.setText(item.elocation);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_passenger_info_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int vtype = getItemViewType(position);
		AdapterViewHolder vh;

		// Padding, background, call-button visibility and the click listener are set once per
		// inflated row. Recycled rows keep them, and only convert runs again.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(getLayoutId(), parent, false);
			vh = new AdapterViewHolder(convertView, vtype);
			// 5 dp is converted to pixels for the screen density, giving each row equal top and
			// bottom padding on an opaque white background.
			int padding = DensityUtil.dp2px(context2, 5);
			convertView.setPadding(0, padding, 0, padding);
			convertView.setBackgroundColor(0xffffffff);
			convertView.setTag(vh);
			ImageView call = (ImageView) convertView.findViewById(R.id.call);
			call.setVisibility(showCallButton ? View.VISIBLE : View.GONE);
			call.setOnClickListener(this);
		} else {
			vh = (AdapterViewHolder) convertView.getTag();
		}
		convert(vh, position, getItem(position));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Object phoneNo = v.getTag();

		// Only a String tag on the call button opens the dialog. Other views and missing tags do
		// nothing.
		if (v.getId() == R.id.call && null != phoneNo && phoneNo instanceof String) {
			PhoneBindDialogs.showPhoneBindDialogIfContext(context2, (String) phoneNo);
		}

	}

}
