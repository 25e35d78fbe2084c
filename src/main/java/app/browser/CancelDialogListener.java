/*
 * A dialog button handler that only closes its dialog, whichever button was pressed.
 */
package app.browser;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
