/*
 * Receives the outcome of the permission request started by ChromeClient.requestPermissions and
 * shows a toast when the permission was denied.
 */
package app.webview;

import app.util.Callback;
import app.util.ToastUtil;

import app.codec.PayloadDecoder;

class PermissionResultCallback implements Callback {
    final ChromeClient chromeClient;

    PermissionResultCallback(ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void CallBack(Object obj) {
        // obj must be a Boolean; a null value throws NullPointerException on unboxing, and any
        // other type throws ClassCastException.
        boolean granted = (Boolean) obj;
        if (!granted) {
            ToastUtil.showToast(chromeClient.browserView.context, PayloadDecoder.decodePayload(""));
        }
    }
}
