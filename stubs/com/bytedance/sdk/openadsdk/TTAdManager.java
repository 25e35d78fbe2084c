/*
 * Stand-in for the ad service SDK, which no registry serves: it shows no real ads. It answers
 * through the app's listeners with a plain placeholder view; a slot without a code id fails.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new PlaceholderAdNative(context);
    }
}
