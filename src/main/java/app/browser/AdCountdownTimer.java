/*
 * Runs the countdown before a full-screen ad. On each tick, when
 * AppConfig.replaceflag_IS_SHOWADTIME is set, it writes the remaining time and a decoded suffix
 * into the ad info label. The remaining time is truncated to whole seconds, so 4999 ms shows as 4.
 * When the countdown ends, AdManager shows the full ad.
 */
package app.browser;

import android.os.CountDownTimer;

import app.util.AdManager;

import app.codec.PayloadDecoder;

class AdCountdownTimer extends CountDownTimer {
    final BrowserActivity browser;

    AdCountdownTimer(BrowserActivity browser, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.browser = browser;
    }

    public void onTick(long millisUntilFinished) {
        if (AppConfig.replaceflag_IS_SHOWADTIME) {
            browser.adInfoText.setText(browser.formatLongToTimeStr(millisUntilFinished / 1000L) + PayloadDecoder.decodePayload(""));
        }
    }

    public void onFinish() {
        AdManager.showFullAd(browser);
    }
}
