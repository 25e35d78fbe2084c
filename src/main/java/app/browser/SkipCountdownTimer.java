package app.browser;

import android.os.CountDownTimer;

/**
 * Countdown that shows the remaining whole seconds in the browser's counter text on each tick,
 * truncating so 2999 ms shows as 2. When time runs out it calls jump.
 */
class SkipCountdownTimer extends CountDownTimer {
    final BrowserActivity browser;

    SkipCountdownTimer(BrowserActivity browser, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.browser = browser;
    }

    public void onTick(long millisUntilFinished) {
        browser.counterText.setText("" + millisUntilFinished / 1000L);
    }

    public void onFinish() {
        browser.jump();
    }
}
