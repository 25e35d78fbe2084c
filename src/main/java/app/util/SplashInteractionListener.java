/*
 * Leaves the splash ad by calling jump on the owner of its SplashAdListener, both when the user
 * skips the ad and when its time runs out; clicks and shows are ignored.
 */
package app.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashAdListener listener;

    SplashInteractionListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
        listener.owner.jump();
    }

    @Override
    public void onAdTimeOver() {
        listener.owner.jump();
    }
}
