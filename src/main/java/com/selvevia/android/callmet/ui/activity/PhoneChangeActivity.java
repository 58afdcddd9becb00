/*
 * Shows the logged-in user's phone in masked form. The change button opens PhoneVerifyActivity
 * with entry 1, the masked text as "phone" and the full number as "phoneNum"; the full number is
 * kept in the view's tag.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.base.BaseActivity;

public class PhoneChangeActivity extends BaseActivity {

    private TextView changePhoneButton;
    private TextView phoneView;

    @Override
    public int initLayoutId() {
        return R.layout.activity_phone_change_layout;
    }

    @Override
    public void initTopBar(View tarTopBarbgLayout, TextView leftFunction, TextView barTitle, TextView rightFunction) {
        barTitle.setText("手机号变更");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        changePhoneButton = (TextView) findViewById(R.id.tv_change_phone);
        phoneView = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        changePhoneButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getCurrentUser() != null) {
            String phone = getCurrentUser().getLoginName();
            // Keeps characters 0–2 and 7–10, so the login name "12345678901" shows as
            // "123****8901". The name needs at least 11 characters.
            phoneView.setText(phone.substring(0,
                    3) + "****" + phone.substring(7,
                    11));
            // The tag holds the unmasked number for onClick.
            phoneView.setTag(phone);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_change_phone) {
            Intent intent = new Intent(this,
                    PhoneVerifyActivity.class);
            intent.putExtra("entry", 1);
            intent.putExtra("phone", phoneView.getText().toString());
            // With no user the tag stays null, and this extra is the text "null".
            intent.putExtra("phoneNum", "" + phoneView.getTag());
            startActivity(intent);
        }
    }
}
