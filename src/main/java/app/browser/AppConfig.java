/*
 * Holds the app's global settings as mutable static fields, read wherever a feature is switched or
 * a URL or ad slot id is needed; only the home URL, update URL and app key can be replaced at
 * start.
 */
package app.browser;

/**
 * Settings of the app. The replaceflag_ values are the packaged defaults; ConfigLoader
 * overrides the string settings from the manifest's meta-data.
 */
public class AppConfig {
    public static boolean replaceflag_IS_SHOW_AD = true;
    public static boolean replaceflag_IS_SHOWADTIME = true;
    public static boolean replaceflag_IS_FULLVIDEO_INBROWSER = false;
    public static boolean replaceflag_IS_SHOW_DIRECTION = true;
    public static boolean replaceflag_IS_VERTICAL = true;
    public static String replaceflag_CSJ_APP_KEY = "";
    public static String replaceflag_splashAdId = "splash";
    public static String replaceflag_nativeAdId = "native";
    public static String replaceflag_rewardAdId = "reward";
    /**
     * BrowserActivity.init loads this as the start page; ConfigLoader replaces it only when its
     * meta-data value is non-empty.
     */
    public static String replaceflag_HOME_URL = "about:blank";
    public static String replaceflag_UPDATE_URL = "";
    public static String replaceflag_LICENSE_PARAMETER = "";
}
