/*
 * Holds one SingleThreadExecutor, made when the class loads, that every caller of
 * getThreadProxyPool shares.
 */
package app.util;

/**
 * The app's background thread.
 */
public class ThreadUtil {
    private static final SingleThreadExecutor threadProxyPool = new SingleThreadExecutor(1, 1, 0);

    public static SingleThreadExecutor getThreadProxyPool() {
        return threadProxyPool;
    }
}
