/*
 * Click handler for the ad dialog's cancel button; it dismisses the dialog, whose own dismiss
 * swallows any exception.
 */
package app.browser;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AdContainerDialog dialog;

    CancelClickListener(AdContainerDialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View v) {
        dialog.dismiss();
    }
}
