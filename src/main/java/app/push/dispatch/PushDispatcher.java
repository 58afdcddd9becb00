/*
 * Delivers each incoming push message to the app at most once per cached key. handle builds an MD5
 * key from the message's id, message id, type and timestamp, and drops any key already in a
 * bounded cache. Otherwise it records the key and calls dispatch. dispatch updates the badge,
 * shows a notification, stores the message for a logged-in user, and fans it out to the static
 * listener, the static listener list and the default EventBus. handle is synchronized, so
 * deduplication and dispatch run one message at a time per instance.
 */
package app.push.dispatch;

import android.content.Context;

import lib.core.base.common.callback.DistanceCallback;

import com.selvevia.android.callmet.util.AndroidUtils;
import com.evriza.platform.util.PlatformLog;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.CommonUtils;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 推送消息分发<br>
 */
public class PushDispatcher {
    private static PushDispatcher instance;
    private PushIdCache cache;
    private Context context;
    private static DistanceCallback<PushInfo> listener;
    private static List<DistanceCallback<PushInfo>> listeners;

    /**
     * PushIdCache counts 8 per entry, so a limit of 400 keeps the 50 most recently used keys.
     */
    public PushDispatcher(Context context) {
        this.context = context.getApplicationContext();
        //本地缓冲推送ID
        cache = new PushIdCache(400);
    }

    public static PushDispatcher getInstance(Context context) {
        synchronized (PushDispatcher.class) {
            if (instance == null) {
                instance = new PushDispatcher(context);
            }
        }
        return instance;
    }

    /**
     * 任意分发某条推送消息
     * @param pushInfo
     */
    private void dispatch(PushInfo pushInfo) {
        //实现小红点
        if (pushInfo.getType() == 20) {
            // Only type 20 raises the shared badge counter before applying it.
            ShortcutBadger.applyCount(context.getApplicationContext(), ++AppManager.counter);
        }
        CommonUtils.showPushNotification(context.getApplicationContext(), pushInfo);
        if (AppManager.getInstance().getUserInfo() != null) {//登录的才存储
            // 处理完一条推送消息后，将其存入本地
            AppManager.getInstance().savePushInfo(pushInfo);
        }
        if (listener != null) {
            listener.onResult(pushInfo);
        }
        notifyListeners(pushInfo);
        // Screens subscribed on the default EventBus (BaseDTabActivity) get every push too.
        EventBus.getDefault().post(pushInfo);
    }

    /**
     * 通知所有监听器
     *
     * @param pushInfo
     */
    private static void notifyListeners(PushInfo pushInfo) {
        if (listeners != null) {
            for (DistanceCallback<PushInfo> dm : listeners) {
                dm.onResult(pushInfo);
            }
        }
    }

    /**
     * 处理任意一条推送消息
     *
     * @param pushInfo 推送消息
     */
    public synchronized void handle(PushInfo pushInfo) {
        if (pushInfo == null) {
            return;
        }
        // 组装消息key
        String key = AndroidUtils.md5(pushInfo.getId() + pushInfo.getMessageId() + pushInfo.getType() +pushInfo.getTs());

        // A repeat is dropped and its key removed, so only the next identical delivery is
        // suppressed. A third identical one would be dispatched again.
        if (cache.get(key) != null) {
            // 检查消息ID
            PlatformLog.debug("PushMsgDispatcher", "already handled msg order id:" + pushInfo.getId() + "msgId:" + pushInfo.getMessageId() + " key:" + key);
            // 已经处理过
            cache.remove(key);
            return;
        }
        Long current = pushInfo.getTs();
        cache.put(key, current);
        dispatch(pushInfo);
    }

    /**
     * Replaces any earlier listener. There is one static slot shared by all instances.
     */
    public static void setListener(DistanceCallback l) {
        PushDispatcher.listener = l;
    }
}
