/*
 * Inherits onClick whole, so any button passes the prompt's address and context to
 * AppHelper.startDownload.
 */
package app.browser;

/**
 * Confirms a download over the mobile network: it starts as on Wi-Fi.
 */
class MobileDownloadConfirmListener extends WifiDownloadConfirmListener {

    MobileDownloadConfirmListener(DownloadPromptRunnable runnable) {
        super(runnable);
    }
}
