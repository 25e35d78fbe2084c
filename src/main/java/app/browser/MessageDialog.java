/*
 * Builds a two-button dialog from the message_dialog layout with the AppDialog style. The setters
 * return the dialog so calls chain, and the int overloads resolve string resources through
 * mContext before passing them to the String forms. Button taps go through ConfirmClickListener
 * and CancelButtonListener, which read positiveListener and negativeListener at tap time, so
 * listeners set after construction still take effect.
 */
package app.browser;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseDialog;

/**
 * A dialog with an optional icon, a title, a message and two buttons.
 */
public class MessageDialog extends BaseDialog {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;
    OnClickListener positiveListener = null;
    OnClickListener negativeListener = null;

    /**
     * Defaults to not cancelling on a touch outside the dialog.
     */
    public MessageDialog(Context context) {
        this(context, false);
    }

    public MessageDialog(Context context, boolean cancelOnTouchOutside) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.message_dialog);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Views are looked up after setContentView, so the layout must supply all five ids;
        // otherwise a field is null and its setter throws.
        iconView = findViewById(R.id.dialog_icon);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        positiveButton = findViewById(R.id.dialog_positive);
        negativeButton = findViewById(R.id.dialog_negative);
        positiveButton.setOnClickListener(new ConfirmClickListener(this));
        negativeButton.setOnClickListener(new CancelButtonListener(this));
    }

    public MessageDialog setTitleEx(String title) {
        titleView.setText(title);
        return this;
    }

    public MessageDialog setTitleEx(int resId) {
        return setTitleEx(mContext.getString(resId));
    }

    public MessageDialog setMessageEx(String message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog setMessageEx(int resId) {
        return setMessageEx(mContext.getString(resId));
    }

    public MessageDialog setTitleIcon(int resId) {
        iconView.setImageResource(resId);
        // The icon stays hidden until an image is set here.
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setPositiveButton(String text, OnClickListener listener) {
        positiveButton.setText(text);
        positiveListener = listener;
        return this;
    }

    public MessageDialog setNegativeButton(String text, OnClickListener listener) {
        negativeButton.setText(text);
        // A null listener is allowed: CancelButtonListener checks for null, and the button then
        // only dismisses.
        negativeListener = listener;
        return this;
    }
}
