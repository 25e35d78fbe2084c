/*
 * Ad interaction callback created by NativeAdManager.bind. Every callback body is empty, so
 * clicks, creative clicks and impressions are received but cause no action.
 */
package app.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final NativeAdManager owner;

    NativeAdInteractionListener(NativeAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
    }
}
