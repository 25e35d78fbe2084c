/*
 * Handles the confirm button of a registration dialog by checking the typed code against a
 * fingerprint of the machine code. A code longer than six characters carries an expiry part after
 * its sixth character; an expiry at or before now stops the check with a failure dialog. Otherwise
 * the expiry is stored and the first six characters must equal LicenseUtil.getFingerPrint of the
 * machine-code field and keyCode. On a match, config entries including LicenseUtil.getUniqueId are
 * saved and a success dialog appears; otherwise a failure dialog appears, both non-cancelable.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.browser.device.ApkInstaller;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.codec.PayloadDecoder;

class RegisterConfirmListener implements DialogInterface.OnClickListener {
    final EditText tvRegistCode;
    final Activity context;
    final EditText tvMachineCode;
    final String keyCode;

    RegisterConfirmListener(EditText tvRegistCode, Activity context, EditText tvMachineCode, String keyCode) {
        this.tvRegistCode = tvRegistCode;
        this.context = context;
        this.tvMachineCode = tvMachineCode;
        this.keyCode = keyCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String registCode = tvRegistCode.getText().toString().trim();
        int k = registCode.length();
        String message_1 = PayloadDecoder.decodePayload("");
        String buttonExit = PayloadDecoder.decodePayload("");
        String title = PayloadDecoder.decodePayload("");
        String message = PayloadDecoder.decodePayload("");

        // With six or fewer characters there is no expiry part, the whole trimmed code is
        // compared, and message keeps its initial value. For "ABC123XYZ" the suffix "XYZ" is
        // parsed as the date and "ABC123" is compared.
        if (k > 6) {
            // the part after the first six characters encodes the expiry date
            String dateLast = registCode.substring(6);
            registCode = registCode.substring(0, 6);

            Date finalDate = LicenseUtil.getFinalDate(dateLast);

            // An expiry equal to the current instant counts as expired; returning here skips the
            // fingerprint check, so the expiry is not stored.
            if (finalDate.compareTo(new Date()) <= 0) {
                AlertDialog alertDialog3 = new AlertDialog.Builder(context).create();
                alertDialog3.setMessage(message_1);
                alertDialog3.setTitle(title);
                alertDialog3.setCancelable(false);
                alertDialog3.setButton(AlertDialog.BUTTON_NEGATIVE, buttonExit, new DialogDismissListener(this));
                alertDialog3.show();
                return;
            }
            // The expiry is saved as Date.toString() before the code itself is verified, so a
            // later mismatch leaves it in config.
            ApkInstaller.setConfig(context, PayloadDecoder.decodePayload(""), finalDate.toString());
            message = PayloadDecoder.decodePayload("") + new SimpleDateFormat(PayloadDecoder.decodePayload("")).format(finalDate) + PayloadDecoder.decodePayload("");
        }
        // The machine code is passed exactly as typed, without trimming, while the registration
        // code was trimmed.
        if (LicenseUtil.getFingerPrint(tvMachineCode.getText().toString(), keyCode).equals(registCode)) {
            ApkInstaller.setConfig(context, PayloadDecoder.decodePayload(""), PayloadDecoder.decodePayload(""));
            ApkInstaller.setConfig(context, PayloadDecoder.decodePayload(""), LicenseUtil.getUniqueId(context));

            AlertDialog alertDialog3 = new AlertDialog.Builder(context).create();
            alertDialog3.setMessage(message);
            alertDialog3.setTitle(title);
            alertDialog3.setCancelable(false);
            alertDialog3.setButton(AlertDialog.BUTTON_NEGATIVE, buttonExit, new SuccessClickListener(this));
            alertDialog3.show();
        } else {
            AlertDialog alertDialog3 = new AlertDialog.Builder(context).create();
            alertDialog3.setMessage(message_1);
            alertDialog3.setTitle(title);
            alertDialog3.setCancelable(false);
            alertDialog3.setButton(AlertDialog.BUTTON_NEGATIVE, buttonExit, new ExitClickListener(this));
            alertDialog3.show();
        }
    }
}
