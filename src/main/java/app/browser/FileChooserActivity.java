/*
 * Provides a standalone viewer for the page named in the intent's data, plus the file-picking
 * steps shared with BrowserActivity. startFileChooser opens a system picker for any openable file
 * under FILE_CHOOSER_REQUEST. onActivityResult, here or in BrowserActivity, passes the result to
 * deliverFile and then clears the waiting callbacks. The two callback fields hold the page's
 * pending file request.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page its intent names; the page's file inputs pick a file from a content picker.
 */
public class FileChooserActivity extends Activity {
    /**
     * Request code shared by both activities; onActivityResult checks it before it touches the
     * callbacks.
     */
    static final int FILE_CHOOSER_REQUEST = 10;
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new FileChooserClient(this));
        setContentView(webView);
        // Without data in the intent the web view stays blank.
        if (getIntent().getDataString() != null) {
            webView.loadUrl(getIntent().getDataString());
        }
    }

    void openFileChooseProcess() {
        startFileChooser(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST) {
            deliverFile(uploadMessage, uploadMessageArray, resultCode, data);
            uploadMessage = null;
            uploadMessageArray = null;
        }
    }

    /** Starts a content picker for any file. */
    static void startFileChooser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
    }

    /** Hands the picked file, or null when none was picked, to whichever callback waits. */
    static void deliverFile(ValueCallback<Uri> single, ValueCallback<Uri[]> multiple, int resultCode, Intent data) {
        // A cancelled pick or missing data yields null, and null is still delivered, so neither
        // callback is left waiting.
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (single != null) {
            single.onReceiveValue(uri);
        }
        if (multiple != null) {
            // The multiple-file callback gets a one-element array, or null rather than an empty
            // array.
            multiple.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
    }
}
