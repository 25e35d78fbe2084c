/*
 * Keeps the full-screen direction button up to date for the timer's lifetime and removes it at the
 * end. onTick sets the label for the present orientation and raises the button above the other
 * decor children; onFinish detaches the button and clears chromeClient.directionButton. Both check
 * for null because onHideCustomView may already have removed it.
 */
package app.webview;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import app.codec.PayloadDecoder;

class HideButtonTimer extends CountDownTimer {
    final ChromeClient chromeClient;

    HideButtonTimer(ChromeClient chromeClient, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chromeClient = chromeClient;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (chromeClient.directionButton != null) {
            chromeClient.directionButton.setText(((Activity) chromeClient.browserView.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    PayloadDecoder.decodePayload("") : PayloadDecoder.decodePayload(""));
            chromeClient.directionButton.bringToFront();
        }
    }

    @Override
    public void onFinish() {
        if (chromeClient.directionButton != null) {
            // remove the direction button
            ((ViewGroup) (((Activity) chromeClient.browserView.context).getWindow().getDecorView())).removeView(chromeClient.directionButton);
            // Once this is cleared, a later onHideCustomView skips removing the button.
            chromeClient.directionButton = null;
        }
    }
}
