/*
 * Adds nothing to DialogDismissListener; it only passes its RegisterConfirmListener owner up.
 */
package app.util;

/**
 * Closes the dialog that tells of a successful registration.
 */
class SuccessClickListener extends DialogDismissListener {

    SuccessClickListener(RegisterConfirmListener owner) {
        super(owner);
    }
}
