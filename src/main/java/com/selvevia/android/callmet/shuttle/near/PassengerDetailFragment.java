/*
 * Dialog that lists the passengers of one order and lets the driver cancel it. onShown takes the
 * token and the "key_order_id" argument, then posts them to querySubOrder, and SubOrderCallback
 * fills passengerList with the rows. Cancel posts the same id to cancelOrder through
 * PassengerCancelCallback and leaves the dialog open.
 */
package com.selvevia.android.callmet.shuttle.near;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.BaseDialogFragment;
import com.selvevia.android.callmet.shuttle.DensityUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class PassengerDetailFragment extends BaseDialogFragment {

	ListView passengerList;
	private String token = "";
	/**
	 * Stays "" when the dialog has no arguments, and that value is then sent as the id.
	 */
	private String orderId = "";

	private void cancelOrder() {
		OkHttpUtils.post().url(AppManager.BASE_URL + "cancelOrder").addHeader("token", token).addParams("id", orderId).build()
						.execute(new PassengerCancelCallback(this));
	}

	private void querySubOrders() {
		OkHttpUtils.post().url(AppManager.BASE_URL + "querySubOrder").addHeader("token", token).addParams("id", orderId).build()
						.execute(new SubOrderCallback(this));
	}

	@Override
	protected View createContentView() {
		return LayoutInflater.from(hostContext).inflate(R.layout.layout_shuttle_pasger_detail, null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id != R.id.cancel_btn) {
			if (id == R.id.close_btn) {
				dismiss();
			}
		} else {
			cancelOrder();
		}
	}

	@Override
	protected void onContentReady(View view) {
		view.findViewById(R.id.close_btn).setOnClickListener(this);
		view.findViewById(R.id.cancel_btn).setOnClickListener(this);
		// passengerList is package-visible so SubOrderCallback can set its adapter. Its dividers
		// are 5 dp high in the gray_eeeeee colour.
		passengerList = (ListView) view.findViewById(R.id.pasger_list_view);
		passengerList.setDivider(new ColorDrawable(hostContext.getResources().getColor(R.color.gray_eeeeee)));
		passengerList.setDividerHeight(DensityUtil.dp2px(hostContext, 5));
	}

	@Override
	protected void onShown(DialogInterface dialog) {
		token = getToken();
		if (null != getArguments()) {
			orderId = getArguments().getString("key_order_id");
		}
        // The query runs only after token and orderId are set, so both go into the request.
        querySubOrders();
	}

}
