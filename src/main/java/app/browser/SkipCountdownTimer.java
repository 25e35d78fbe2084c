package app.browser;

import android.os.CountDownTimer;

class SkipCountdownTimer extends CountDownTimer {
    final BrowserActivity browser;

    SkipCountdownTimer(BrowserActivity browser, long l, long l1) {
        super(l, l1);
        this.browser = browser;
    }

    public void onTick(long l) {
        browser.counterText.setText("" + l / 1000L);
    }

    public void onFinish() {
        browser.jump();
    }
}
