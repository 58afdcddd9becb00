/*
 * Shows contact details in a layout of ItemLayout rows and makes the phone and website rows
 * clickable. initView collects the rows in layout order and fills them, and initListener then
 * attaches ContactUsCallListener to the first row and WebsiteClickListener to the second.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.view.ItemLayout;

public class ContactUsActivity extends BaseActivity {

    /**
     * Sized for exactly four rows, indexed 0 to 3 by their order among the container's ItemLayout
     * children.
     */
    private ItemLayout[] itemLayouts = new ItemLayout[4];

    @Override
    public void initListener(Bundle savedInstanceState) {
        itemLayouts[0].getTextItemOne().setOnClickListener(new ContactUsCallListener(this));
        itemLayouts[1].getTextItemOne().setOnClickListener(new WebsiteClickListener(this));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initTopBar(View topBarView, TextView leftText, TextView centerText, TextView rightText) {
        centerText.setText("联系我们");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        LinearLayout layoutLl = (LinearLayout) findViewById(R.id.layoutLlContactUs);
        int layoutCount = 0;
        for (int i = 0; i < layoutLl.getChildCount(); i++) {
            View v = layoutLl.getChildAt(i);
            if (v instanceof ItemLayout) {
                // Each row is tagged with its index among the ItemLayout children, not its child
                // position. For example, the first ItemLayout after a divider view still gets tag
                // 0.
                v.setTag(layoutCount);
                itemLayouts[layoutCount] = (ItemLayout) v;
                layoutCount++;
            }
        }

        // The phone number comes from the current user's service number. The two clickable rows
        // are coloured differently from the rest.
        itemLayouts[0].setTitleAndValue("联系电话：", getCurrentUser().getServiceNo());
        itemLayouts[0].getTextItemOne().setTextColor(ContextCompat.getColor(this, R.color.color_interaction));
        itemLayouts[1].getTextItemOne().setTextColor(ContextCompat.getColor(this, R.color.color_interaction));
        itemLayouts[1].setTitleAndValue("网址：", "www.company.example");
        itemLayouts[2].setTitleAndValue("微信公众号：", "company_official");
        itemLayouts[3].setTitleAndValue("地址：", "示例市示例区示例路1号");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
