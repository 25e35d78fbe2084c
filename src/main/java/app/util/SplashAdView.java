/*
 * Shows a splash ad from the Pangle SDK inside a given container, with a fallback timer. load
 * keeps the container, creates the ad loader, posts a WHAT_TIMEOUT message and requests an ad
 * sized to AppHelper's screen size, so AppHelper.initApp must have measured the screen first. The
 * handler sends the message back to handleMsg, which calls jump only while jumped is false.
 */
package app.util;

import android.app.Activity;
import android.os.Message;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import app.browser.AppConfig;

public class SplashAdView extends SplashBase implements MessageCallback {
    private static final int WHAT_TIMEOUT = 1;

    /**
     * Used both as the delay of the fallback message and as the SDK load timeout, so both expire
     * together.
     */
    public int timeoutMillis = 5000;
    private TTAdNative ttAdNative;
    RelativeLayout adContainer;
    boolean jumped;

    @Override
    protected void jump() {
        super.jump();
    }

    public SplashAdView(Activity context) {
        super(context);
    }

    /**
     * Created with this view as its callback, so delayed messages reach handleMsg.
     */
    final CallbackHandler handler = new CallbackHandler(this);

    /**
     * 载入广告
     */
    @Override
    public void load(RelativeLayout adContainer) {
        this.adContainer = adContainer;
        this.ttAdNative = AdManager.get().createAdNative(this.activity);
        // Posted before the ad request, so the splash still leaves after timeoutMillis if the SDK
        // never answers.
        handler.sendEmptyMessageDelayed(WHAT_TIMEOUT, timeoutMillis);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.replaceflag_splashAdId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(AppHelper.screenWidth, AppHelper.screenHeight)
                .build();

        this.ttAdNative.loadSplashAd(adSlot, new SplashAdListener(this), this.timeoutMillis);
    }


    @Override
    public void destory() {
        // Requires load to have run first; before that adContainer is null.
        adContainer.removeAllViews();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case SplashAdView.WHAT_TIMEOUT:
                if (!jumped) {
                    jump();
                }
                break;
        }
    }
}
