/*
 * Dialog button handler that closes the browser activity by calling finish, whichever button fired
 * it.
 */
package app.browser;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity browser;

    FinishClickListener(BrowserActivity browser) {
        this.browser = browser;
    }

    public void onClick(DialogInterface dialog, int which) {
        browser.finish();
    }
}
