/*
 * Answers a page's JavaScript dialog as cancelled when its button is pressed; a confirm then gives
 * the page false.
 */
package app.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsCancelClickListener implements DialogInterface.OnClickListener {
    final ChromeClient chromeClient;
    final JsResult result;

    JsCancelClickListener(ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // result may be null, and in that case nothing is answered.
        if (result != null) {
            result.cancel();
        }
    }
}
