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
        if (browser.checkPermission()) {
            if (NetworkUtil.isWifiAvailable(context)) {
                String localName = AppHelper.getLocalName(addressForOtherApp);
                MessageDialog msg = new MessageDialog(context,true);
                msg.setTitleEx(browser.getString(R.string.bgeacfdeeeb));
                msg.setCancelable(false);
                msg.setMessageEx(String.format(context.getString(R.string.cdjcddcbeei), localName)).setPositiveButton(context.getString(R.string.efdjfefjefg), new WifiDownloadConfirmListener(this)).setNegativeButton(context.getString(R.string.bceejfbfeee), new DismissClickListener(this)).show();
            } else if (NetworkUtil.isNetworkAvailable(context)) { try {
                MessageDialog msg = new MessageDialog(context, true);
                msg.setCancelable(false);
                msg.setTitleEx(R.string.ebcdfhebebl);
                msg.setMessageEx(R.string.gfgegfcfedc).setPositiveButton(context.getString(R.string.efdjfefjefg), new MobileDownloadConfirmListener(this)).setNegativeButton(context.getString(R.string.bceejfbfeee), new DismissClickListener(this)).show();
            }catch (Exception ex){}}
        }
    }
}
