/*
 * Stand-in for the ad service SDK, which no registry serves: it shows no real ads. It answers
 * through the app's listeners with a plain placeholder view; a slot without a code id fails.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class PlaceholderAdNative implements TTAdNative {
    static final int NO_AD = 20001;
    private final Context context;

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    /** The placeholder shown where an ad would be. */
    static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setMinHeight(200);
        return view;
    }

    private static boolean noAd(AdSlot adSlot) {
        return adSlot.codeId == null || adSlot.codeId.isEmpty();
    }

    /**
     * Every load here answers at once on the caller's thread, unlike the SDK, which fetches ads
     * over the network and calls back later.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (noAd(adSlot)) {
            listener.onError(NO_AD, "no ad for this slot");
        } else {
            listener.onSplashAdLoad(new TTSplashAd(context));
        }
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (noAd(adSlot)) {
            listener.onError(NO_AD, "no ad for this slot");
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.adCount; i++) {
            ads.add(new TTNativeExpressAd(context));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (noAd(adSlot)) {
            listener.onError(NO_AD, "no ad for this slot");
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        // The cached callback follows the load immediately, since no video is ever downloaded.
        listener.onRewardVideoCached(ad);
    }
}
