/*
 * Ends the process from an update dialog's button only when mustUpdate equals the string
 * PayloadDecoder.decodePayload returns; otherwise the click adds nothing to the dialog's own
 * handling.
 */
package app.util;

import android.content.DialogInterface;

import app.codec.PayloadDecoder;

class UpdateExitClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker updateChecker;
    final String mustUpdate;

    UpdateExitClickListener(UpdateChecker updateChecker, String mustUpdate) {
        this.updateChecker = updateChecker;
        this.mustUpdate = mustUpdate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mustUpdate.equals(PayloadDecoder.decodePayload("")))
            System.exit(0);
    }
}
