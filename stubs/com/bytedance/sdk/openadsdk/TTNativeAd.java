/*
 * Stand-in for the ad service SDK, which no registry serves: it shows no real ads. It answers
 * through the app's listeners with a plain placeholder view; a slot without a code id fails.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
