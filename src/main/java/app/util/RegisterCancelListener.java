/*
 * Ends the whole process with System.exit(0) whenever the dialog button it is set on is pressed,
 * whichever button that is.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

class RegisterCancelListener implements DialogInterface.OnClickListener {
    final Activity context;

    RegisterCancelListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
