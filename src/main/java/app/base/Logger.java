package app.base;

/**
 * Log Interface defined for Logger
 */
public interface Logger {

    /**
     * Log a string
     * @param message the string message
     */
    void log(String message);

    /**
     * Log a string with Throwable
     * @param message the string message
     * @param error the Throwable for logging
     */
    void log(String message, Throwable error);

    /**
     * Log an Error string info
     * @param message Error string message
     */
    void logError(String message);

    /**
     * Log an Error string and Throwable info
     * @param message Error string message
     * @param error error Throwable
     */
    void logError(String message, Throwable error);

    /**
     * Log an Error Throwable
     * @param error Error Throwable
     */
    void logError(Throwable error);
}
