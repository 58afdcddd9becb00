/*
 * Shows a full-screen splash advertisement and then moves on to LoginActivity or MainActivity. The
 * ad arrives in the "ad_data" extra. Its image is read only from a local file located through
 * AdHelper, and only if that file already exists. CountdownHandler drives the flow. Message 0
 * updates the skip label once a second. Message 1 picks the next screen, depending on whether
 * AppManager holds user info, and finishes this activity. Skipping, returning from the ad detail
 * page, and the end of the countdown all post message 1. sendDelayedMessage clears pending
 * messages first, so only the latest path stays queued.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evriza.platform.util.EventTracker;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.Advertisement;
import com.selvevia.android.callmet.manage.AppManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdvertisementActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView skipView;
    private ImageView adImageView;
    private Advertisement advertisement;
    /**
     * Set false in onCreate and true again in onDestroy. The handler checks it so that a late
     * message does not navigate from a destroyed activity.
     */
    private boolean destroyed = true;
    private CountdownHandler handler = new CountdownHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the detail page returns, the next screen is opened at once.
        super.onActivityResult(requestCode, resultCode, data);
        // 直接跳转
        sendDelayedMessage(1, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_advertisement:
                if (advertisement != null) {
                    // Only an ad whose adShow is "1" reacts to taps. Pending countdown messages
                    // are removed first, so the splash does not navigate away while the detail
                    // page is open.
                    if (TextUtils.equals(advertisement.adShow, "1")) {
                        EventTracker.trackEvent(this, "SplashAd");
                        handler.removeCallbacksAndMessages(null);
                        // 跳转详情页
                        Intent detail = new Intent(getBaseContext(), BrowserActivity.class);
                        detail.putExtra("title", advertisement.adTitle);
                        detail.putExtra("url", advertisement.adContentUrl);
                        startActivityForResult(detail, 0);
                    }
                }
                break;
            case R.id.tv_tg:
                // 跳过广告
                sendDelayedMessage(1, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.advertisement);
        destroyed = false;
        advertisement = (Advertisement) getIntent().getSerializableExtra("ad_data");
        adImageView = (ImageView) findViewById(R.id.iv_advertisement);
        skipView = (TextView) findViewById(R.id.tv_tg);
        File file = null;
        if (advertisement != null && !TextUtils.isEmpty(advertisement.adFileUrl)) {
            // Only the file name is derived from the ad URL. Nothing is downloaded here; the image
            // is shown only if the file is already on disk.
            file = AdHelper.getAdFile(this, AdHelper.buildFileName(advertisement.adFileUrl));
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (file != null && file.exists() && file.isFile()) {
            DrawableTypeRequest requestBuilder = Glide.with(this).load(file);
            // Decodes the image at the screen's pixel size. The SOURCE disk cache strategy keeps
            // the original data.
            requestBuilder.override(displayMetrics.widthPixels, displayMetrics.heightPixels);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(adImageView);
        }
        // Starts the countdown at once. The first label, 跳过3, appears when message 0 is handled.
        sendDelayedMessage(0, 0);
        adImageView.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the image request and Glide's memory cache before the handler's pending
        // messages are removed and the handler is dropped.
        Glide.clear(adImageView);
        Glide.get(this).clearMemory();
        System.gc();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press, with a repeat count of 0, returns false without calling
        // super.onKeyDown, so the superclass handling for that press is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendDelayedMessage(int what, long delayed) {
        // Removing pending messages before posting keeps one message in the queue. For example,
        // skipping mid-countdown drops the queued message 0, so the label stops updating.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(what, delayed);
    }

    private static class CountdownHandler extends Handler {

        /**
         * Starting at 3 gives the labels 跳过3, 跳过2 and 跳过1, one second apart, followed by
         * navigation one second after the last label.
         */
        private int countdown = 3;

        private WeakReference<AdvertisementActivity> activityRef;

        public CountdownHandler(AdvertisementActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Held through a WeakReference, so a message arriving after the activity was collected
            // is ignored.
            AdvertisementActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {
                activity.skipView.setText("跳过" + countdown);
                countdown--;
                // Trace: show 3 and count to 2, then show 2 and count to 1, then show 1 and count
                // to 0. At 0 a message 1 is queued instead of another message 0.
                if (countdown > 0) {
                    // 继续更新
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    // 倒计时结束后跳转
                    sendEmptyMessageDelayed(1, 1000);
                }
            } else if (!activity.isFinishing() && !activity.destroyed) {
                activity.startActivity(AppManager.getInstance().getUserInfo() == null ? new Intent
                        (activity, LoginActivity.class) : new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }
    }

}
