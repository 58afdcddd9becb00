/*
 * Shows one message's title, time and detail, each read as a string extra from the launching
 * intent, in the three TextViews that MessageDetailActivity_ViewBinding assigns. A click on
 * left_view closes the screen.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.platform.base.BaseActivity;
import com.selvevia.android.callmet.R;

public class MessageDetailActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.detail)
    TextView mDetail;

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_message_detail, null);
    }

    @Override
    protected void initData() {
        setTitle(R.string.message_detail);
        Intent intent = getIntent();
        // A missing extra gives null, which TextView shows as empty text.
        String title = intent.getStringExtra("title");
        mTitle.setText(title);
        String time = intent.getStringExtra("time");
        mTime.setText(time);
        String detail = intent.getStringExtra("detail");
        mDetail.setText(detail);
    }

    @OnClick({R.id.left_view})
    public void onClick(View v) {
        // The id check only matters if onClick is called from anywhere other than the left_view
        // binding.
        if (v.getId() == R.id.left_view) {
            finish();
        }
    }
}
