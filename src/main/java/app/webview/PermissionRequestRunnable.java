/*
 * When run, passes the resource names of a page's PermissionRequest to
 * ChromeClient.requestPermissions, so the call can be posted to a Handler instead of being made at
 * once.
 */
package app.webview;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

class PermissionRequestRunnable implements Runnable {
    final ChromeClient chromeClient;
    final PermissionRequest request;

    PermissionRequestRunnable(ChromeClient chromeClient, PermissionRequest request) {
        this.chromeClient = chromeClient;
        this.request = request;
    }

    @Override
    public void run() {
        chromeClient.requestPermissions(request.getResources());
    }
}
