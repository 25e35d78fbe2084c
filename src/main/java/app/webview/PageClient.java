/*
 * Shows the bar and runs a 0 to 95 animation on every page start, and passes each finished url on
 * to the screen when one is set.
 */
package app.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the progress bar while a page loads and tells the screen when it has loaded.
 */
class PageClient extends WebViewClient {
    final BrowserView browserView;

    PageClient(BrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        browserView.progressBar.setVisibility(View.VISIBLE);
        // The animation stops at 95 over 3000 ms, so the bar never looks complete while the page
        // is still loading.
        browserView.anim(0, 95, 3000);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // webViewPage is optional; without it finished pages are not reported.
        if (browserView.webViewPage != null) {
            browserView.webViewPage.onPageFinished(url);
        }
    }
}
