package app.browser;

import android.os.CountDownTimer;

import app.util.AdManager;

import app.codec.PayloadDecoder;

class AdCountdownTimer extends CountDownTimer {
    final BrowserActivity browser;

    AdCountdownTimer(BrowserActivity browser, long l, long l1) {
        super(l, l1);
        this.browser = browser;
    }

    public void onTick(long l) {
        if (AppConfig.replaceflag_IS_SHOWADTIME) {
            browser.adInfoText.setText(browser.formatLongToTimeStr(Long.valueOf(l / 1000L)) + PayloadDecoder.decodePayload(""));
        }
    }

    public void onFinish() {
        AdManager.showFullAd(browser);
    }
}
