package app.webview;

import android.webkit.JavascriptInterface;

import app.web.browser.AppState;

import app.codec.PayloadDecoder;

public class JsBridge {
    final BrowserView browserView;

    public JsBridge(BrowserView browserView) {
        this.browserView = browserView;
    }

    /**
     * Sets the video orientation flag when the page reports one of two known values.
     *
     * @param p_mess value reported by the page
     */
    @JavascriptInterface
    public void getSource(String p_mess) {
        String firstSource = PayloadDecoder.decodePayload("");
        if (firstSource.equals(p_mess) || PayloadDecoder.decodePayload("").equals(p_mess)) {
            AppState.featureEnabled = firstSource.equals(p_mess);
        }
    }

    /**
     * Image or Audio or Video or Other file download
     *
     * @param imgStr base64 encoded file content
     * @param fileType type of the file
     */
    @JavascriptInterface
    public void down(String imgStr, String fileType) {
        BrowserView.base64ToFile(browserView.context, imgStr, fileType);
    }

    /**
     * Open Image by javascript
     *
     * @param img image string
     */
    @JavascriptInterface
    public void openImage(String img) {
        if (browserView.callback != null) {
            browserView.callback.call(img);
            browserView.callback = null;
        }
    }
}
