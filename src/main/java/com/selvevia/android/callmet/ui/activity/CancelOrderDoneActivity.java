/*
 * Shows the driver a screen saying an order was cancelled. It requests the order's details from
 * getOrderDetail. Given an OrderInfo through callShowCancelInfo, it fills a responsibility line
 * and a numbered fine-reason list from the PushInfo extra and speaks a notice built from the
 * passenger's phone number. The order id comes from the PushInfo when one was passed, otherwise
 * from the orderId extra. While open, the screen registers a PushInfoListener with PushDispatcher,
 * and the static callShowCancelInfo and callUpdateUi let other classes reach the private
 * showCancelInfo and updateUi.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.push.dispatch.PushDispatcher;
import app.tts.SpeechManager;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/*
* 取消订单，订单已取消
* */
public class CancelOrderDoneActivity extends BaseActivity {

    private String orderId;

    /**
     * Null when no pushInfo extra was passed; showCancelInfo then falls back to the no-fault text.
     * updateUi's parameter shadows this field, so a later push does not replace it.
     */
    private PushInfo pushInfo;

    private TextView responseView;

    /*
    * 上车地点
    * */
    TextView startAddressView;

    /*
    * 目的地
    * */
    TextView endAddressView;

    /*
    * 乘客头像
    * */
    ImageView customerHeadView;

    /*
    * 乘客号码
    * */
    TextView customerPhoneView;

    /*
    * 我知道了
    * */
    private TextView knowButton;

    /*
    * 罚款原因
    * */
    private TextView fineReasonView;

    @Override
    public void init() {
        super.init();
        orderId = getIntent().getStringExtra("orderId");
        pushInfo = (PushInfo)getIntent().getSerializableExtra("pushInfo");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // A PushInfo's id takes precedence over the orderId extra. If the chosen id is empty,
        // requestOrderDetail sends nothing.
        if (pushInfo != null){
            requestOrderDetail(pushInfo.getId());
        }else{
            requestOrderDetail(orderId);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        knowButton.setOnClickListener(this);
        // getInstance(this) is called before the static setListener, which takes a
        // PushInfoListener holding this activity.
        PushDispatcher.getInstance(this);
        PushDispatcher.setListener(new PushInfoListener(this));
    }

    @Override
    public void initTopBar(View container, TextView back, TextView title, TextView right) {
        title.setText("订单已取消");
        // With the back view hidden, the tv_i_know view is this screen's own way out, since its
        // click calls finish().
        back.setVisibility(View.GONE);
        right.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_cancel_order_done_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        responseView = (TextView) findViewById(R.id.tv_response);
        startAddressView = (TextView) findViewById(R.id.tv_start_address);
        endAddressView = (TextView) findViewById(R.id.tv_end_address);
        customerHeadView = (ImageView) findViewById(R.id.iv_customer_head);
        customerPhoneView = (TextView) findViewById(R.id.tv_customer_phone);
        knowButton = (TextView) findViewById(R.id.tv_i_know);
        fineReasonView = (TextView) findViewById(R.id.tv_fine_reason);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_i_know) {
            finish();
        }
    }

    private void requestOrderDetail(String orderId){
        // Returns without a request when the id or the token is empty, leaving the views as the
        // layout defines them.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(getToken())) {
            return;
        }

