/*
 * Dialog button handler that asks AdManager to add a random ad for the browser's activity, passing
 * true, whichever button was pressed.
 */
package app.browser;

import android.content.DialogInterface;

import app.util.AdManager;

class AdDialogClickListener implements DialogInterface.OnClickListener {
final   BrowserActivity browser;
    AdDialogClickListener(BrowserActivity browser)
    {this.browser=browser;}
    public void onClick(DialogInterface dialog, int which) {
        AdManager.addRandomAd(true, browser.activity);
    }
}
