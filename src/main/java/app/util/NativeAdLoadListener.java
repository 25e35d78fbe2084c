/*
 * Receives the SDK's native ad load result for NativeAdManager. On success the first ad becomes
 * the current express ad. Both success and error then walk refreshMap: every slot marked true gets
 * the loaded list, except on error, and is then marked false.
 */
package app.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Keeps the native ads loaded for the slot being refreshed and ends its refreshing state.
 */
class NativeAdLoadListener implements TTAdNative.NativeExpressAdListener {
    final NativeAdManager owner;
    final Context context;

    NativeAdLoadListener(NativeAdManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.errorLog(getClass().getName(), code + " " + message);
        finishRefreshing(null);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            owner.expressAd = ads.get(0);
        }
        finishRefreshing(ads);
    }

    private void finishRefreshing(List<TTNativeExpressAd> ads) {
        for (String slotId : owner.refreshMap.keySet()) {
            // Only slots flagged true are touched, so other slots keep their lists; on error a
            // flagged slot keeps its old list but stops refreshing.
            if (owner.refreshMap.get(slotId)) {
                if (ads != null) {
                    owner.map.put(slotId, ads);
                }
                owner.refreshMap.put(slotId, false);
            }
        }
    }
}
