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
    public void onClick(DialogInterface dialog, int i) {
        String url = this.hitTestResult.getExtra();
        if (i < 3) {
            MediaHelper.saveBitmap(this.outer.context, url, i);
        }
        dialog.cancel();
    }
}
