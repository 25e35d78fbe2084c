/*
 * Handles the dialog's negative button: a registered listener, if any, gets which = 1, and then
 * the dialog always closes.
 */
package app.browser;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final MessageDialog dialog;

    CancelButtonListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, 1);
        }
        dialog.dismiss();
    }
}
