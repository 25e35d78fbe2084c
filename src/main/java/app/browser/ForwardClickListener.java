/*
 * Forward button handler that moves the main web view one page forward. It does nothing when the
 * view is null or has no forward entry.
 */
package app.browser;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final BrowserActivity browser;

    ForwardClickListener(BrowserActivity browser) {
        this.browser = browser;
    }

    public void onClick(View v) {
        if (browser.mainWebView != null && browser.mainWebView.canGoForward())
            browser.mainWebView.goForward();
    }
}
