/*
 * Overwrites three AppConfig strings from manifest meta-data; an empty value keeps the current
 * setting, so the packaged default stays.
 */
package app.util;

import android.content.Context;

import app.browser.AppConfig;

/**
 * Fills the app's settings from the meta-data its manifest ships.
 */
public class ConfigLoader {

    public static void GetAllConfig(Context context) {
        AppConfig.replaceflag_HOME_URL = setting(context, "HOME_URL", AppConfig.replaceflag_HOME_URL);
        AppConfig.replaceflag_UPDATE_URL = setting(context, "UPDATE_URL", AppConfig.replaceflag_UPDATE_URL);
        AppConfig.replaceflag_CSJ_APP_KEY = setting(context, "CSJ_APP_KEY", AppConfig.replaceflag_CSJ_APP_KEY);
    }

    /**
     * Needs a non-null result from getMetaData, since isEmpty is called on it directly.
     */
    private static String setting(Context context, String name, String current) {
        String value = AppHelper.getMetaData(context, name);
        return value.isEmpty() ? current : value;
    }
}
