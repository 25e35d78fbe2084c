/*
 * Hides the browser's download progress layout; ApkDownloadListener posts it to the UI thread when
 * a download completes.
 */
package app.browser;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final ApkDownloadListener apkListener;

    HideProgressRunnable(ApkDownloadListener apkListener) {
        this.apkListener = apkListener;
    }

    public void run() {
        apkListener.clickListener.browser.downloadLayout.setVisibility(View.GONE);
    }
}
