package app.browser;

import app.util.ToastUtil;

/**
 * Shows the download-preparing toast on the activity reached through the DownloadStartRunnable's
 * web download listener and its browser.
 */
class ToastRunnable implements Runnable {
final DownloadStartRunnable downloadRunnable;

    ToastRunnable(DownloadStartRunnable downloadRunnable)
    {this.downloadRunnable=downloadRunnable;}

public void run() {
        ToastUtil.showToast(downloadRunnable.webDownloadListener.browser.activity, R.string.download_preparing);
        }

}
