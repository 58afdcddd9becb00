/*
 * Configures the shared picture-capture screen from IDBaseActivity for a supervision card. It sets
 * the layout and a top bar with a help action, and it gives the adapter two picture slots titled
 * for the card's front and back. It also returns the request path, the host and the default types
 * that the base class asks for through these overrides.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.ui.base.IDBaseActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SupervisionActivity extends IDBaseActivity {
    @Override
    public int initLayoutId() {
        return R.layout.activity_supervision;
    }

    @Override
    public void initTopBar(View inflate, TextView tv_bar_left, TextView tv_bar_title, TextView tv_bar_right) {
        tv_bar_title.setText("监督卡");
        tv_bar_right.setText("帮助");
        tv_bar_right.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        // The help label's click is handled by SupervisionHelpClickListener, which is given this
        // activity.
        tv_bar_right.setOnClickListener(new SupervisionHelpClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The slot count must match the two titles returned by getPictureTitles, or the slots and
        // titles fall out of step.
        adapter.setCount(2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onRecognized(String text) {

    }

    @Override
    public String getPath() {
        return "/rest/160601/ocr/ocr_idcard.json";
    }

    @Override
    public String getHost() {
        return "dm-51.data.aliyun.com";
    }

    @Override
    public void onPictureSelected(BitmapInfo bitmapInfo, int index) {

    }

    @Override
    public void onPicturesChanged(Map<String, File> previewImages) {
        super.onPicturesChanged(previewImages);
    }

    @Override
    public List<String> getPictureTitles() {
        return Arrays.asList("监督卡正面", "监督卡背面");
    }

    @Override
    public int[] getDefaultTypes() {
        return new int[]{14};
    }

}
