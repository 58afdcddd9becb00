/*
 * Builds one trip-list tab. Its ReqTripBean becomes request parameters for
 * ServerUrls.listDriverTripUrl, and a TripListAdapter loads that list into the base fragment's
 * list view. Results from screens opened for a trip then update or reload the list.
 */
package com.selvevia.android.callmet.express.trip;

import android.app.Activity;
import android.content.Intent;

import com.evriza.platform.base.BaseListFragment;
import com.evriza.platform.util.http.RequestParams;
import com.selvevia.android.callmet.R;

import app.settings.ServerUrls;

/**
 * Lists one tab's trips, for the ReqTripBean given by setArgmentType or as the fragment's
 * argument.
 */
public class MyTripFragment extends BaseListFragment {

    private ReqTripBean requestBean;
    private TripListAdapter adapter;

    @Override
    public void initListAdapter() {
        // The tab's query comes as the "ReqTripBean" argument that MyTripActivity gives each tab.
        if (requestBean == null) {
            requestBean = (ReqTripBean) getArguments().getSerializable("ReqTripBean");
        }
        RequestParams requestParams = new RequestParams();
        // Only positive types are sent, so type 0 and -1 send no type. For example, the bean with
        // type -1 and state 60 yields just driverId and state=60.
        if (requestBean.type > 0) {
            requestParams.put("type", Integer.valueOf(requestBean.type));
        }
        requestParams.put("driverId", requestBean.driverId);
        // strCreateDate is sent only in today-only mode, where MyTripActivity has filled it with
        // the current yyyy-MM-dd date.
        if (requestBean.isToday) {
            requestParams.put("strCreateDate", requestBean.strCreateDate);
        }
        if (requestBean.state != 0) {
            requestParams.put("state", Integer.valueOf(requestBean.state));
        }
        adapter = new TripListAdapter(mContext, mListView,
                ServerUrls.listDriverTripUrl, requestParams,
                requestBean.type, this);
        mListView.setAdapter(adapter);
        adapter.setEmptyImage(R.mipmap.icon_3_not_shedule);
        adapter.setEmptyText(R.string.no_trip);
        adapter.setEmptyBackgroundColor(-1);
    }

    public void setArgmentType(ReqTripBean bean) {
        requestBean = bean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 10 returns the edited row's "position". A type-1 item is marked
            // stateCollection "2" in place and redrawn with no network call; a type-2 item reloads
            // the list.
            if (requestCode == 10) {
                int pos = data.getIntExtra("position", -1);
                // Both the -1 default and any position past the list's current size are ignored.
                if (pos >= 0 && pos < adapter.getCount()) {
                    TripItemBean item = adapter.getItem(pos);
                    if (item.type == 1) {
                        item.stateCollection = "2";
                        adapter.notifyDataSetChanged();
                    } else if (item.type == 2) {
                        adapter.refresh();
                    }
                }
            } else if (requestCode == 101) {
                adapter.refresh();
            } else if (requestCode == 103) {
                adapter.refresh();
            }
        }
    }

}
