package app.util;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whichever button is pressed, since the which argument is ignored.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final RegisterConfirmListener owner;

    DialogDismissListener(RegisterConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
