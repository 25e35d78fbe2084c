/*
 * Loads one URL in the browser's web view when run, so a page change can be handed to the UI
 * thread.
 */
package app.browser;

class LoadUrlRunnable implements Runnable {
    final BrowserActivity browser;
    final String url;

    LoadUrlRunnable(BrowserActivity browser, String url) {
        this.browser = browser;
        this.url = url;
    }

    public void run() {
        browser.loadUrl(url);
    }
}
