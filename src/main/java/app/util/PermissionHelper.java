/*
 * Keeps one pending callback in a static field between the request and Android's answer. A
 * permission already granted answers true at once; otherwise the callback waits for
 * onRequestPermissionsResult, which the activity must forward.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks Android for one permission and answers a callback with whether it was granted.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 7;
    private static Callback pending;

    public static void requestPermissions(Context context, Callback callback, String permission) {
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.CallBack(true);
        } else {
            // The context must be an Activity; a second request before the answer replaces the
            // first callback, which then never hears back.
            pending = callback;
            ((Activity) context).requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }

    /** The activity hands Android's answer on here. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE && pending != null) {
            Callback callback = pending;
            // The field is cleared before the call, so a callback that asks again can set a new
            // pending one; an empty grantResults answers false.
            pending = null;
            callback.CallBack(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
