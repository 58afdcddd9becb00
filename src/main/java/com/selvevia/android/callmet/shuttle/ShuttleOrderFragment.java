/*
 * Dialog that offers a pushed shuttle order and confirms it either on a tap of confirm or after a
 * five-second countdown. offer picks the subclass and passes the PushInfo and order id as
 * arguments, and onAttach reads them back and creates the countdown handler. onContentReady fills
 * the shared layout with the subclass content, and onShown starts the countdown. Cancel, dismiss
 * and detach all stop the countdown. Confirming posts to the confirmOrder endpoint and passes the
 * result to ShuttleOrderCallback.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.near.NearShuttleOrderFragment;
import com.selvevia.android.callmet.shuttle.onsite.OnSiteShuttleOrderFragment;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class ShuttleOrderFragment extends BaseDialogFragment {
    /**
     * Seconds left before the order is confirmed automatically. It starts at 5 and is never reset,
     * so it counts down only once per fragment instance.
     */
    private int countdown = 5;
    protected Context context;
    private TextView countdownView;
    private Handler handler;
    protected String orderId;
    protected PushInfo pushInfo;

    /**
     * Offers a pushed shuttle order over the screen: pick type 2 gathers the passengers on site,
     * any other picks each one up near them.
     */
    public static void offer(FragmentActivity activity, PushInfo pushInfo) {
        ShuttleOrderFragment fragment = pushInfo.getPickType() == 2
                ? new OnSiteShuttleOrderFragment() : new NearShuttleOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_push_info", pushInfo);
        args.putString("key_order_id", pushInfo.getId());
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "shuttle_order");
    }

    final void openShuttleActivity() {
        Intent navIntent = new Intent(this.context, ShuttleActivity.class);
        navIntent.putExtra("key_push_info", this.pushInfo);
        navIntent.putExtra("key_order_id", this.orderId);
        this.context.startActivity(navIntent);
    }

    /**
     * Drops every pending tick and nulls the handler, so no later tick arrives and onShown cannot
     * start the countdown again. Repeated calls do nothing.
     */
    private synchronized void stopCountdown() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    protected View createContentView() {
        // Inflated with no parent, so the root's own layout params are not applied;
        // BaseDialogFragment sizes the window to the screen.
        return LayoutInflater.from(this.context).inflate(R.layout.layout_shuttle_order, null);
    }

    protected void submitConfirm() {
        // Sends the token, the order id from the arguments and the driver id from the PushInfo.
        OkHttpUtils.post().url(AppManager.serverUrl + "confirmOrder").addParams("token", AppManager.getInstance().getToken()).addParams("id", this.orderId).addParams("driverId", this.pushInfo.getDriverId()).build().execute(new ShuttleOrderCallback(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.handler = new OrderFragmentHandler(this);
        Bundle args = getArguments();
        if (args != null) {
            this.pushInfo = (PushInfo) args.getSerializable("key_push_info");
            this.orderId = args.getString("key_order_id");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        stopCountdown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each button dismisses first, and onDismiss then stops the countdown. Close
            // additionally calls the onCloseClicked hook.
            case R.id.close_btn:
                dismiss();
                onCloseClicked();
                return;
            case R.id.confirm_btn:
                dismiss();
                submitConfirm();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopCountdown();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        stopCountdown();
    }

    @Override
    protected void onContentReady(View contentView) {
        contentView.findViewById(R.id.close_btn).setOnClickListener(this);
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(this);
        LinearLayout contentWrapper = (LinearLayout) contentView.findViewById(R.id.content);
        // The subclass layout goes into the content container before initViews runs, so subclasses
        // can find their views there.
        LayoutInflater.from(getContext()).inflate(getContentLayoutId(), contentWrapper);
        this.countdownView = (TextView) contentView.findViewById(R.id.btn_sub_txt);
        initViews(contentView);
    }

    protected void onCloseClicked() {
    }

    @Override
    protected void onShown(DialogInterface dialog) {
        // Both are set only after onAttach and onContentReady. The handler is null once the
        // countdown has been stopped, and then no countdown starts.
        if (this.handler != null && this.countdownView != null) {
            this.countdownView.setText(this.context.getString(R.string.auto_close_desc, Integer.valueOf(this.countdown)));
            this.handler.sendEmptyMessageDelayed(5, 1000);
        }
        initContent();
    }

    // 倒计时结束后自动确认订单
    void handleCountdownMessage(Message msg) {
        // Trace: the dialog is shown with 5, and each second lowers it to 4, 3, 2 and 1 while the
        // text and the next tick are updated. The tick that reaches 0 dismisses the dialog and
        // confirms the order, about five seconds after it was shown.
        if (msg.what == 5) {
            this.countdown--;
            if (this.countdown > 0) {
                this.handler.sendEmptyMessageDelayed(5, 1000);
                this.countdownView.setText(this.context.getString(R.string.auto_close_desc, Integer.valueOf(this.countdown)));
                return;
            }
            dismiss();
            submitConfirm();
        }
    }

    protected abstract int getContentLayoutId();

    protected abstract void initContent();

    protected abstract void initViews(View view);
}
