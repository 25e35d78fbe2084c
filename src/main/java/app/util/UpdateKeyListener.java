/*
 * Key listener for the update dialog: it consumes only the search key, so that key never reaches
 * the dialog; other keys get default handling.
 */
package app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateKeyListener implements DialogInterface.OnKeyListener {
    final UpdateChecker updateChecker;

    UpdateKeyListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
