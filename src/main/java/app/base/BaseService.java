package app.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.util.LogUtils;

/**
 * Base Class for Service
 */
public abstract class BaseService extends Service implements Logger {

    /**
     * The application Context
     */
    protected Context mContext;

    /**
     * Log Tag String for this Service
     */
    private String logTag;

    /**
     *  Constructor.
     */
    public BaseService() {
        logTag = getClass().getName();
    }

    /**
     * Called when the service is being created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    /**
     * Log a string
     * @param message the string message
     */
    @Override
    public void log(String message) {
        LogUtils.log(logTag, message);
    }

    /**
     * Log a string with Throwable
     * @param message the string message
     * @param error the Throwable for logging
     */
    @Override
    public void log(String message, Throwable error) {
        LogUtils.log(logTag, message, error);
    }

    /**
     * Log an Error string info
     * @param message Error string message
     */
    @Override
    public void logError(String message) {
        LogUtils.errorLog(logTag, message);
    }

    /**
     * Log an Error string and Throwable info
     * @param message Error string message
     * @param error error Throwable
     */
    @Override
    public void logError(String message, Throwable error) {
        LogUtils.errorLog(logTag, message, error);
    }

    /**
     * Log an Error Throwable
     * @param error Error Throwable
     */
    @Override
    public void logError(Throwable error) {
        LogUtils.errorLog(logTag, error);
    }

    /**
     * Binding is not supported.
     * @param intent the Intent
     * @return null
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
