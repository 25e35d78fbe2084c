/*
 * On a long press, asks the web view what was hit and, only for an image or an image link, offers
 * the image_choices list. The picked index goes to SaveImageClickListener together with the hit
 * result.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.browser.R;

/**
 * A long press on an image of the page offers to save it.
 */
public class ImageLongClickListener implements View.OnLongClickListener {
    final Context context;
    final WebView webView;

    public ImageLongClickListener(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            // Returning false leaves other long presses, such as on text, to the default handling.
            return false;
        }
        new AlertDialog.Builder(context)
                .setItems(context.getResources().getStringArray(R.array.image_choices), new SaveImageClickListener(this, result))
                .show();
        // Returning true consumes the press, so no other long-click action follows.
        return true;
    }
}
