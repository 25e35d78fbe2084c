/*
 * Routes every file-upload request from the web view to FileChooserActivity. The three
 * openFileChooser overloads store a single-Uri callback in uploadMessage, and onShowFileChooser
 * stores a Uri-array callback in uploadMessageArray. Each then starts openFileChooseProcess.
 * Returning true tells the web view the request is being handled, so the activity has to deliver a
 * result to the stored callback.
 */
package app.browser;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class FileChooserClient extends WebChromeClient {
    final FileChooserActivity activity;

    FileChooserClient(FileChooserActivity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        activity.uploadMessage = uploadMsg;
        activity.openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadMessage = uploadMsg;
        activity.openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.uploadMessage = uploadMsg;
        activity.openFileChooseProcess();
    }

    public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        activity.uploadMessageArray = uploadMsg;
        activity.openFileChooseProcess();
        return true;
    }

}
