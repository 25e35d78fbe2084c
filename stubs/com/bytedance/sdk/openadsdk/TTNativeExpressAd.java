/*
 * Stand-in for the ad service SDK, which no registry serves: it shows no real ads. It answers
 * through the app's listeners with a plain placeholder view; a slot without a code id fails.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final View adView;

    TTNativeExpressAd(Context context) {
        adView = PlaceholderAdNative.placeholder(context, "Ad");
    }

    /**
     * Ready at once; the real ad needs render() first.
     */
    public View getExpressAdView() {
        return adView;
    }
}
