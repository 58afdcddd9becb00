/*
 * Advances the pager one page per message and reposts itself after pager.delay, cycling while
 * circulate is true.
 */
package com.selvevia.android.callmet.view;

import android.os.Handler;
import android.os.Message;

/**
 * 自动轮播Handler
 */
class AutoScrollHandler extends Handler{
    final AdvertisementViewPager pager;
    AutoScrollHandler(AdvertisementViewPager viewPager){
        this.pager = viewPager;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what==0&&pager.circulate){//如果是轮循显示子View
            int page = pager.getCurrentItem() + 1;
            // Past the last page it wraps without animation, e.g. count 5 at item 4 gives page 5,
            // and 5%5 selects 0.
            if (page >= pager.getAdapter().getCount()){//末尾之后的View继续循环
                pager.setCurrentItem(
                        page%pager.getAdapter().getCount(), false);//false不使用动画效果
            }else{
                pager.setCurrentItem(page);
            }
            sendEmptyMessageDelayed(0, pager.delay);
        }
    }
}
