/*
 * Shows a notice dialog whose message is the given text, with a cancel button handled by
 * DialogCancelListener and an OK button that hands the link and context to OpenLinkListener;
 * canCancle controls whether back or outside taps can dismiss it.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;

import app.browser.R;

/**
 * 封装的对话框工具
 */
public class ConfirmDialog {
    public static void show(Context context, String strUrl, String openlink, boolean canCancle) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.notice_title))
                .setMessage(strUrl)
                .setCancelable(canCancle)
                .setNegativeButton(context.getString(R.string.cancel), new DialogCancelListener(canCancle))
                .setPositiveButton(context.getString(R.string.ok), new OpenLinkListener(openlink, context)).create();
        if (!canCancle)
            alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
