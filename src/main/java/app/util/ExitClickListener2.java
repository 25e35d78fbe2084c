package app.util;

import android.content.DialogInterface;

import app.codec.PayloadDecoder;

class ExitClickListener2 implements DialogInterface.OnClickListener {
    final UpdateChecker updateChecker;
    final String mustUpdate;

    ExitClickListener2(UpdateChecker updateChecker, String mustUpdate) {
        this.updateChecker = updateChecker;
        this.mustUpdate = mustUpdate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mustUpdate.equals(PayloadDecoder.decodePayload("")))
            System.exit(0);
    }
}
