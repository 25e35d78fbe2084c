/*
 * Dialog button handler that ends the whole process when the button is pressed.
 */
package app.util;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final RegisterConfirmListener owner;

    ExitClickListener(RegisterConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Exits with status 0 without dismissing the dialog first.
        System.exit(0);
    }
}
