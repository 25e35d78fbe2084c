package app.util;

import android.content.DialogInterface;

/**
 * Closes the dialog and, when cancelling is not allowed, ends the whole process with
 * System.exit(0).
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final boolean canCancel;

    DialogCancelListener(boolean canCancel) {
        this.canCancel = canCancel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!canCancel) {
            System.exit(0);
        }
    }
}
