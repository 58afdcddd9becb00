/*
 * A feedback screen: the user types an opinion and submits it to the server's "opinionEdit"
 * endpoint, or cancels to close the screen. initView finds the views, disables the submit button
 * and attaches a FeedbackTextWatcher to the input. initData shows the form and hides the success
 * layout. The POST result goes to a FeedbackRequestCallback built with this activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity {

    private EditText opinionInput;
    /**
     * The submit button and both layouts are package-visible rather than private, so helper
     * classes in this package such as the watcher and request callback can reach them.
     */
    TextView submitButton;
    private TextView cancelButton;
    View submitLayout;
    View successLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        this.submitLayout.setVisibility(View.VISIBLE);
        this.successLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        this.submitButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View topView, TextView leftView, TextView titleTv, TextView rightTv) {
        titleTv.setText("意见反馈");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.opinionInput = (EditText) findViewById(R.id.et_opinion);
        this.submitButton = (TextView) findViewById(R.id.tv_submit);
        // Submit starts disabled with its disabled background. Nothing in this class enables it
        // again; only the text watcher attached below can do that.
        this.submitButton.setBackgroundResource(R.drawable.bg_rect_color_enable);
        this.submitButton.setEnabled(false);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        this.submitLayout = findViewById(R.id.ll_submit);
        this.successLayout = findViewById(R.id.ll_success);
        this.opinionInput.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                String content = this.opinionInput.getText().toString();
                // Empty text sends nothing, so a click that gets through with an empty input has
                // no effect.
                if (!TextUtils.isEmpty(content)) {
                    submitOpinion(content);
                }
                break;
            default:
                break;
        }
    }

    private void submitOpinion(String content) {
        UserInfo userInfo = getCurrentUser();
        // With no current user there is no member id to send, so the request is skipped silently.
        if (userInfo == null) {
            return;
        }
        // Sends the session token, the user's id as "memberShipid", a fixed type of "2" and the
        // opinion text. The response is handled only by FeedbackRequestCallback.
        OkHttpUtils.post().url(AppManager.serverUrl + "opinionEdit")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("memberShipid", String.valueOf(userInfo.getId()))
                .addParams("type", "2")
                .addParams("opinion", content)
                .build().execute(new FeedbackRequestCallback(this));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_feedback;
    }
}
