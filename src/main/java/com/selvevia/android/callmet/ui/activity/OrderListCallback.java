/*
 * Callback that loads the order list for the trip-sharing page. On success it drops every order
 * whose id appears in the comma-separated ids stored under "order_id" in the activity's
 * preferences. It appends the remaining orders to the activity's order list, clearing that list
 * first when pageNumber is 1, and refreshes the adapter. It also sets the activity's hasMore flag.
 * After every request it ends both the pull-to-refresh and pull-to-load states.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.RowsInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 更多-行程分享-拉取订单列表
 */
class OrderListCallback extends JsonCallback<HttpResponse<RowsInfo>>
{
    OrderListCallback(MoreShareActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onAfter(int id)
    {
        // onAfter runs after success and failure alike, so both indicators stop whichever gesture
        // started the request.
        super.onAfter(id);
        activity.refreshLayout.finishPullLoad();
        activity.refreshLayout.finishPullRefresh();
    }
    @Override
    public void onBefore(Request request, int id)
    {
        super.onBefore(request, id);
    }
    @Override
    public void onError(Call call, Exception e, int id)
    {
        // Errors are only logged, and the current list is left unchanged.
        e.printStackTrace();
    }
    @Override
    public void onResponse(HttpResponse<RowsInfo> response, int id)
    {
        if (response != null && response.getError() == 0)
        {
            String orderId = activity.orderPrefs.getString("order_id", "");
            activity.tabTitles = orderId.split(",");
            List<RowsInfo> rowsInfos = response.getRows();
            // At least 10 returned rows is taken to mean another page may follow; fewer rows, or
            // null rows, sets hasMore to false. The count is taken before shared orders are
            // filtered out.
            activity.hasMore = (rowsInfos != null && rowsInfos.size() >= 10);
            List<RowsInfo> loadList = new ArrayList<>();
            for (int i = 0; rowsInfos != null && i < rowsInfos.size(); i++)
            {
                boolean shared = false;
                // Example: stored ids "a,b" give tabTitles {"a","b"}, so a row with id "b" is
                // skipped and a row with id "c" is kept.
                for (int j = 0; j < activity.tabTitles.length; j++)
                {
                    if (activity.tabTitles[j].equals(rowsInfos.get(i).getId()))
                    {
                        shared = true;
                        break;
                    }
                }
                if (!shared)
                {
                    loadList.add(rowsInfos.get(i));
                }
            }
            // Page 1 replaces the list, and later pages append to it.
            if (activity.pageNumber == 1)
            {
                activity.orders.clear();
            }
            activity.orders.addAll(loadList);
            activity.adapter.setOrders(activity.orders);
            activity.adapter.notifyDataSetChanged();
        }else if (response != null && response.getMessage() != null)
        {
            Toast.makeText(activity, response.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }
    private final MoreShareActivity activity;
}
