/*
 * Stand-in for the ad service SDK, which no registry serves: it shows no real ads. It answers
 * through the app's listeners with a plain placeholder view; a slot without a code id fails.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class TTRewardVideoAd implements DialogInterface.OnDismissListener, View.OnClickListener {
    private RewardAdInteractionListener listener;
    private Dialog dialog;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the placeholder full screen; a tap or back closes it. */
    public void showRewardVideoAd(Activity activity) {
        // Unlike the real SDK, no video plays and only show and close are reported, never reward
        // verification or completion.
        View view = PlaceholderAdNative.placeholder(activity, "Video ad - tap to close");
        view.setOnClickListener(this);
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
