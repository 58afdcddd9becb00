/*
 * Shows the details of a cancelled or closed trip that arrives as the "data" intent extra.
 * initView finds the views and calls bindTripData, which fills in the phone tail, locations,
 * avatar, call-bean change, responsibility text, appeal state and collection state, then derives
 * cancelMode. onClick opens rule pages in BrowserActivity using URLs built on
 * ProtocolUrls.baseUrl, and posts appeal-list, appeal and urge requests through HttpUtils with
 * callbacks that hold this activity. The three reminder dialogs reuse the dialog_reminders layout
 * at four fifths of the screen width, and finish returns the caller's "position" only when
 * resultStatus is 1.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.HttpUtils;
import com.selvevia.android.callmet.view.CircleTransformation;
import com.zhy.http.okhttp.OkHttpUtils;
import app.config2.ProtocolUrls;

import java.io.File;
import java.util.HashMap;

public class CancellationOrderActivity extends BaseActivity {

    private View cancelReasonLayout;
    private TextView cancelReasonText;
    private TextView cancelRulesText;
    private TextView appealRulesText;
    private ImageView headImage;
    private TextView callBeanText;
    private TextView payForText;
    private TextView todayText;
    private TextView benCiText;
    private TextView benCiDetailText;
    TextView urgeButton;
    private TextView sheShuButton;
    /**
     * Null when the intent has no "data" extra. The appeal and urge click branches read it without
     * a check, but their listeners are only attached inside bindTripData after its null return.
     */
    TripItemBean tripItem;
    private TextView phoneTailText;
    private TextView startLocationText;
    private TextView endLocationText;
    /**
     * finish reports a result only when this equals 1; every other value, including the default
     * -1, leaves the result unset.
     */
    int resultStatus = -1;
    private LinearLayout ruleLayout;
    private LinearLayout layoutToday;
    private int cancelMode = 0;// 0 未知

    /**
     * Set true only by resolveCancelMode, for passenger-caused cancellations with compensation
     * type "1".
     */
    private boolean payForShown = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        this.layoutToday = this.findViewById(R.id.layoutToday);
        this.todayText = this.findViewById(R.id.textToday);
        this.benCiText = this.findViewById(R.id.textBenCi);
        this.benCiDetailText = this.findViewById(R.id.textBenCiDetail);
        this.sheShuButton = this.findViewById(R.id.textSheShu);
        this.urgeButton = this.findViewById(R.id.textChuKuan);
        this.phoneTailText = this.findViewById(R.id.phoneTail);
        this.startLocationText = this.findViewById(R.id.textStartWeiZhi);
        this.endLocationText = this.findViewById(R.id.textEndWeiZhi);
        this.cancelRulesText = this.findViewById(R.id.textCancelRules);
        this.appealRulesText = this.findViewById(R.id.textAppealRules);
        this.headImage = this.findViewById(R.id.iv_head);
        this.callBeanText = this.findViewById(R.id.textCallBean);
        this.payForText = this.findViewById(R.id.textPayFor);
        this.cancelReasonLayout = this.findViewById(R.id.cancel_reason_layout);
        this.cancelReasonText = this.findViewById(R.id.cancel_reason);
        this.ruleLayout = this.findViewById(R.id.rule_ll);
        // This must stay after every findViewById above, because bindTripData writes into all of
        // these views. Without a trip extra it returns early and leaves them as the layout defines
        // them.
        bindTripData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // The appeal and urge buttons are not registered here. bindTripData attaches them only for
        // appeal state "1" and collection state "1", so in other states onClick never receives
        // them.
        this.cancelRulesText.setOnClickListener(this);
        this.appealRulesText.setOnClickListener(this);
        this.todayText.setOnClickListener(this);
        this.findViewById(R.id.ivNext).setOnClickListener(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_cancellation_order;
    }

    @Override
    public void initTopBar(View topBar, TextView tvBarLeftAction, TextView tvBarTitle, TextView tvBarRightAction) {
        tvBarTitle.setText("订单已取消");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textCancelRules:
                // 取消规则
                Intent cancelRuleIntent = new Intent(this, BrowserActivity.class);
                cancelRuleIntent.putExtra("title", this.cancelRulesText.getText().toString());
                cancelRuleIntent.putExtra("url", ProtocolUrls.baseUrl + "static/cabDCancleRule/index.html");
                startActivity(cancelRuleIntent);
                break;
            case R.id.textAppealRules:
                String title = this.appealRulesText.getText().toString();
                String url;
                // The current label picks the page. bindTripData relabels it to "催款规则" when
                // collection status is shown, and resolveCancelMode may replace that with
                // R.string.str_pay_for, so the last text written decides which URL opens.
                if (title.startsWith("催款")) {
                    url = "static/cabPressPayAdvance/index.html";
                } else {
                    url = "mCancelDduty/RepresentationsRule.html";
                }
                // 申诉规则
                Intent rulesIntent = new Intent(this, BrowserActivity.class);
                rulesIntent.putExtra("title", title);
                rulesIntent.putExtra("url", ProtocolUrls.baseUrl + url);
                startActivity(rulesIntent);
                break;
            case R.id.textToday:
            // The today text and the arrow icon share one action: fetching the driver's appeal
            // list.
            case R.id.ivNext:
                requestAppealList();
                break;
            case R.id.textSheShu:
                // 申诉
                if (this.sheShuButton.getVisibility() != View.VISIBLE) {
                    break;
                }
                appealOrder(this.tripItem.id);
                break;
            case R.id.textChuKuan:
                // With no tag, the button shows the collection reminder built from collectionNote.
                // With a tag, it shows the service dialog headed by the order number and
                // advanceNote.
                if (v.getTag() == null) {
                    showCancelReminder(this.tripItem.collectionNote);
                } else {
                    showServiceDialog("申请垫付订单号：" + this.tripItem.no, this.tripItem.advanceNote);
                }
                break;
        }
    }

    /**
     * Shows collectionNote alone in the shared reminder layout. Title and second message are set
     * INVISIBLE rather than GONE, so they keep their space. The message is centered with 40 px of
     * vertical padding, Cancel goes to CancelDismissListener and the relabelled Commit goes to
     * CancelOrderConfirmListener.
     */
    private void showCancelReminder(String content) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_reminders);
        dialog.setCanceledOnTouchOutside(false);

        final TextView textRemindersTitle = dialog.findViewById(R.id.textRemindersTitle);
        textRemindersTitle.setVisibility(View.INVISIBLE);
        final TextView textRemindersMsg = dialog.findViewById(R.id.textRemindersMsg);
        textRemindersMsg.setText(content);

        final TextView textRemindersMsg2 = dialog.findViewById(R.id.textRemindersMsg2);
        textRemindersMsg2.setVisibility(View.INVISIBLE);
        textRemindersMsg.setGravity(Gravity.CENTER);
        final CancelOrderConfirmListener clickListener = new CancelOrderConfirmListener(this, dialog);
        textRemindersMsg.setPadding(textRemindersMsg.getPaddingLeft(), 40, textRemindersMsg.getPaddingRight(), 40);

        dialog.findViewById(R.id.textCancel).setOnClickListener(new CancelDismissListener(this, dialog));
        final TextView textCommit = dialog.findViewById(R.id.textCommit);
        textCommit.setText("确定");
        textCommit.setOnClickListener(clickListener);

        final Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        final Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams p = window.getAttributes();
            // Width is taken from the display size, multiplying before dividing: a 1080 px wide
            // screen gives 1080 * 4 / 5 = 864 px.
            p.width = point.x * 4 / 5;
            // show is reached only when the dialog has a window; with a null window the dialog
            // never appears.
            dialog.show();
        }
    }

    private void requestAppealList() {
        // This assumes a logged-in user, because getUserInfo() is dereferenced directly. The reply
        // is handled by TripQueryCallback.
        final HashMap<String, String> params = HttpUtils.buildParams("driverId", AppManager.getInstance().getUserInfo().getId());
        HttpUtils.postForm("listDriverTripAppeal", params, new TripQueryCallback(this));
    }

    private void bindTripData() {
        tripItem = (TripItemBean) getIntent().getSerializableExtra("data");
        if (tripItem == null) {
            return;
        }
        if (tripItem.state == 100) {
            // State 100 marks a closed order. The rules block is hidden here, and the state 100
            // branch below replaces the rest of the status UI.
            ruleLayout.setVisibility(View.GONE);
        }
        String phoneNo = tripItem.phoneNo;
        // Only the last four characters are kept: "13812345678" becomes "尾号5678". A number of four
        // characters or fewer, as well as an empty one, is fully masked as "尾号****".
        if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() > 4) {
            phoneNo = phoneNo.substring(phoneNo.length() - 4);
            phoneTailText.setText("尾号" + phoneNo);
        } else {
            phoneTailText.setText("尾号****");
        }
        startLocationText.setText(tripItem.sLocation);
        endLocationText.setText(tripItem.eLocation);
        // 加载头像
        loadDocumentImage(this, tripItem.icon, headImage);
        // The sign picks the style: -3 shows "-3呼豆" in red, and 5 shows "+5呼豆" in the interaction
        // color. Zero leaves the view's visibility and text as the layout sets them.
        if (tripItem.callBean < 0) {
            callBeanText.setText(tripItem.callBean + "呼豆");
            callBeanText.setTextColor(ContextCompat.getColor(this, R.color.red_ff2e31));
            callBeanText.setVisibility(View.VISIBLE);
        } else if (tripItem.callBean > 0) {
            callBeanText.setText("+" + tripItem.callBean + "呼豆");
            callBeanText.setTextColor(ContextCompat.getColor(this, R.color.color_interaction));
            callBeanText.setVisibility(View.VISIBLE);
        }
        // A closed order skips all responsibility, appeal and collection logic, including
        // resolveCancelMode, so cancelMode stays 0.
        if (tripItem.state == 100) {
            benCiText.setText("已关闭");
            benCiDetailText.setVisibility(View.GONE);
            tv_bar_title.setText("订单已关闭");
            sheShuButton.setVisibility(View.GONE);
            layoutToday.setVisibility(View.GONE);
        } else {
            CharSequence benCiDetailCs = "";
            CharSequence benCiCs = "";
            String callMode = "";
            // 乘客取消/司机取消
            if (TextUtils.equals(tripItem.cancelPeople, "1")) {
                callMode = "乘客取消了订单，";
            } else if (TextUtils.equals(tripItem.cancelPeople, "2")) {
                callMode = "司机取消了订单，";
            }
            // 本次取消有责/无责
            if (TextUtils.equals(tripItem.isDuty, "1")) {
                benCiDetailCs = callMode + "本次取消";
                // 司机有责/乘客有责
                if (TextUtils.equals(tripItem.dutyPeople, "1")) {// 乘客有责
                    benCiCs = Html.fromHtml("本次取消<font color= '#4e92f7'>无责</font>");
                    if (TextUtils.equals(tripItem.typePayFor, "1")) {
                        String status = "";
                        if (tripItem.isPayFor == 0) {
                            status = "\t未到账";
                        }
                        payForText.setText("空驶补偿" + tripItem.payFor + "元" + status);
                        payForText.setVisibility(View.VISIBLE);
                    } else {
                        payForText.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals(tripItem.dutyPeople, "2")) {// 司机有责
                    benCiCs = Html.fromHtml("本次取消<font color= '#4e92f7'>有责</font>");
                } else {
                    payForText.setVisibility(View.GONE);
                }
            } else {
                // In the no-duty branch, a driver cancellation reads "司机取消了订单，本次取消影响订单成交率". Any
                // other canceller reads "…本次取消不影响订单成交率", and the headline becomes "已取消".
                if (TextUtils.equals(tripItem.cancelPeople, "2")) {
                    benCiCs = "本次取消";
                } else {
                    benCiCs = "本次取消不";
                }
                benCiDetailCs = callMode + benCiCs;
                benCiCs = "已取消";
                payForText.setVisibility(View.GONE);
            }
            benCiText.setText(benCiCs);
            benCiDetailText.setText(benCiDetailCs + "影响订单成交率");
            // 申诉状态：1可申诉，2申诉中，3申诉失败，4申诉成功
            if (TextUtils.equals(tripItem.stateAppeal, "0")) {
                // "0" hides the button. A value outside "0"–"4" leaves it as the layout defines
                // it.
                sheShuButton.setVisibility(View.GONE);
            } else if (TextUtils.equals(tripItem.stateAppeal, "1")) {
                sheShuButton.setVisibility(View.VISIBLE);
                sheShuButton.setText("申诉");
                sheShuButton.setSelected(true);
                sheShuButton.setOnClickListener(this);
            } else if (TextUtils.equals(tripItem.stateAppeal, "2")) {
                sheShuButton.setVisibility(View.VISIBLE);
                sheShuButton.setText("申诉中");
                sheShuButton.setSelected(false);
            } else if (TextUtils.equals(tripItem.stateAppeal, "3")) {
                sheShuButton.setVisibility(View.VISIBLE);
                sheShuButton.setText("申诉失败");
                sheShuButton.setSelected(false);
            } else if (TextUtils.equals(tripItem.stateAppeal, "4")) {
                sheShuButton.setText("申诉成功");
                sheShuButton.setVisibility(View.VISIBLE);
                sheShuButton.setSelected(false);
                // This overwrites the call-bean text set above, keeping its earlier color and
                // visibility.
                callBeanText.setText("退还" + tripItem.callBean + "呼豆");
            }
            // 催款状态
            final String stateCollection = tripItem.stateCollection;
            final boolean isPayFor = TextUtils.equals(tripItem.typePayFor, "1");
            // 是否到账标识：0未到账
            final boolean notReceived = tripItem.isPayFor == 0;
            // Collection UI is considered only when compensation type is "1" and the money is not
            // yet received (isPayFor 0).
            if (isPayFor && notReceived) {
                // The button is hidden first, so only the non-null, non-"0" path below shows it
                // again.
                urgeButton.setVisibility(View.GONE);
                if (stateCollection == null || TextUtils.equals(stateCollection, "0")) {
                    urgeButton.setVisibility(View.GONE);
                } else {
                    this.appealRulesText.setText("催款规则");
                    urgeButton.setVisibility(View.VISIBLE);
                    // Showing the collection state hides the appeal button, overriding whatever
                    // appeal state was applied above.
                    sheShuButton.setVisibility(View.GONE);
                    // A null stateCollection never reaches this switch, because the check above
                    // excludes it. A value outside "1"–"4" leaves the button visible with its
                    // layout text.
                    switch (stateCollection) {
                        // Only state "1" is interactive: underlined, anti-aliased and wired to
                        // onClick. States "2"–"4" are shown but not clickable.
                        case "1":
                            urgeButton.setSelected(true);
                            urgeButton.setClickable(true);
                            urgeButton.setText(getResources().getString(R.string.str_cui_kuan_1));
                            urgeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                            urgeButton.getPaint().setAntiAlias(true);//抗锯齿
                            urgeButton.setOnClickListener(this);
                            break;
                        case "2":
                            urgeButton.setSelected(false);
                            urgeButton.setClickable(false);
                            urgeButton.setText(getResources().getString(R.string.str_cui_kuan_2));
                            break;
                        case "3":
                            urgeButton.setSelected(false);
                            urgeButton.setClickable(false);
                            urgeButton.setText(getResources().getString(R.string.str_cui_kuan_3));
                            break;
                        case "4":
                            urgeButton.setVisibility(View.VISIBLE);
                            urgeButton.setSelected(false);
                            urgeButton.setClickable(false);
                            urgeButton.setText(getResources().getString(R.string.str_cui_kuan_4));
                            break;
                    }
                }
            }
            // 如果存在取消原因
            final String cancelReason = tripItem.cancelReason;
            // The reason block is only ever made visible here. An empty or null reason leaves the
            // layout's visibility unchanged.
            if (!TextUtils.isEmpty(cancelReason)) {
                this.cancelReasonLayout.setVisibility(View.VISIBLE);
                this.cancelReasonText.setText(cancelReason);
            }
            // Resolve cancel mode
            resolveCancelMode();
        }
    }

    /**
     * Maps the trip to cancelMode. Passenger cancel with no duty gives 1. Passenger cancel with
     * passenger at fault gives 2. Passenger cancel with driver at fault gives 3. Driver cancel
     * with driver at fault gives 4, and any other driver cancel gives 5, since isDuty is not
     * checked for drivers. A passenger cancel with duty but no recognised dutyPeople, or an
     * unknown canceller, keeps 0.
     */
    private void resolveCancelMode() {
        if (TextUtils.equals(tripItem.cancelPeople, "1")) { // 乘客取消
            if (TextUtils.equals(tripItem.isDuty, "1")) { // 本次取消有责
                if (TextUtils.equals(tripItem.dutyPeople, "1")) { // 乘客有责
                    if (TextUtils.equals(tripItem.typePayFor, "1")) { // 空驶补偿
                        this.cancelMode = 2;
                        appealRulesText.setText(R.string.str_pay_for);
                        this.payForShown = true;
                    } else {
                        this.cancelMode = 2;
                    }
                } else if (TextUtils.equals(tripItem.dutyPeople, "2")) {// 司机有责
                    this.cancelMode = 3;
                }
            } else {// 无责
                this.cancelMode = 1;
            }
        } else if (TextUtils.equals(tripItem.cancelPeople, "2")) {// 司机取消
            if (TextUtils.equals(tripItem.dutyPeople, "2")) {// 司机有责
                this.cancelMode = 4;
            } else {// 本次取消无责
                this.cancelMode = 5;
            }
        }
    }

    /**
     * 催款
     */
    final void urgeOrder(String orderId, String phone) {
        // Sends the order id and memberShipPhone to "urgePayOrder"; a null phone is sent as an
        // empty string. CancellationUrgePayCallback handles the reply.
        final HashMap<String, String> params = HttpUtils.buildParams("id", orderId);
        params.put("memberShipPhone", phone == null ? "" : phone);
        HttpUtils.postForm("urgePayOrder", params, new CancellationUrgePayCallback(this));
    }

    /**
     * Static so any activity can show a titled reminder. The message gets a ViewTextSetter on its
     * next global layout, Cancel dismisses through DismissClickListener, and Commit hands copyText
     * to CopyClickListener. The dialog is sized and shown like the other two.
     */
    public static void showReminderDialog(Activity activity, String title, String content, String desc, String copyText) {
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_reminders);
        dialog.setCanceledOnTouchOutside(false);

        final TextView textRemindersTitle = dialog.findViewById(R.id.textRemindersTitle);
        textRemindersTitle.setText(title);

        final TextView textRemindersMsg = dialog.findViewById(R.id.textRemindersMsg);
        textRemindersMsg.setText(content);
        ViewTreeObserver observer = textRemindersMsg.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTextSetter(textRemindersMsg));

        final TextView textRemindersMsg2 = dialog.findViewById(R.id.textRemindersMsg2);
        textRemindersMsg2.setText(desc);

        dialog.findViewById(R.id.textCancel).setOnClickListener(new DismissClickListener(dialog));
        dialog.findViewById(R.id.textCommit).setOnClickListener(new CopyClickListener(activity, copyText, dialog));

        final Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        final Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams p = window.getAttributes();//获取当前dialog的显示参数
            p.width = point.x * 4 / 5;
            dialog.show();
        }
    }

    @Override
    public void finish() {
        // The caller's "position" extra is echoed back, or -1 if it was absent. setResult has to
        // come before super.finish so the result is delivered.
        if (resultStatus == 1) {
            final Intent data = new Intent();
            data.putExtra("position", getIntent().getIntExtra("position", -1));
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    /**
     * 申诉订单
     */
    private void appealOrder(String orderId) {
        // Posts only the order id to "appealOrder"; CancellationOrderCallback handles the reply.
        final HashMap<String, String> params = HttpUtils.buildParams("id", orderId);
        HttpUtils.postForm("appealOrder", params, new CancellationOrderCallback(this));
    }

    public static void loadDocumentImage(Activity activity, String path, ImageView target) {
        // Returns without touching target when no user is logged in or the path is empty, so the
        // view keeps its current image.
        if (AppManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Images are cached under the app's private files directory in "temp", which is created on
        // first use.
        String filePath = activity.getFilesDir().getAbsoluteFile() + "/temp";
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String fileName;
        // Example file names: "img/2/head.png" has a dot after index 0, so it becomes
        // "head.png.jpg". "abc" has no dot, so the whole path is used, giving "abc.jpg". ".png"
        // has its dot at index 0, so it also keeps the whole path.
        final int index = path.lastIndexOf(".");
        if (index > 0) {
            fileName = path.substring(path.lastIndexOf("/") + 1);
        } else {
            fileName = path;
        }
        fileName = fileName + ".jpg";
        File file = new File(filePath, fileName);
        if (file.exists() && file.isFile()) {
            // Glide is not started for an activity that is already finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A cached file is shown cropped by CircleTransformation, with icon_1014 as both
            // placeholder and error image.
            final DrawableTypeRequest bitmapTypeRequest = com.bumptech.glide.Glide.with(activity).load(file);
            bitmapTypeRequest.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransformation(activity)});
            bitmapTypeRequest.placeholder(R.mipmap.icon_1014);
            bitmapTypeRequest.error(R.mipmap.icon_1014);
            bitmapTypeRequest.into(target);
            return;
        }
        // 进行异步加载
        final String url = AppManager.serverUrl + "xq_getDocumentImg";
        // Without a cached copy, the image is fetched from xq_getDocumentImg with the original
        // path as parameter. ImageLoadCallback receives the cache directory with a trailing slash
        // and the derived file name.
        OkHttpUtils.get().url(url).addParams("path", path).build().execute(new ImageLoadCallback(filePath + "/", fileName, activity, target));
    }

    private void showServiceDialog(String content, String desc) {
        // Builds the advance-payment hotline dialog with a fixed title, the order-number content
        // and advanceNote as the description. LayoutDistanceListener runs on the message's layout
        // pass, and Commit goes to AppealCallListener.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_reminders);
        dialog.setCanceledOnTouchOutside(false);

        final TextView mRemindersTitle = dialog.findViewById(R.id.textRemindersTitle);
        mRemindersTitle.setText("即将为您拨通垫付申请专线客服");

        final TextView contentText = dialog.findViewById(R.id.textRemindersMsg);
        contentText.setText(content);
        ViewTreeObserver observer = contentText.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new LayoutDistanceListener(this, contentText));
        final TextView desText = dialog.findViewById(R.id.textRemindersMsg2);
        desText.setText(desc);

        dialog.findViewById(R.id.textCancel).setOnClickListener(new DismissOnClickListener(this, dialog));
        dialog.findViewById(R.id.textCommit).setOnClickListener(new AppealCallListener(this, dialog));

        final Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();//获取当前dialog的显示参数
            p.width = point.x * 4 / 5;
            dialog.show();
        }
    }
}
