/*
 * Shows a nearby shuttle order's start and end places and two times, using the
 * layout_shuttle_near_order content. initViews binds the four text views and enlarges the place
 * text, and initContent then fills them from pushInfo.
 */
package com.selvevia.android.callmet.shuttle.near;

import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.shuttle.ShuttleOrderFragment;

public class NearShuttleOrderFragment extends ShuttleOrderFragment {
	private TextView startLoc;
	private TextView endLoc;
	private TextView pickPasgerTime;
	private TextView setOutTime;

	@Override
	protected void initViews(View view) {

		startLoc = (TextView) view.findViewById(R.id.start_loc);
		endLoc = (TextView) view.findViewById(R.id.end_loc);
		startLoc.setTextSize(24);
		endLoc.setTextSize(24);
		pickPasgerTime = (TextView) view.findViewById(R.id.pick_pasger_time);
		setOutTime = (TextView) view.findViewById(R.id.set_out_time);
	}

	@Override
	protected void initContent() {
		// Requires initViews to have run first, otherwise the fields are null. With no pushInfo
		// the views keep their layout text.
		if (null != pushInfo) {
			startLoc.setText(pushInfo.getsLocation());
			endLoc.setText(pushInfo.geteLocation());
			pickPasgerTime.setText(pushInfo.getDateFrom());
			setOutTime.setText(pushInfo.getDateTo());
		}
		
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.layout_shuttle_near_order;
	}

}
