/*
 * Gives a dialog button no action of its own; an AlertDialog still dismisses itself after the
 * button's listener returns.
 */
package app.webview;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final ChromeClient chromeClient;

    EmptyClickListener(ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
