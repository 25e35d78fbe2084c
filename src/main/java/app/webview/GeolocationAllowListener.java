/*
 * Grants location access to one origin when its dialog button is pressed, answering the page's
 * pending geolocation request.
 */
package app.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

class GeolocationAllowListener implements DialogInterface.OnClickListener {
    final ChromeClient chromeClient;
    final GeolocationPermissionsCallback callback;
    final String origin;

    GeolocationAllowListener(ChromeClient chromeClient, GeolocationPermissionsCallback callback, String origin) {
        this.chromeClient = chromeClient;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The final false asks the engine not to remember the grant, so the same origin is asked
        // again next time.
        callback.invoke(origin, true, false);
    }
}
