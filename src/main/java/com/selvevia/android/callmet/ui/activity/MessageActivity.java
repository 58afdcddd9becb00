/*
 * Lists either system or activity messages for the current user, chosen by the intent's "type"
 * extra. It defaults to 1, and only 2 selects the activity-message URL. ActMsgAdapter receives the
 * list view, URL, request parameters and type and loads the rows. The empty-state picture and text
 * depend on whether the type is exactly 1.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evriza.platform.base.BaseListActivity;
import com.evriza.platform.util.http.RequestParams;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.ActMsgAdapter;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;

public class MessageActivity extends BaseListActivity {

    private ActMsgAdapter adapter;
    private int messageType;

    private void initAdapter() {
        RequestParams params = new RequestParams();
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        if(userInfo != null) {
            // ownerId is added only when AppManager has a user; ownerType is always "1".
            params.put("ownerId", userInfo.getId());
        }
        params.put("ownerType", "1");

        String sysMsgUrl = AppManager.serverUrl + "getSysMessage";
        String actMsgUrl = AppManager.serverUrl + "getActivityMessage";
        String url = (messageType == 2) ? actMsgUrl : sysMsgUrl;

        adapter = new ActMsgAdapter(this, listView, url, params, messageType);
        // Type 1 gets the system empty state; every other type, 2 included, gets the activity
        // empty state.
        if (messageType == 1) {
            adapter.setEmptyImage(R.mipmap.ic_message);
            adapter.setEmptyText(R.string.no_system_message);
            adapter.setEmptyBackgroundColor(-1);
        } else {
            adapter.setEmptyImage(R.mipmap.icon_2014);
            adapter.setEmptyText(R.string.no_active_message);
            adapter.setEmptyBackgroundColor(-1);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        messageType = getIntent().getIntExtra("type", 1);
        // The home screen reloads its message strip when this screen returns.
        setResult(RESULT_OK);
        setRightText(R.string.my_message);

        if (messageType == 1) {
            setTitle(R.string.message);
        } else {
            setTitle(R.string.active);
        }
        initAdapter();
    }

    @OnClick({R.id.left_view, R.id.right_text})
    public void onClick(View v) {
        // The left view closes the screen; the right text opens MyMessageActivity on top of it.
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, MyMessageActivity.class));
                break;
        }
    }
}
