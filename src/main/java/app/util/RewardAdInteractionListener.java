/*
 * Receives the show and close events of a reward video ad and does nothing for either; it keeps a
 * reference to its RewardVideoListener.
 */
package app.util;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardAdInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoListener owner;

    RewardAdInteractionListener(RewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClose() {
    }
}
