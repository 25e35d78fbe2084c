/*
 * Central ad entry points, each a no-op when ads are switched off. init asks NativeAdManager for a
 * native ad ahead of time, and the dialog path asks it again when the dialog is shown. Reward
 * videos are requested from the SDK with the reward slot id, and their results go to
 * RewardVideoListener.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Random;

import app.browser.AdContainerDialog;
import app.browser.AppConfig;
import app.browser.BrowserActivity;

/**
 * The app's ads: native ads in the ad dialog, and full-screen reward videos.
 */
public class AdManager {
    /**
     * One shared generator for the coin flip in addRandomAd.
     */
    private static final Random random = new Random();

    /** Loads the first native ad ahead of its dialog. */
    public static void init(Context context) {
        NativeAdManager.getInstance().getAd(context, AppConfig.replaceflag_nativeAdId);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /** The full-screen ad shown when the ad countdown ends. */
    public static void showFullAd(BrowserActivity browser) {
        if (!AppConfig.replaceflag_IS_SHOW_AD) return;
        loadRewardVideo(browser);
    }

    /**
     * Shows the ad dialog with a native ad or, when random is true, by chance a reward video instead.
     */
    public static void addRandomAd(boolean random, Activity activity) {
        if (!AppConfig.replaceflag_IS_SHOW_AD) return;
        // With random true, nextBoolean gives about even odds of a reward video instead of the
        // dialog; with false the dialog always shows.
        if (random && AdManager.random.nextBoolean()) {
            loadRewardVideo(activity);
            return;
        }
        AdContainerDialog dialog = new AdContainerDialog(activity);
        dialog.setAd(NativeAdManager.getInstance().getAd(activity, AppConfig.replaceflag_nativeAdId));
        dialog.show();
    }

    private static void loadRewardVideo(Activity activity) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AppConfig.replaceflag_rewardAdId).build();
        get().createAdNative(activity).loadRewardVideoAd(adSlot, new RewardVideoListener(activity));
    }
}
