/*
 * Dialog that shows one nearby order's start, end and two times, and lets the driver cancel it.
 * The order arrives as a serialized PushInfo under "key_push_info" in the arguments. onShown reads
 * it along with the token, then fills the text views bound in onContentReady. Cancel closes the
 * dialog and posts the order id to the cancelOrder endpoint, and CancelOrderCallback handles the
 * reply.
 */
package com.selvevia.android.callmet.shuttle.near;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.BaseDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;

public class NearOrderDetailFragment extends BaseDialogFragment {
	private PushInfo pushInfo;
	private TextView startLoc;
	private TextView endLoc;
	private TextView pickPasgerTime;
	private TextView setOutTime;
	private String token = "";

	/**
	 * Without an order there is no id to send, so no request is made.
	 */
	private void cancelOrder() {
		if (null == pushInfo) {
			return;
		}
		OkHttpUtils.post().url(AppManager.BASE_URL + "cancelOrder").addHeader("token", token).addParams("id", pushInfo.getId())
						.build().execute(new CancelOrderCallback(this));
	}

	private void showDetail() {
		if (null != pushInfo) {
			startLoc.setText(pushInfo.getsLocation());
			endLoc.setText(pushInfo.geteLocation());
			pickPasgerTime.setText(pushInfo.getDateFrom());
			setOutTime.setText(pushInfo.getDateTo());
		}
	}

	@Override
	protected View createContentView() {
		return LayoutInflater.from(hostContext).inflate(R.layout.layout_shuttle_near_order_detail, null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids other than the close and cancel buttons are ignored.
		if (id != R.id.cancel_btn) {
			if (id == R.id.close_btn) {
				dismiss();
			}
		} else {
			dismiss();
			cancelOrder();
		}
	}

	@Override
	protected void onContentReady(View view) {
		view.findViewById(R.id.close_btn).setOnClickListener(this);
		view.findViewById(R.id.cancel_btn).setOnClickListener(this);
		startLoc = (TextView) view.findViewById(R.id.start_loc);
		endLoc = (TextView) view.findViewById(R.id.end_loc);

		startLoc.setTextSize(24);
		endLoc.setTextSize(24);

		pickPasgerTime = (TextView) view.findViewById(R.id.pick_pasger_time);
		setOutTime = (TextView) view.findViewById(R.id.set_out_time);
	}

	@Override
	protected void onShown(DialogInterface dialog) {
		// The token and order are read here, so both are set before showDetail or a later cancel
		// uses them.
		token = getToken();
		if (null != getArguments()) {
			pushInfo = (PushInfo) getArguments().getSerializable("key_push_info");

		}
		showDetail();
	}
}
