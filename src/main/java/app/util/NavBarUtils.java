/*
 * Detects whether the device has a software navigation bar and hides it for an activity. hasNavBar
 * looks up a boolean system resource by a decoded name. If that resource exists, a system property
 * read by reflection in getNavBarOverride can force the answer, and otherwise the resource value
 * stands. Without the resource, the check falls back to whether the device lacks a permanent menu
 * key.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import app.codec.PayloadDecoder;

/**
 * 导航栏工具类
 */
public class NavBarUtils {

    /**
     * 隐藏虚拟按键
     */
    public static void hideBottomUIMenu(Activity a) {
        if (hasNavBar(a)) {
            View decorView = a.getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe show the bar only briefly before it hides again.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 检查设备是否存在导航栏
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        String defType = PayloadDecoder.decodePayload("");
        String defPackage = PayloadDecoder.decodePayload("");
        // getIdentifier returns 0 when no resource matches, which selects the fallback branch.
        int resourceId = res.getIdentifier(PayloadDecoder.decodePayload(""), defType, defPackage);
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String haveNav = getNavBarOverride();
            // Override "1" forces false and "0" forces true. Null or any other value, including a
            // failed lookup, keeps the resource value.
            if ("1".equals(haveNav)) {
                return false;
            } else if ("0".equals(haveNav)) {
                return true;
            }
            return hasNav;
        } else { // Check for keys
            // A hardware menu key is taken to mean there is no software bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 读取系统属性中的导航栏覆盖配置
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        try {
            // Looks up get(String) by reflection. Invoking it with a null receiver requires the
            // method to be static.
            Method method = Class.forName(PayloadDecoder.decodePayload("")).getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            sNavBarOverride = (String) method.invoke(null, PayloadDecoder.decodePayload(""));
        } catch (Throwable e) {
            // Ignore
        }
        // Null when any step above throws, since every Throwable is swallowed.
        return sNavBarOverride;
    }
}
