package app.browser;

import com.tencent.smtt.sdk.DownloadListener;

import app.util.ThreadUtil;

/**
 * Receives download requests from the web view and runs a DownloadStartRunnable for the URL on the
 * ThreadUtil pool, off the calling thread. User agent, disposition, mime type and length are not
 * passed on.
 */
class WebDownloadListener implements DownloadListener {
final BrowserActivity browser;
    WebDownloadListener(BrowserActivity browser)
    {

            this.browser=browser;
    }
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        ThreadUtil.getThreadProxyPool().execute(new DownloadStartRunnable(this, url));
    }

}
