/*
 * Callback that receives a single function name string.
 */
package app.util;

public interface JsFunctionListener {
    void onJsFunctionCalled(String name);
}
