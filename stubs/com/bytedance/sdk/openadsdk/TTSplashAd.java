/*
 * Stand-in for the ad service SDK, which no registry serves: it shows no real ads. It answers
 * through the app's listeners with a plain placeholder view; a slot without a code id fails.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd implements View.OnClickListener {
    private final View splashView;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        splashView = PlaceholderAdNative.placeholder(context, "Ad - tap to skip");
        splashView.setOnClickListener(this);
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        // Show fires on setting the listener, not on display.
        listener.onAdShow(splashView, 0);
    }

    @Override
    public void onClick(View v) {
        // Taps report skip, not click; time-over never fires.
        if (listener != null) {
            listener.onAdSkip();
        }
    }
}
