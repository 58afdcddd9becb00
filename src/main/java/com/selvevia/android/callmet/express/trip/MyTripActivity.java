/*
 * Trip list screen with one MyTripFragment per tab. initData reads the today-only flag and the
 * title from the intent. setupTabs then picks a tab set from the logged-in user's openBusiness
 * list and builds a ReqTripBean for each tab, passed under "ReqTripBean" in a Bundle keyed by tab
 * index. Every set ends with the unpay_trip tab, which has type -1 and state 60. Handling a push
 * sets the static pushActive to 1, and finish sets it back to 0.
 */
package com.selvevia.android.callmet.express.trip;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTripActivity extends BaseDTabActivity {

    private boolean todayOnly = false;// 是否只显示当天订单
    /**
     * The values 1 and 2 in openBusiness select the tabs. For example, [1, 2] gives four tabs, [1]
     * gives special plus unpaid, [2] gives express plus unpaid, and [] or [3] give the default
     * pair.
     */
    private void setupTabs() {

        UserInfo info = AppManager.getInstance().getUserInfo();
        List<Integer> opens = null;
        if (info != null) {
            opens = info.openBusiness;
        }
        if (opens != null) {
            if (opens.contains(2) && opens.contains(1)) {
                setupAllTabs();
            } else if (opens.contains(1) && !opens.contains(2)) {
                setupSpecialTabs();
            } else if (opens.contains(2) && !opens.contains(1)) {
                setupExpressTabs();
            } else {
                setupDefaultTabs();
            }
        } else {
            // Also reached when no user is logged in, which is why setupDefaultTabs alone checks
            // for null user info.
            setupDefaultTabs();
        }
    }

    /**
     * Two tabs: type 1 with no state filter, then the unpaid tab.
     */
    private void setupSpecialTabs() {
        List clazzes = new ArrayList<>();
        clazzes.add(MyTripFragment.class);
        clazzes.add(MyTripFragment.class);
        Map<Integer, Bundle> args = new HashMap<>();
        String currentDay = CommonUtils.formatCalendar(
                Calendar.getInstance(), "yyyy-MM-dd");
        // Relies on getUserInfo() still being non-null, as setupTabs saw it before calling here.
        String driverId = AppManager.getInstance().getUserInfo().getId();

        ReqTripBean bean0 = new ReqTripBean();
        bean0.driverId = driverId;
        bean0.isToday = todayOnly;
        // The unpaid tab uses the same type -1 and state 60 in every tab set.
        bean0.type = 1;
        bean0.state = 0;
        // The date is set only in today-only mode, and MyTripFragment sends it only then.
        if (bean0.isToday) {
            bean0.strCreateDate = currentDay;
        }
        Bundle bundle0 = new Bundle();
        // This key must match the one MyTripFragment reads back.
        bundle0.putSerializable("ReqTripBean", bean0);
        // Map keys follow the order of the title array, so key 0 belongs to the first tab.
        args.put(0, bundle0);

        ReqTripBean bean1 = new ReqTripBean();
        bean1.driverId = driverId;
        bean1.isToday = todayOnly;
        bean1.type = -1;
        bean1.state = 60;
        if (bean1.isToday) {
            bean1.strCreateDate = currentDay;
        }
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("ReqTripBean", bean1);
        args.put(1, bundle1);

        // Any exception from initTabs is only printed, and initData still returns normally.
        try {
            initTabs(new String[]{
                            getString(R.string.special_trip),
                            getString(R.string.unpay_trip)},
                    clazzes, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Four tabs: type 0 for all trips, then type 1, type 2 and the unpaid tab. MyTripFragment
     * sends no type filter for type 0.
     */
    private void setupAllTabs() {
        List clazzes = new ArrayList<>();
        clazzes.add(MyTripFragment.class);
        clazzes.add(MyTripFragment.class);
        clazzes.add(MyTripFragment.class);
        clazzes.add(MyTripFragment.class);
        Map<Integer, Bundle> args = new HashMap<>();
        String currentDay = CommonUtils.formatCalendar(
                Calendar.getInstance(), "yyyy-MM-dd");
        String driverId = AppManager.getInstance().getUserInfo().getId();

        ReqTripBean bean0 = new ReqTripBean();
        bean0.driverId = driverId;
        bean0.isToday = todayOnly;
        bean0.type = 0;
        bean0.state = 0;
        if (bean0.isToday) {
            bean0.strCreateDate = currentDay;
        }
        Bundle bundle0 = new Bundle();
        bundle0.putSerializable("ReqTripBean", bean0);
        args.put(0, bundle0);

        ReqTripBean bean1 = new ReqTripBean();
        bean1.driverId = driverId;
        bean1.isToday = todayOnly;
        bean1.type = 1;
        bean1.state = 0;
        if (bean1.isToday) {
            bean1.strCreateDate = currentDay;
        }
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("ReqTripBean", bean1);
        args.put(1, bundle1);

        ReqTripBean bean2 = new ReqTripBean();
        bean2.driverId = driverId;
        bean2.isToday = todayOnly;
        bean2.type = 2;
        bean2.state = 0;
        if (bean2.isToday) {
            bean2.strCreateDate = currentDay;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("ReqTripBean", bean2);
        args.put(2, bundle2);

        ReqTripBean bean3 = new ReqTripBean();
        bean3.driverId = driverId;
        bean3.isToday = todayOnly;
        bean3.type = -1;
        bean3.state = 60;
        if (bean3.isToday) {
            bean3.strCreateDate = currentDay;
        }
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("ReqTripBean", bean3);
        args.put(3, bundle3);

        try {
            initTabs(new String[]{
                            getString(R.string.all_trip),
                            getString(R.string.special_trip),
                            getString(R.string.express_trip),
                            getString(R.string.unpay_trip)},
                    clazzes, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Two tabs: type 0 and unpaid. driverId stays null when no user is logged in and is passed on
     * as null.
     */
    private void setupDefaultTabs() {
        List clazzes = new ArrayList<>();
        clazzes.add(MyTripFragment.class);
        clazzes.add(MyTripFragment.class);
        Map<Integer, Bundle> args = new HashMap<>();
        String currentDay = CommonUtils.formatCalendar(
                Calendar.getInstance(), "yyyy-MM-dd");
        UserInfo info = AppManager.getInstance().getUserInfo();
        String driverId = null;
        if (info != null) {
            driverId = info.getId();
        }

        ReqTripBean bean0 = new ReqTripBean();
        bean0.driverId = driverId;
        bean0.isToday = todayOnly;
        bean0.type = 0;
        bean0.state = 0;
        if (bean0.isToday) {
            bean0.strCreateDate = currentDay;
        }
        Bundle bundle0 = new Bundle();
        bundle0.putSerializable("ReqTripBean", bean0);
        args.put(0, bundle0);

        ReqTripBean bean1 = new ReqTripBean();
        bean1.driverId = driverId;
        bean1.isToday = todayOnly;
        bean1.type = -1;
        bean1.state = 60;
        if (bean1.isToday) {
            bean1.strCreateDate = currentDay;
        }
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("ReqTripBean", bean1);
        args.put(1, bundle1);

        try {
            initTabs(new String[]{
                            getString(R.string.all_trip),
                            getString(R.string.unpay_trip)},
                    clazzes, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Two tabs: type 2 with no state filter, then the unpaid tab. Like setupSpecialTabs, it relies
     * on non-null user info.
     */
    private void setupExpressTabs() {
        List clazzes = new ArrayList<>();
        clazzes.add(MyTripFragment.class);
        clazzes.add(MyTripFragment.class);
        Map<Integer, Bundle> args = new HashMap<>();
        String currentDay = CommonUtils.formatCalendar(
                Calendar.getInstance(), "yyyy-MM-dd");
        String driverId = AppManager.getInstance().getUserInfo().getId();

        ReqTripBean bean0 = new ReqTripBean();
        bean0.driverId = driverId;
        bean0.isToday = todayOnly;
        bean0.type = 2;
        bean0.state = 0;
        if (bean0.isToday) {
            bean0.strCreateDate = currentDay;
        }
        Bundle bundle0 = new Bundle();
        bundle0.putSerializable("ReqTripBean", bean0);
        args.put(0, bundle0);

        ReqTripBean bean1 = new ReqTripBean();
        bean1.driverId = driverId;
        bean1.isToday = todayOnly;
        bean1.type = -1;
        bean1.state = 60;
        if (bean1.isToday) {
            bean1.strCreateDate = currentDay;
        }
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("ReqTripBean", bean1);
        args.put(1, bundle1);

        try {
            initTabs(new String[]{
                            getString(R.string.express_trip),
                            getString(R.string.unpay_trip)},
                    clazzes, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Instance state is intentionally not saved.
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Static, so one value is shared by all instances and can be read without one. It is 1 after
     * any push reached this activity and 0 after finish.
     */
    static public int pushActive = 0;
    @Override
    public void handlePush(PushInfo pushInfo) {
        if(pushInfo != null) {
            pushInfo.getState();
        }

        // Set for every push, including a null pushInfo.
        pushActive = 1;

        super.handlePush(pushInfo);
    }
    @Override
    public void finish() {
        // Reset before super.finish, whether finish comes from the back view or any other caller.
        pushActive = 0;

        super.finish();
    }

    @Override
    public void initData() {
        // An "isToday" extra of exactly 1 turns on today-only mode; a missing extra reads as 0.
        if (getIntent() != null) {
            todayOnly = getIntent().getIntExtra("isToday", 0) == 1;
        }
        if (todayOnly) {
            setTitle(getIntent().getStringExtra("title"));
        } else {
            setTitle(R.string.my_trip);
        }
        // todayOnly must be set before this call, since each ReqTripBean copies it when built.
        setupTabs();
    }

    @OnClick({R.id.left_view, R.id.right_text})
    public void onClick(View view) {
        // Only left_view has a case here; it finishes the activity, which also clears pushActive.
        switch (view.getId()) {
            case R.id.left_view:
                finish();
                break;
        }
    }

}
