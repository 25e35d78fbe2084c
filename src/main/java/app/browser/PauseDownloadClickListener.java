/*
 * Pause button handler. It enables the add button, disables the pause button, pauses every
 * FileDownloader task rather than just one, and hides the download layout.
 */
package app.browser;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

class PauseDownloadClickListener implements View.OnClickListener {
    final BrowserActivity browser;

    PauseDownloadClickListener(BrowserActivity browser) {
        this.browser = browser;
    }

    public void onClick(View v) {
        browser.downloadAddButton.setEnabled(true);
        browser.downloadPauseButton.setEnabled(false);
        FileDownloader.getImpl().pauseAll();
        browser.downloadLayout.setVisibility(View.GONE);
    }

}
