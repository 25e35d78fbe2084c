/*
 * When its dialog button is pressed, opens the given update URL through AppHelper.openUrl with the
 * UpdateChecker's context.
 */
package app.util;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker updateChecker;
    final String url;

    DownloadClickListener(UpdateChecker updateChecker, String url) {
        this.updateChecker = updateChecker;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.openUrl(updateChecker.context, url);
    }
}
