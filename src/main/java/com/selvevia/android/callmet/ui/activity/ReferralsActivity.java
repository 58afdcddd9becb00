/*
 * Screen listing referred members by name and phone number. When a current user exists, initData()
 * posts the token, the user's id and the user's phone number to the server's listMemberShip
 * action, and ReferralsQueryCallback receives the reply. ReferralsAdapter turns a list of
 * ReferralsInfo into rows and reuses each row's views through a holder.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.ReferralsInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ReferralsActivity extends BaseActivity {

    TextView tvPeople;//推荐人数
    ListView listReferrals;//使用listview列表
    ReferralsAdapter adapter;//数据适配器

    @Override
    public int initLayoutId() {
        return R.layout.activity_referrals;
    }

    @Override
    public void initData(Bundle bundle) {
        if (getCurrentUser() != null) {
            loadReferrals();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initTopBar(View mActionBar, TextView tvBack, TextView tvTitle, TextView tvRight) {
        tvTitle.setText("推荐乘客");
    }

    @Override
    public void initView(Bundle savedInstance) {
        tvPeople = (TextView) findViewById(R.id.tv_people);
        listReferrals = (ListView) findViewById(R.id.lv_referrals);
    }

    private void loadReferrals() {
        // The user's own phone number is sent as introducer, alongside the user id as driverId and
        // the session token.
        OkHttpUtils.post().url(AppManager.serverUrl + "listMemberShip").addParams("token", AppManager.getInstance().getToken())
                .addParams("driverId", AppManager.getInstance().getUserInfo().getId())
                .addParams("introducer", AppManager.getInstance().getUserInfo().getPhoneNo())
                .build().execute(new ReferralsQueryCallback(this));
    }

    class ReferralsAdapter extends BaseAdapter {
        private Context context;
        private List<ReferralsInfo> items;

        public ReferralsAdapter(Context context, List<ReferralsInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView asks for no rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public ReferralsInfo getItem(int arg0) {
            // There is no bounds check here; the ListView only asks for positions below
            // getCount().
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row position doubles as the item id.
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            ReferralsViewHolder holder = null;
            View view = arg1;
            // A new row caches its two TextViews in a holder stored as the view's tag. A recycled
            // row reads that holder back instead of looking the views up again.
            if (view == null) {// 因为getView()返回的对象，adapter会自动赋给ListView
                // 减少findViewById的次数
                holder = new ReferralsViewHolder();
                // The parent is passed for layout params with attachToRoot false, because the
                // ListView attaches the returned view itself.
                view = LayoutInflater.from(context).inflate(R.layout.item_referrals, arg2, false);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.tvPhone = (TextView) view.findViewById(R.id.tv_phone);
                view.setTag(holder);
            } else {
                holder = (ReferralsViewHolder) view.getTag();
            }
            holder.tvName.setText(getItem(arg0).getRealName());
            holder.tvPhone.setText(getItem(arg0).getPhoneNo());
            return view;
        }
    }

    private static class ReferralsViewHolder {
        public TextView tvName;
        public TextView tvPhone;
    }
}
