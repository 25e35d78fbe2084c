package app.browser;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;

import app.web.browser.AppState;

/**
 * Countdown timer that on every tick requests portrait when AppState.featureEnabled is set and
 * landscape otherwise. The flag is read again and applied at each interval until the timer ends;
 * finishing does nothing.
 */
class OrientationTimer extends CountDownTimer {
    final BrowserActivity browser;

    OrientationTimer(BrowserActivity browser, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.browser = browser;
    }

    public void onTick(long millisUntilFinished) {
        browser.setRequestedOrientation(AppState.featureEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void onFinish() {
    }
}
