/*
 * Posts a toast, reads the Content-Disposition header of a HEAD request to the URL, and records
 * that header, or else the URL's last path segment, as the file's name. It then posts the download
 * prompt; both posts go through runOnUiThread.
 */
package app.browser;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;

import app.util.AppHelper;

/**
 * Learns the name of a file the page wants to download, then asks the user.
 */
class DownloadStartRunnable implements Runnable {
    final WebDownloadListener webDownloadListener;
    final String url;

    DownloadStartRunnable(WebDownloadListener webDownloadListener, String url) {
        this.webDownloadListener = webDownloadListener;
        this.url = url;
    }

    public void run() {
        BrowserActivity browser = webDownloadListener.browser;
        browser.runOnUiThread(new ToastRunnable(this));
        String name = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            name = connection.getHeaderField("Content-Disposition");
            connection.disconnect();
        } catch (Exception ignored) {
        }
        AppHelper.putEndLocalName(url, name != null ? name : Uri.parse(url).getLastPathSegment());
        browser.runOnUiThread(new DownloadPromptRunnable(browser, browser, url));
    }
}
