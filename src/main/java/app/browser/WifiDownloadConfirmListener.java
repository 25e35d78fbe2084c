/*
 * When a dialog button is tapped, starts a download through AppHelper with the address and context
 * held by the DownloadPromptRunnable; which button it was is ignored.
 */
package app.browser;

import android.content.DialogInterface;

import app.util.AppHelper;

class WifiDownloadConfirmListener implements DialogInterface.OnClickListener {
    final DownloadPromptRunnable runnable;

    WifiDownloadConfirmListener(DownloadPromptRunnable runnable) {
        this.runnable = runnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppHelper.startDownload(runnable.addressForOtherApp, runnable.context);
    }
}
