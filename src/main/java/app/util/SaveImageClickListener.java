/*
 * Handles a choice in the image long-press dialog: it reads the image URL from the stored hit-test
 * result, passes the URL, the owner's context and the chosen index to MediaHelper.saveBitmap for
 * indexes below 3, then always cancels the dialog.
 */
package app.util;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

class SaveImageClickListener implements DialogInterface.OnClickListener {
    WebView.HitTestResult hitTestResult;
    final ImageLongClickListener outer;

    SaveImageClickListener(ImageLongClickListener imageLongClickListener, WebView.HitTestResult hitTestResult) {
        this.outer = imageLongClickListener;
        this.hitTestResult = hitTestResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = this.hitTestResult.getExtra();
        // Any value of which below 3 goes to saveBitmap as its mode; other values only close the
        // dialog.
        if (which < 3) {
            MediaHelper.saveBitmap(this.outer.context, url, which);
        }
        dialog.cancel();
    }
}
