package app.browser;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;

import app.web.browser.AppState;

class OrientationTimer extends CountDownTimer {
    final BrowserActivity browser;

    OrientationTimer(BrowserActivity browser, long l, long l1) {
        super(l, l1);
        this.browser = browser;
    }

    public void onTick(long l) {
        browser.setRequestedOrientation(AppState.featureEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void onFinish() {
    }
}
