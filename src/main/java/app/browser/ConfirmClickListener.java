/*
 * Confirm handler for MessageDialog that runs the positive listener with which 0 before
 * dismissing. Because exceptions are swallowed, a listener that throws leaves the dialog open.
 */
package app.browser;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    ConfirmClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            if (dialog.positiveListener != null) {
                dialog.positiveListener.onClick(dialog, 0);
            }
            dialog.dismiss();
        } catch (Exception ex) {

        }
    }
}
