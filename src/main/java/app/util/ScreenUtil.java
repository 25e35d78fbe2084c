package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads the status bar height from the platform's own dimension resource, which it finds by name
 * at run time.
 */
public class ScreenUtil {

    /** Height of the status bar in pixels, 0 where the system has none. */
    public static int getStatusHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such resource exists, which is why only a positive id is
        // read.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
