/*
 * Lets the user pick one of three navigation options, shown as three images. The selected image
 * carries icon_0024 and the others icon_0023. The current choice comes from the "map" preferences
 * under "mark" and is kept in the mark field as "1", "2" or "3" for left, middle and right. Clicks
 * update mark and the images, and the top bar's save button gets a NavigationFinishListener bound
 * to this activity. initData sets drawables on the image views, so it relies on initView having
 * assigned them first.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.base.BaseActivity;

public class NavigationActivity extends BaseActivity {

    private ImageView leftImage;
    private ImageView middleImage;
    private ImageView rightImage;
    SharedPreferences preferences;
    /**
     * Defaults to "1", the left image, when nothing usable is stored.
     */
    String mark = "1";

    @Override
    public int initLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        preferences = getSharedPreferences("map", MODE_PRIVATE);

        // A missing or empty stored value falls back to "1"; otherwise the key is read a second
        // time and gives the same string.
        String key = preferences.getString("mark", null);
        if (TextUtils.isEmpty(key)) {
            mark = "1";
        } else {
            mark = preferences.getString("mark", null);
        }

        // A stored value other than "1", "2" or "3" leaves the images with their layout drawables.
        if (TextUtils.equals(mark, "1")) {
            leftImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0024));
            middleImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
            rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
        }

        if (TextUtils.equals(mark, "2")) {
            leftImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
            middleImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0024));
            rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
        }

        if (TextUtils.equals(mark, "3")) {
            leftImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
            middleImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
            rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0024));
        }

        // The middle image is hidden when com.autonavi.minimap is not installed, and the right one
        // when com.baidu.BaiduMap is not. Hiding an image does not change mark.
        boolean gaodeExist = isAppInstalled(this, "com.autonavi.minimap");
        if (!gaodeExist) {
            middleImage.setVisibility(View.GONE);
        }

        boolean baiduExist = isAppInstalled(this, "com.baidu.BaiduMap");
        if (!baiduExist) {
            rightImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        leftImage = (ImageView) findViewById(R.id.iv_built_in);
        middleImage = (ImageView) findViewById(R.id.iv_gould);
        rightImage = (ImageView) findViewById(R.id.iv_baidu);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        leftImage.setOnClickListener(this);
        middleImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View statusBar, TextView backView, TextView titleView, TextView nextButton) {
        titleView.setText("选择导航");
        nextButton.setText("保存设置");
        nextButton.setTextColor(ContextCompat.getColor(this, R.color.color_interaction));
        nextButton.setOnClickListener(new NavigationFinishListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_built_in:
                // A click changes the selection only when the tapped image shows icon_0023, found
                // by comparing drawable constant states. Tapping the already-selected image leaves
                // the images and mark as they are.
                Drawable.ConstantState currStateLeft = leftImage.getDrawable().getCurrent().getConstantState();

                if (currStateLeft.equals(ContextCompat.getDrawable(this, R.mipmap.icon_0023).getConstantState())) {
                    leftImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0024));
                    middleImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
                    rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));

                    mark = "1";
                }
                break;
            case R.id.iv_gould:
                Drawable.ConstantState currStateMiddle = middleImage.getDrawable().getCurrent().getConstantState();

                if (currStateMiddle.equals(ContextCompat.getDrawable(this, R.mipmap.icon_0023).getConstantState())) {
                    leftImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
                    middleImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0024));
                    rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));

                    mark = "2";
                }
                break;
            case R.id.iv_baidu:
                Drawable.ConstantState currStateRight = rightImage.getDrawable().getCurrent().getConstantState();

                if (currStateRight.equals(ContextCompat.getDrawable(this, R.mipmap.icon_0023).getConstantState())) {
                    leftImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
                    middleImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0023));
                    rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_0024));

                    mark = "3";
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检测是否安装第三方导航软件
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            // getPackageInfo with flags 0 throws NameNotFoundException for a package that is not
            // installed. That leaves info null, so the method returns false; the stack trace is
            // printed even in this normal case.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }
}
