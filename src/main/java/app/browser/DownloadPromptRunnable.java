/*
 * Asks the user to confirm downloading addressForOtherApp, but only while the browser reports
 * permission. On Wi-Fi the prompt names the file by its local name and confirms through
 * WifiDownloadConfirmListener. On any other available network it shows a mobile-data warning
 * confirmed through MobileDownloadConfirmListener. In both dialogs cancel just dismisses, and
 * neither dialog can be cancelled any other way.
 */
package app.browser;

import android.content.Context;

import app.util.AppHelper;
import app.browser.main.util.NetworkUtil;

class DownloadPromptRunnable implements Runnable {
    final BrowserActivity browser;
    final Context context;
    final String addressForOtherApp;

    DownloadPromptRunnable(BrowserActivity browser, Context context, String addressForOtherApp) {
        this.browser = browser;
        this.context = context;
        this.addressForOtherApp = addressForOtherApp;
    }

    public void run() {
        // Without permission nothing is shown, and the download is not prompted.
        if (browser.checkPermission()) {
            // Wi-Fi is checked first, so it wins when both kinds of network are up; with no
            // network at all no dialog appears.
            if (NetworkUtil.isWifiAvailable(context)) {
                String localName = AppHelper.getLocalName(addressForOtherApp);
                MessageDialog msg = new MessageDialog(context,true);
                msg.setTitleEx(browser.getString(R.string.download_title));
                msg.setCancelable(false);
                msg.setMessageEx(String.format(context.getString(R.string.download_confirm), localName)).setPositiveButton(context.getString(R.string.ok), new WifiDownloadConfirmListener(this)).setNegativeButton(context.getString(R.string.cancel), new DismissClickListener(this)).show();
            } else if (NetworkUtil.isNetworkAvailable(context)) { try {
                MessageDialog msg = new MessageDialog(context, true);
                msg.setCancelable(false);
                msg.setTitleEx(R.string.notice_title);
                msg.setMessageEx(R.string.mobile_network_warning).setPositiveButton(context.getString(R.string.ok), new MobileDownloadConfirmListener(this)).setNegativeButton(context.getString(R.string.cancel), new DismissClickListener(this)).show();
            }catch (Exception ex){}}
        }
    }
}
