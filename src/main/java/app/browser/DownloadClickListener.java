/*
 * Starts a FileDownloader task for one URL, saving under the app's external downloads folder with
 * the name AppHelper derives from that URL.
 */
package app.browser;

import android.os.Environment;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import app.util.AppHelper;

/**
 * Starts (or resumes) the download of a file into the app's download folder.
 */
class DownloadClickListener implements View.OnClickListener {
    final BrowserActivity browser;
    final String url;

    DownloadClickListener(BrowserActivity browser, String url) {
        this.browser = browser;
        this.url = url;
    }

    public void onClick(View v) {
        // Add is disabled and pause enabled before the task starts, and the download bar is made
        // visible.
        browser.downloadAddButton.setEnabled(false);
        browser.downloadPauseButton.setEnabled(true);
        browser.downloadLayout.setVisibility(View.VISIBLE);
        File file = new File(browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), AppHelper.getLocalName(url));
        // Progress and completion go to ApkDownloadListener, which receives this listener and
        // through it the activity and the URL.
        FileDownloader.getImpl().create(url).setPath(file.getPath()).setListener(new ApkDownloadListener(this)).start();
    }
}
