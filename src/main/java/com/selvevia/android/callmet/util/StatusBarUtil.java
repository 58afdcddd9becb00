/*
 * Colors the status bar and switches its icon shade for an Activity. On API 23 and up it uses the
 * window's status bar color and the light-status-bar flag. On older versions it makes the status
 * bar translucent, pushes the content down, and inserts a colored View of status-bar height at the
 * top of the content frame. It then calls the MIUI and Meizu reflection helpers, which set icon
 * darkness through vendor-specific window flags and return false where those flags don't exist.
 */
package com.selvevia.android.callmet.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * isLightMode true means a light background, so icons are drawn dark; a null activity does
     * nothing.
     */
    public static void setStatusBarColor(Activity activity, int statusColor, boolean isLightMode) {
        if (null == activity) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            if (null != decorView) {
                int vis = decorView.getSystemUiVisibility();
                if (isLightMode) {
                    // Only the light-status-bar bit is changed; other visibility flags already set
                    // on the decor view are kept.
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
            window.setStatusBarColor(statusColor);
        } else {
            ViewGroup contentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(activity);
            View contentChild = contentView.getChildAt(0);
            if (contentChild != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
                // The margin is added only once: it is skipped if the child already sits below the
                // bar, or if the child has the bar's own height, as the inserted bar View does.
                if (lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight) {
                    android.support.v4.view.ViewCompat.setFitsSystemWindows(contentChild, false);
                    // Pushes the content below the translucent bar, e.g. a topMargin of 0 with a
                    // 72 px bar becomes 72.
                    lp.topMargin += statusBarHeight;
                    contentChild.setLayoutParams(lp);
                }
            }

            View barView = contentView.getChildAt(0);

            // Child 0 is treated as an earlier bar View only if its height equals statusBarHeight;
            // otherwise a new bar is inserted at index 0, in front of the content.
            if (barView == null || barView.getLayoutParams() == null || barView.getLayoutParams().height != statusBarHeight) {
                barView = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                barView.setBackgroundColor(statusColor);
                contentView.addView(barView, 0, lp);
            } else {
                barView.setBackgroundColor(statusColor);
                // Repeat calls that only recolor an existing bar return here, so the vendor icon
                // helpers below are not called on that path.
                return;
            }
        }
        // Both helpers are tried on every device; each one that does not apply catches its
        // reflection failure and returns false.
        setMiuiDarkMode(activity, isLightMode);
        setMeizuDarkMode(activity, isLightMode);

    }

    /**
     * 更改小米状态栏字体颜色
     *
     * @param activity          目标activity
     * @param bDeepColor 状态栏字体颜色
     */
    public static boolean setMiuiDarkMode(Activity activity, boolean bDeepColor) {
        // Finds the MIUI flag constant and setExtraFlags by reflection; on other systems
        // Class.forName fails and the method returns false. setExtraFlags takes a value and a
        // mask, so passing darkModeFlag sets the bit and passing 0 clears it, touching no other
        // bits.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The mask argument is always darkModeFlag, so only that one bit changes.
            extraFlagField.invoke(activity.getWindow(), bDeepColor ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 更改魅族状态栏字体颜色
     *@param   activity    目标activity
     *@param   bDeepColor  状态栏字体颜色
     */
    public static boolean setMeizuDarkMode(Activity activity, boolean bDeepColor) {
        // Toggles the Meizu dark-icon bit in the window attributes' hidden meizuFlags field and
        // reapplies the attributes. Returns false when those fields are absent.
        if (activity == null) {
            return false;
        }
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so it is read with a null instance; meizuFlags is read
            // from this window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (bDeepColor) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The attributes object is changed in place, so setAttributes must be called for the
            // window to pick up the new bit.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the system status_bar_height dimension in pixels and returns 0 for a null context. If
     * the resource is not found, getIdentifier returns 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }
}
