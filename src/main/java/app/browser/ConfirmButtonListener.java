/*
 * Confirm handler for AdContainerDialog. It dismisses first, then calls the stored positive
 * listener with which 0 if one is set. Exceptions from either step are swallowed.
 */
package app.browser;

import android.view.View;

class ConfirmButtonListener implements View.OnClickListener {
    final AdContainerDialog dialog;

    ConfirmButtonListener(AdContainerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
           dialog.dismiss();
            if (dialog.positiveListener != null) {
                dialog.positiveListener.onClick(dialog, 0);
            }
        } catch (Exception ex) {

        }


    }
}
