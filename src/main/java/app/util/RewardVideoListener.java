/*
 * Receives reward-video ad callbacks from the ad SDK; on load it attaches a
 * RewardAdInteractionListener and shows the ad on the stored activity, while error and cache
 * callbacks do nothing.
 */
package app.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * @Description： 激励回调
 */
class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    final Activity context;

    RewardVideoListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onError(int code, String message) {

    }

    //视频资源缓存到本地后的回调
    public void onRewardVideoCached() {

    }

    //视频广告的素材加载完毕后的回调，设置监听并播放
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The interaction listener is set before showing, so callbacks during playback reach it.
        ad.setRewardAdInteractionListener(new RewardAdInteractionListener(this));
        ad.showRewardVideoAd(context);
    }

    //视频资源缓存到本地后的回调
    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {


    }
}
