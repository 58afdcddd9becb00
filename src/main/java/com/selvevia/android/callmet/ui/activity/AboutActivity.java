/*
 * Shows the about screen: three ItemLayout rows for the user agreement, the driver service
 * agreement and the app version. initView walks the children of the layoutAbout container, tags
 * each ItemLayout with its position and stores it in itemLayouts. onClick reads that tag back to
 * choose an action. Tag 2 starts a version check through UpgradeDialogs. Tags 0 and 1 open
 * BrowserActivity with the tapped row's name as the title and the matching ProtocolUrls address.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config2.ProtocolUrls;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.UpgradeDialogs;
import com.selvevia.android.callmet.view.ItemLayout;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    /**
     * Filled in child order by initView. The layout must contain exactly three ItemLayout
     * children, because one slot is written per child found and then all three slots are given
     * text.
     */
    private ItemLayout[] itemLayouts = new ItemLayout[3];

    /**
     * 检查版本
     */
    private void requestPermission(final boolean check) {
        // Only starts the version check. The check flag and this activity are handed to
        // AboutVersionCheckCallback, which handles the outcome.
        UpgradeDialogs.checkVersion(this, new AboutVersionCheckCallback(this, check));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initTopBar(View view, TextView leftView, TextView titleView, TextView rightView) {
        titleView.setText("关于我们");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout ll = (LinearLayout) findViewById(R.id.layoutAbout);
        int index = 0;
        View childAt;
        for (int i = 0; i < ll.getChildCount(); i++) {
            childAt = ll.getChildAt(i);
            if (childAt instanceof ItemLayout) {
                childAt.setOnClickListener(this);
                // Post-increment: the first ItemLayout gets tag 0 and index becomes 1, so index -
                // 1 on the next line is the slot for this same view. Children that are not
                // ItemLayout are skipped and use up no tag.
                childAt.setTag(index++);
                itemLayouts[index - 1] = (ItemLayout) childAt;
            }
        }
        itemLayouts[0].setText("软件使用协议及隐私政策");
        itemLayouts[1].setText("司机服务合作协议");
        itemLayouts[2].setTitleAndValue("版本号", AndroidUtils.getVersionName(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getTag() == null) {
            return;
        }
        // The tag is stored as an Integer. Concatenating it with "" and parsing turns it back into
        // an int. Tag 2 is the version row and returns before any Intent is built.
        if (Integer.parseInt(view.getTag() + "") == 2) {
            // 版本更新
            requestPermission(true);
            return;
        }
        Intent intent = new Intent(getBaseContext(), BrowserActivity.class);
        // Tags 0 and 1 take the title from that row's own name and pair it with the user protocol
        // URL or the server protocol URL respectively.
        switch (Integer.parseInt(view.getTag() + "")) {
            case 0:
                intent.putExtra("title", itemLayouts[0].getName());
                intent.putExtra("url", ProtocolUrls.userProtocolUrl);
                break;
            case 1:
                // 服务协议
                intent.putExtra("title", itemLayouts[1].getName());
                intent.putExtra("url", ProtocolUrls.serverProtocolUrl);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

}