        OkHttpUtils.post().url(AppManager.serverUrl + "getOrderDetail")
                .addParams("token", getToken())
                .addParams("id", orderId)
                .build()
                .execute(new CancelOrderDetailCallback(this));
    }

    /**
     * Static entry point that lets code holding the activity run the private showCancelInfo with a
     * loaded OrderInfo.
     */
    static void callShowCancelInfo(CancelOrderDoneActivity activity, OrderInfo info) {
        activity.showCancelInfo(info);
    }

    /*
    * 显示取消责任
    * */
    private void showCancelInfo(OrderInfo info){
        // No PushInfo, or an empty duty, gives the no-fault text, the default fine reason and
        // speech. Duty 1, 0 and 2 choose the fault text, and any other duty sets only the fine
        // reason.
        if (pushInfo != null) {
            String duty = pushInfo.getDuty();
            if (duty != null && !TextUtils.isEmpty(duty)) {
                LogUtils.logDebug("取消责任duty==--",duty);

                String fineReason = pushInfo.getFineReason();
                if (!TextUtils.isEmpty(fineReason)) {
                    // split takes a regex, so the bar is escaped, and trailing empty parts are
                    // dropped. So a|b shows 1.a and then 2.b on a new line, and a| shows just 1.a.
                    // Three or more parts leave the view unchanged.
                    if (fineReason.contains("|")) {
                        String[] split = fineReason.split("\\|");
                        if (split.length == 1){
                            fineReasonView.setText("1."+split[0]);

                        }else if (split.length ==2) {
                            fineReasonView.setText("1."+split[0]+"\n"+"2."+split[1]);
                        }

                    } else {
                        fineReasonView.setText("1."+fineReason);
                    }
                }else {
                    fineReasonView.setText("1.乘客取消了订单");
                }

                // Duty 1 puts the fault on the driver and, unlike duty 0 and 2, plays no speech.
                if (pushInfo.getDuty().equals("1")) {
                    responseView.setText("司机有责，乘客取消了订单");
                    // The text is set, read back and trimmed, then replaced by a copy with the
                    // first 有责 in blue, so the span index is counted in the trimmed string.
                    CharSequence highlight = highlight(ContextCompat.getColor(CancelOrderDoneActivity.this, R.color.blue_4e92f7), responseView.getText().toString().trim(), "有责");
                    responseView.setText(highlight);
                } else if (pushInfo.getDuty().equals("0")) {
                    responseView.setText("司机无责，乘客取消了订单");
                    CharSequence highlight = highlight(ContextCompat.getColor(CancelOrderDoneActivity.this, R.color.blue_4e92f7), responseView.getText().toString().trim(), "无责");
                    responseView.setText(highlight);

                    // 播放语音
                    String strToSpeech = "尾号" + AndroidUtils.getLastFourDigits(info.getmPhoneNo()) + "的乘客取消了订单";
                    SpeechManager.getInstance().speak(strToSpeech);
                } else if (pushInfo.getDuty().equals("2")) {
                    responseView.setText("乘客有责，乘客取消了订单");
                    CharSequence highlight = highlight(ContextCompat.getColor(CancelOrderDoneActivity.this, R.color.blue_4e92f7), responseView.getText().toString().trim(), "有责");
                    responseView.setText(highlight);

                    // 播放语音
                    String strToSpeech = "尾号" + AndroidUtils.getLastFourDigits(info.getmPhoneNo()) + "的乘客取消了订单,您将获得空驶费";
                    SpeechManager.getInstance().speak(strToSpeech);
                }

            }else {
                // A null or empty duty is handled exactly like having no PushInfo at all: no-fault
                // text, default reason and speech.
                responseView.setText("司机无责，乘客取消了订单");
                CharSequence highlight = highlight(ContextCompat.getColor(CancelOrderDoneActivity.this, R.color.blue_4e92f7), responseView.getText().toString().trim(), "无责");
                responseView.setText(highlight);
                fineReasonView.setText("1.乘客取消了订单");

                // 播放语音
                String strToSpeech = "尾号" + AndroidUtils.getLastFourDigits(info.getmPhoneNo()) + "的乘客取消了订单";
                SpeechManager.getInstance().speak(strToSpeech);
            }
        }else {
            responseView.setText("司机无责，乘客取消了订单");
            CharSequence highlight = highlight(ContextCompat.getColor(CancelOrderDoneActivity.this, R.color.blue_4e92f7), responseView.getText().toString().trim(), "无责");
            responseView.setText(highlight);
            fineReasonView.setText("1.乘客取消了订单");

            // 播放语音
            String strToSpeech = "尾号" + AndroidUtils.getLastFourDigits(info.getmPhoneNo()) + "的乘客取消了订单";
            SpeechManager.getInstance().speak(strToSpeech);
        }
    }
    /**
     * 变色处理
     *
     * @param color            需要变成的颜色
     * @param allStr           总的字符串
     * @param tempStr          需要变色部分
     */
    public CharSequence highlight(int color, String allStr, String tempStr) {
        // Colors only the first match. For example, 司机无责，乘客取消了订单 with 无责 gives index 2 and a span
        // from 2 to 4. A part that is not found returns the text uncolored.
        SpannableStringBuilder highlight = new SpannableStringBuilder(allStr);
        int index = allStr.indexOf(tempStr);
        if (index != -1) {
            highlight.setSpan(new ForegroundColorSpan(color), index, tempStr.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return highlight;
    }

    static void callUpdateUi(CancelOrderDoneActivity activity, PushInfo info) {
        activity.updateUi(info);
    }

    private void updateUi(final PushInfo pushInfo){
        // A null push is dropped. Otherwise runOnUiThread runs CancelOrderPushRunnable at once
        // when already on the main thread, or queues it there.
        if (pushInfo == null) return;
        runOnUiThread(new CancelOrderPushRunnable(this,pushInfo));
    }
}
