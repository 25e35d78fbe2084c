package app.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base Class for Dialog
 */
public abstract class BaseDialog extends Dialog implements Logger {

    /**
     * Log Tag String for this Dialog
     */
    protected String logTag;

    /**
     * The Context the dialog was created with
     */
    protected Context mContext;

    /**
     * Constructor.
     * @param context the Context
     * @param theme Dialog theme
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Constructor.
     * @param context the Context
     */
    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Initialize things.
     * @param context the Context
     */
    private void init(Context context) {
        logTag = this.getClass().getName();
        mContext = context;
    }

    /**
     * Log a string
     * @param message the string message
     */
    @Override
    public void log(String message) {
    }

    /**
     * Log a string with Throwable
     * @param message the string message
     * @param error the Throwable for logging
     */
    @Override
    public void log(String message, Throwable error) {
    }

    /**
     * Log an Error string info
     * @param message Error string message
     */
    @Override
    public void logError(String message) {
    }

    /**
     * Log an Error string and Throwable info
     * @param message Error string message
     * @param error error Throwable
     */
    @Override
    public void logError(String message, Throwable error) {
    }

    /**
     * Log an Error Throwable
     * @param error Error Throwable
     */
    @Override
    public void logError(Throwable error) {
    }
}
