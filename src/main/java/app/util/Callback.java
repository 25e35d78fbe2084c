/*
 * A one-method callback taking an untyped value; PermissionHelper passes it a boxed boolean.
 */
package app.util;

public interface Callback {
    void CallBack(Object obj);
}
