/*
 * Flips the requested orientation of the activity that hosts the browser view on each click.
 */
package app.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Turns the screen between landscape and portrait while a video is fullscreen.
 */
class DirectionClickListener implements View.OnClickListener {
    final ChromeClient chromeClient;

    DirectionClickListener(ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) chromeClient.browserView.context;
        // Only exact landscape turns to portrait; portrait, unspecified or sensor modes all go to
        // landscape.
        activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
