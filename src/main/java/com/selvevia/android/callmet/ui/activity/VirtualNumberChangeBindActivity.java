/*
 * Lets the user enter a new phone number to bind to an order's virtual number. start() opens the
 * screen with the order id in the "order_id" extra. initData sets the background, title,
 * explanatory image and text, and makes the back view finish the screen. Tapping the call view
 * checks the number and, if it is valid, saves it to shared preferences and calls
 * VirtualPhoneHelper.bindVirtualPhone with request code 4375.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.settings.VirtualPhoneHelper;

import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.ResourceUtil;
import com.evriza.platform.util.SharedPrefs;
import com.evriza.platform.util.ToastUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.util.AndroidUtils;

/**
 * <p>
 * 更换绑定的手机
 * </p>
 */
public class VirtualNumberChangeBindActivity extends BaseActivity {

    @BindView(R.id.phone_bind_et)
    EditText mPhoneBindEt;
    @BindView(R.id.call_tv)
    TextView mCallTv;
    @BindView(R.id.des_iv)
    ImageView mDesIv;
    @BindView(R.id.content_tv)
    TextView mContentTv;

    /**
     * The only shown way to supply order_id; when it is missing, getStringExtra gives null and
     * onViewClicked passes null as the order id.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, VirtualNumberChangeBindActivity.class);
        starter.putExtra("order_id", orderId);
        context.startActivity(starter);
    }

    @Override
    protected View createContentView() {
        return inflateView(R.layout.activity_virtual_number_change_bind);
    }

    @Override
    protected void initData() {
        setContentBackgroundColor(ResourceUtil.getColor(R.color.virtual_number_change_bg_f8f8f8));
        setTitle(R.string.change_phone_number);
        com.bumptech.glide.Glide.with(this)
                .load(Integer.valueOf(R.drawable.ic_vitual_change_des))
                .into(mDesIv);
        String content = ResourceUtil.getString(R.string.virtual_number_change_bind_content);
        // The string resource contains newline characters, and replacing them with <br/> keeps its
        // line breaks once the text is parsed as HTML.
        mContentTv.setText(Html.fromHtml(content.replaceAll("\\n", "<br/>")));
        this.mBackView.setOnClickListener(new FinishClickListener(this));
    }

    @OnClick(R.id.call_tv)
    public void onViewClicked() {
        String phoneNumber = mPhoneBindEt.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            // An empty field shows the field's own hint as the toast text.
            ToastUtil.show(this, mPhoneBindEt.getHint().toString());
        } else {
            if (!AndroidUtils.isMobileNumber(phoneNumber)) {
                ToastUtil.show(this, ResourceUtil.getString(R.string.phone_number_error));
            } else {
                String orderId = getIntent().getStringExtra("order_id");
                SharedPrefs sharedPrefs = SharedPrefs.getInstance(this);
                // The number and the dialog flag are written before the bind call, so they are
                // stored whatever the bind result.
                sharedPrefs.putString("virtual_phone_bind_PHONE_NO", phoneNumber);
                sharedPrefs.putBoolean("virtual_phone_bind_dialog", true);
                VirtualPhoneHelper.bindVirtualPhone(this, orderId, phoneNumber, 4375);
            }
        }
    }
}
