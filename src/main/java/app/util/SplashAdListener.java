/*
 * Handles splash-ad load results for SplashAdView. An error or timeout sets owner.jumped and calls
 * owner.jump() at once. A successful load cancels the owner's pending handler work and, when ads
 * are enabled, shows the SDK splash view in owner.adContainer.
 */
package app.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.browser.AppConfig;

class SplashAdListener implements TTAdNative.SplashAdListener {
    final SplashAdView owner;

    SplashAdListener(SplashAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        owner.jumped = true;
        owner.jump();
    }

    @Override
    public void onTimeout() {
        owner.jumped = true;
        owner.jump();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        owner.jumped = true;
        // Passing null clears every queued callback and message on that handler.
        owner.handler.removeCallbacksAndMessages(null);
        // A null ad or disabled ads return here without calling jump(), after jumped is set and
        // the handler is cleared.
        if (null == ttSplashAd) {
            return;
        }
        if (!AppConfig.replaceflag_IS_SHOW_AD) return;
        //获取SplashView
        View view = ttSplashAd.getSplashView();
        owner.adContainer.removeAllViews();
        //把SplashView 添加到ViewGroup中
        owner.adContainer.addView(view);
        ttSplashAd.setSplashInteractionListener(new SplashInteractionListener(this));
    }
}
