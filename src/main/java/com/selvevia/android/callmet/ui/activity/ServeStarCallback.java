/*
 * Fetches a driver's star rating summary into ServeStarEvaluateActivity's views, with a loading
 * dialog shown in onBefore and dismissed in onAfter. On success it shows the average level as text
 * and as stars through setStarRating, plus the good-driver level. It also shows each of the five
 * level counts with a 单 suffix and sets five progress bars from those counts.
 */
package com.selvevia.android.callmet.ui.activity;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.LevelInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class ServeStarCallback extends JsonCallback<HttpResponse<LevelInfo>> {
    final ServeStarEvaluateActivity activity;

    ServeStarCallback(ServeStarEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<LevelInfo> response, int id) {
        // The whole response is logged as JSON before any check, even when it is null.
        LogUtils.logDebug("星级返回==--", JSON.toJSONString(response));
        // A null response, a non-zero error code or missing data leaves every view unchanged.
        if (response != null && response.getError() == 0) {
            LevelInfo levelInfo = response.getData();
            if (levelInfo != null) {
                activity.starNum.setText(String.valueOf(levelInfo.getAvglevel()));
                activity.setStarRating(activity.ratingLayout, levelInfo.getAvglevel());
                activity.starAverageNum.setText(String.valueOf(levelInfo.getGoodDriverLevel()));
                activity.order01Text.setText(levelInfo.getLevel1count() + "单");
                activity.order02Text.setText(levelInfo.getLevel2count() + "单");
                activity.order03Text.setText(levelInfo.getLevel3count() + "单");
                activity.order04Text.setText(levelInfo.getLevel4count() + "单");
                activity.order05Text.setText(levelInfo.getLevel5count() + "单");
                int level1 = levelInfo.getLevel1count();
                int level2 = levelInfo.getLevel2count();
                int level3 = levelInfo.getLevel3count();
                int level4 = levelInfo.getLevel4count();
                int level5 = levelInfo.getLevel5count();
                // The sum is a float, so the divisions below are floating point. When all five
                // counts are zero, each division gives NaN, which the int cast turns into a
                // progress of 0.
                float total = level1 + level2 + level3 + level4 + level5;
                activity.progressBar01.setProgress((int) Math.floor(level1 * 0.1f / total * 100));
                activity.progressBar02.setProgress((int) Math.floor(level2 * 0.1f / total * 100));
                activity.progressBar03.setProgress((int) Math.floor(level3 * 0.1f / total * 100));
                activity.progressBar04.setProgress((int) Math.floor(level4 * 0.1f / total * 100));
                activity.progressBar05.setProgress((int) Math.floor(level5 * 0.1f / total * 100));
            }
        }
    }
}
