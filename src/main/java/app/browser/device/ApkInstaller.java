/*
 * Groups static helpers: opening the system installer for a package file, a private string store,
 * and dp-to-pixel conversion.
 */
package app.browser.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Installs downloaded packages and keeps the app's settings.
 */
public class ApkInstaller {
    public static boolean debuggable = false;
    private static final String CONFIG = "config";

    public static void installApk(Activity activity, File file) {
        // The file must lie under a path exposed by the manifest's FileProvider with the authority
        // <package>.fileprovider, otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts it in its
        // own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static String getConfig(Context context, String key, String defValue) {
        // All keys share the private config preferences file; apply updates memory at once, so a
        // read after setConfig sees the new value.
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setConfig(Context context, String key, String value) {
        context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncation rounds the result: 10 dp at density 2.75 is 27.5 + 0.5,
        // which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
