/*
 * Handles messages for the browser activity. Message 0 builds a URL from two decoded pieces around
 * the current downloadCount, loads it into the main web view, then increments the count. Message 1
 * calls init, and other codes only reach the base handler.
 */
package app.browser;

import android.os.Handler;
import android.os.Message;

import app.codec.PayloadDecoder;

class UrlLoopHandler extends Handler {
    final BrowserActivity browser;

    UrlLoopHandler(BrowserActivity browser) {
        this.browser = browser;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                // Before the page has loaded, message 0 returns early, skipping the load, the
                // increment and the call to the base handler.
                if(!browser.isPageLoaded)
                    return;
                String s = new StringBuilder(PayloadDecoder.decodePayload("")).append(Integer.toString(browser.downloadCount)).append(PayloadDecoder.decodePayload("")).toString();
                if(browser.mainWebView != null)
                {
                    browser.mainWebView.loadUrl(s);
                }
                // The count goes up even when the web view is null, so the next message uses the
                // next number.
                browser.downloadCount++;
                break;

            case 1:
                browser.init();
                break;
        }
        super.handleMessage(message);
    }
}
