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


    protected void pending(BaseDownloadTask baseDownloadTask, int i, int i2) {


        super.pending(baseDownloadTask, i, i2);
    }

    protected void progress(BaseDownloadTask baseDownloadTask, int i, int i2) {
        super.progress(baseDownloadTask, i, i2);

        String p1 = MemoryUtils.formatSize(i);
        String totalSize = MemoryUtils.formatSize(i2);
        String message = p1 + "/" + totalSize;

        String totalKb = MemoryUtils.formatSize(baseDownloadTask.getSpeed() * 1024);
        String percent = PayloadDecoder.decodePayload("");
        if (i2 > 0) {
            int perSize = (int) (i * 100L / i2);
            DecimalFormat decimalFormat = new DecimalFormat(PayloadDecoder.decodePayload(""));

            percent = decimalFormat.format(perSize) + "%";
        }

        clickListener.browser.downloadInfoLabel.setText(baseDownloadTask.getFilename() + "\n" + String.format(clickListener.browser.getString(R.string.download_progress), message, percent, totalKb));
    }

    protected void error(BaseDownloadTask baseDownloadTask, Throwable th) {


        super.error(baseDownloadTask, th);
    }

    protected void connected(BaseDownloadTask baseDownloadTask, String str, boolean z, int i, int i2) {


        super.connected(baseDownloadTask, str, z, i, i2);
    }

    protected void paused(BaseDownloadTask baseDownloadTask, int i, int i2) {


        super.paused(baseDownloadTask, i, i2);
    }

    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        clickListener.browser.runOnUiThread(new HideProgressRunnable(this));
        ApkInstaller.installApk(clickListener.browser.activity, new File(task.getTargetFilePath()));
        ToastUtil.showLongToast(clickListener.browser, String.format(clickListener.browser.getString(R.string.saved_to), task.getTargetFilePath()));

    }

    protected void warn(BaseDownloadTask baseDownloadTask) {


        super.warn(baseDownloadTask);
    }
}
