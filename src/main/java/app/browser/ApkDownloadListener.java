/*
 * Follows a file download started from DownloadClickListener and shows its progress in the
 * browser's download label. When the download completes, it installs the file as an APK. Each
 * progress update formats bytes received over total bytes, a percentage and the speed. On
 * completion it hides the download layout on the UI thread, passes the target file to ApkInstaller
 * and shows a toast with the saved path. The remaining callbacks only forward to the base class.
 */
package app.browser;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import app.browser.device.ApkInstaller;
import app.util.MemoryUtils;
import app.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;

import app.codec.PayloadDecoder;

class ApkDownloadListener extends FileDownloadSampleListener {

    final DownloadClickListener clickListener;

    ApkDownloadListener(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }


    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {


        super.pending(baseDownloadTask, soFarBytes, totalBytes);
    }

    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
        super.progress(baseDownloadTask, soFarBytes, totalBytes);

        String soFarSize = MemoryUtils.formatSize(soFarBytes);
        String totalSize = MemoryUtils.formatSize(totalBytes);
        String message = soFarSize + "/" + totalSize;

        // The speed is multiplied by 1024 before formatting, treating it as kilobytes per second,
        // so 50 is formatted as 51200 bytes.
        String speed = MemoryUtils.formatSize(baseDownloadTask.getSpeed() * 1024);
        String percent = PayloadDecoder.decodePayload("");
        if (totalBytes > 0) {
            // This only runs when totalBytes is positive, which avoids dividing by zero when the
            // size is unknown. The long multiply keeps soFarBytes times 100 from overflowing an
            // int, so 30,000,000 of 60,000,000 gives 50.
            int perSize = (int) (soFarBytes * 100L / totalBytes);
            DecimalFormat decimalFormat = new DecimalFormat(PayloadDecoder.decodePayload(""));

            percent = decimalFormat.format(perSize) + "%";
        }

        clickListener.browser.downloadInfoLabel.setText(baseDownloadTask.getFilename() + "\n" + String.format(clickListener.browser.getString(R.string.download_progress), message, percent, speed));
    }

    protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {


        super.error(baseDownloadTask, e);
    }

    protected void connected(BaseDownloadTask baseDownloadTask, String etag, boolean isContinue, int soFarBytes, int totalBytes) {


        super.connected(baseDownloadTask, etag, isContinue, soFarBytes, totalBytes);
    }

    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {


        super.paused(baseDownloadTask, soFarBytes, totalBytes);
    }

    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        // The layout is hidden through runOnUiThread because it is a view. Installing and the
        // toast follow right away without waiting for it.
        clickListener.browser.runOnUiThread(new HideProgressRunnable(this));
        ApkInstaller.installApk(clickListener.browser.activity, new File(task.getTargetFilePath()));
        ToastUtil.showLongToast(clickListener.browser, String.format(clickListener.browser.getString(R.string.saved_to), task.getTargetFilePath()));

    }

    protected void warn(BaseDownloadTask baseDownloadTask) {


        super.warn(baseDownloadTask);
    }
}
