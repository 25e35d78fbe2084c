/*
 * Negative-button handler for the download prompt dialogs; it only dismisses the dialog it was
 * clicked in.
 */
package app.browser;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
final  DownloadPromptRunnable runnable;
    DismissClickListener(DownloadPromptRunnable runnable)
    {this.runnable=runnable;}
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
