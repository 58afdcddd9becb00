/*
 * Receives one page of the driver's trips for MyScheduleFragment and writes straight into its
 * list, date bookkeeping and paging flag. Page 1 replaces the list and later pages append to it.
 * Each row is split into a date header and a time, and hasMore decides whether pull-to-load stays
 * enabled. After every request it ends both refresh animations and the loading state, then shows
 * the empty view or reports to the fragment's callback.
 */
package com.selvevia.android.callmet.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import java.util.List;

import okhttp3.Request;

class TripListCallback extends JsonCallback<HttpResponse<TripItemBean>> {

    final MyScheduleFragment fragment;

    TripListCallback(MyScheduleFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onBefore(Request req, int id) {
        super.onBefore(req, id);
    }

    @Override
    public void onResponse(HttpResponse<TripItemBean> res, int id) {
        LogUtils.logInfo("行程列表==--", JSON.toJSONString(res));
        if (res == null) {
            fragment.showToast("查询失败");
        } else if (res.zero()) {
            if (fragment.page == 1) {
                fragment.tripItems.clear();
            }
            List<TripItemBean> resItems = res.getRows();
            if (null != resItems && resItems.size() > 0) {
                for(TripItemBean item:resItems){
                    String creatTime=item.createDate;
                    if(!TextUtils.isEmpty(creatTime)){
                        // createDate needs a space followed by at least five characters. If the
                        // space is at index 10, date is characters 0 to 9 and time is characters
                        // 11 to 15; without a space, substring(0, -1) throws.
                        int idx=creatTime.indexOf(" ");
                        String date=creatTime.substring(0,idx);
                        // Only the first row of each day keeps its date, and later rows blank it.
                        // shownDates spans pages until onRefresh() clears it.
                        if(!fragment.shownDates.contains(date)){
                            fragment.shownDates.add(date);
                            item.createDate=date;
                            item.time=creatTime.substring(idx+1,idx+6);
                        }else {
                            item.createDate="";
                            item.time=creatTime.substring(idx+1,idx+6);
                        }
                    }
                }
                fragment.tripItems.addAll(resItems);
            }
            // With 10 rows per page, a total of 25 gives hasMore true after pages 1 and 2 (10 and
            // 20 rows) and false after page 3 (25 rows).
            if (res.getTotal() <= 10) {
                // 如果总条数小于每页显示条数，也没有更多
                fragment.hasMore = false;
            } else if (fragment.tripItems.size() < res.getTotal()) {
                // 如果现有条数小于总条数，继续加载
                fragment.hasMore = true;
            } else {
                fragment.hasMore = false;
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.showToast(res.getMessage());
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        fragment.refreshLayout.finishPullRefresh();
        fragment.refreshLayout.finishPullLoad();
        fragment.dismissLoading();
        // Entry types 0 and 1 own an empty view here. The others leave the display to the
        // callback, passing whether the list is empty and the income argument.
        if(fragment.entryType==0||fragment.entryType==1){
            if(fragment.adapter.getCount()==0){
                fragment.emptyView.setVisibility(View.VISIBLE);
            }else {
                fragment.emptyView.setVisibility(View.GONE);
            }
        }else {
            if(fragment.callback!=null){
                fragment.callback.showAfter(fragment.adapter.getCount()==0,fragment.income);
            }
        }
    }
}
