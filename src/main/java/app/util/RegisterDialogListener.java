/*
 * Relays a dialog button click to LicenseUtil.showRegister, passing the activity, tip text and key
 * code it was constructed with.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

class RegisterDialogListener implements DialogInterface.OnClickListener {
    final Activity context;
    final String tips;
    final String keyCode;

    RegisterDialogListener(Activity context, String tips, String keyCode) {
        this.context = context;
        this.tips = tips;
        this.keyCode = keyCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LicenseUtil.showRegister(context, tips, keyCode);
    }
}
