/*
 * Static helpers and app-wide state for a browser app: it derives local file names from download
 * URLs, resolves a hidden folder on external storage, launches intents and toasts, reads manifest
 * metadata, hashes strings to uppercase hex, and starts the X5 web SDK and the Pangle ad SDK.
 * urlFileNameMap links putEndLocalName, which records names, to getLocalName, which reads them
 * first. SDCardDir must be resolved by UpdateExternCard before setDecorPath copies it into
 * CurrentAppPath, and permissionSuccessByExternalStorage does both in that order. initApp must run
 * before getInstance returns a context and before the screen fields hold anything but 0.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tencent.smtt.sdk.QbSdk;

import app.browser.R;
import app.browser.AppConfig;
import app.browser.BrowserActivity;
import app.codec.PayloadDecoder;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class AppHelper{
    /**
     * Filled only by setDecorPath from SDCardDir, always ending in "/"; stays empty until then.
     */
    public static String CurrentAppPath = "";
    /**
     * The default "/" doubles as the "not resolved yet" marker that UpdateExternCard tests before
     * replacing it.
     */
    public static String SDCardDir = "/";
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int sStatusBarHight = 0;
    public static boolean isSurportMSC = true;
    /**
     * Created lazily by putEndLocalName, so it is null until the first name is stored;
     * getLocalName checks for that.
     */
    private static Map<String, String> urlFileNameMap;
    /**
     * Set by initApp and returned by getInstance; null before initApp runs.
     */
    private static Context instance;


    /**
     * Suffixes tried in array order by getLocalName after its main suffix; the first one found
     * anywhere in the lowercased URL wins.
     */
    public static String[] image_end_files = new String[] {
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload("")
    };
    /**
     * Checked only when neither the main suffix nor any image suffix matched; first match in array
     * order wins.
     */
    public static String[] vedio_end_files = new String[] {
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload(""),
            PayloadDecoder.decodePayload("")
    };


    /**
     * Returns a stored name if putEndLocalName recorded one, otherwise a short name built from the
     * URL; any exception, such as substring(-1) on a URL with no "/", falls through to returning
     * the URL itself.
     */
    public static String getLocalName(String url) {
        String endStr = PayloadDecoder.decodePayload("");

        try {
            String path;
            if (urlFileNameMap != null && urlFileNameMap.containsKey(url)) {
                path = urlFileNameMap.get(url);
                return path;
            } else {
                // Fallback is the last path segment in its original case, still with its leading
                // "/", which is stripped at the end.
                path = url.substring(url.lastIndexOf("/"));
                // Hash used instead of the segment when the matched part carries query characters,
                // so the name stays usable as a file name.
                String gbPath = md5(url);
                boolean isPathNormal = false;
                int j;
                String endStr_file;
                String name;
                if (url.toLowerCase().contains(endStr)) {
                    name = url.toLowerCase();
                    // Cuts the lowercased URL at the first occurrence of the suffix and re-appends
                    // it, dropping everything after, such as a query string.
                    int end = name.indexOf(endStr);
                    name = name.substring(0, end);
                    endStr_file = name + endStr;
                    path = endStr_file.substring(endStr_file.lastIndexOf("/"));
                    // If the segment before the suffix still has "=" or "&", it is replaced by the
                    // hash plus the suffix.
                    if (path.contains("=") || path.contains("&")) {
                        path = gbPath + endStr;
                    }
                    isPathNormal = true;
                }

                if (!isPathNormal) {
                    for(j = 0; j < image_end_files.length; ++j) {
                        name = url.toLowerCase();
                        String image_file = image_end_files[j];
                        if (name.contains(image_file)) {
                            name = url.toLowerCase();
                            int end = name.indexOf(image_end_files[j]);
                            name = name.substring(0, end);
                            endStr_file = name + image_end_files[j];
                            path = endStr_file.substring(endStr_file.lastIndexOf("/"));
                            if (path.contains("=") || path.contains("&")) {
                                path = gbPath + image_file;
                            }
                            isPathNormal = true;
                            break;
                        }
                    }
                }

                if (!isPathNormal) {
                    for(j = 0; j < vedio_end_files.length; ++j) {
                        name = url.toLowerCase();
                        String vedio_file = vedio_end_files[j];
                        if (name.contains(vedio_file)) {
                            name = url.toLowerCase();
                            int end = name.indexOf(vedio_end_files[j]);
                            name = name.substring(0, end);
                            endStr_file = name + vedio_end_files[j];
                            path = endStr_file.substring(endStr_file.lastIndexOf("/"));
                            if (path.contains("=") || path.contains("&")) {
                                path = gbPath + vedio_file;
                            }
                            break;
                        }
                    }
                }

                // Keeps only the last 30 characters, so a 42-character segment loses its first 12
                // and the suffix at the end survives.
                if (path.length() > 30) {
                    path = path.substring(path.length() - 30, path.length());
                }

                // Removes the leading "/" left by the substring calls, and any "/" still left
                // after the cut.
                path = path.replace("/", "");
                return path;
            }
        } catch (Exception error) {
        }

        return url;
    }

    /**
     * The first name stored for a URL wins; later calls for the same URL are ignored.
     */
    public static void putEndLocalName(String url, String name) {
        if (urlFileNameMap == null) {
            urlFileNameMap = new HashMap<>();
        }

        if (!urlFileNameMap.containsKey(url)) {
            // For header-like text, the part between the first and second "=" is kept, minus
            // quotes and "]"; name=\"clip.mp4\" becomes clip.mp4. If split leaves fewer than two
            // parts, as with "abc=", nothing is stored.
            if (name != null && name.contains("=")) {
                String[] nameArr = name.split("=");
                if (nameArr != null && nameArr.length >= 2) {
                    String endName = nameArr[1];
                    endName = endName.replace("\"", "");
                    endName = endName.replace("]", "");
                    urlFileNameMap.put(url, endName);
                }

            } else {
                // A null name is stored as is, and getLocalName then returns null for that URL.
                urlFileNameMap.put(url, name);
            }
        }
    }

    public static void startDownload(String downloadUrl, Context context) {
        // The cast throws ClassCastException unless the context is a BrowserActivity.
        BrowserActivity activity = (BrowserActivity)context;
        activity.down(downloadUrl);
    }

    public static void setLayoutParams(View view, int width, int height) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Views with no layout params yet are left unchanged.
            if (params != null) {
                params.height = height;
                params.width = width;
                view.setLayoutParams(params);
            }

        }
    }


    protected static void UpdateExternCard(Context context) {
        // Runs only once the default "/" is still set and external memory is reported available;
        // otherwise the old value is kept.
        if (SDCardDir.equals("/") && MemoryUtils.externalMemoryAvailable()) {
            String prefix = context.getPackageName();
            SDCardDir = GetFilePath(Environment.getExternalStorageDirectory());
            // Builds a hidden folder named after the package, e.g. root "/storage/emulated/0" and
            // package "app.browser" give "/storage/emulated/0/.app.browser/".
            SDCardDir = SDCardDir + "." + prefix + "/";
        }

    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no app handling the URI are only printed, so callers get no signal.
            e.printStackTrace();
        }
    }

    private static String GetFilePath(File file) {
        String filepath = file.getPath();
        if (!filepath.endsWith("/")) {
            filepath = filepath + "/";
        }

        return filepath;
    }

    public static void setDecorPath(Context context, boolean flag) {
        if (Environment.getExternalStorageDirectory() != null && context != null) {
            // CurrentAppPath simply mirrors SDCardDir, so it is only useful after UpdateExternCard
            // has resolved it.
            CurrentAppPath = SDCardDir;
            if (CurrentAppPath != null) {
                if (!CurrentAppPath.endsWith("/")) {
                    CurrentAppPath = CurrentAppPath + "/";
                }

            }
        }
    }

    public static void  permissionSuccessByExternalStorage(Context context) {
        UpdateExternCard(context);
        setDecorPath(context, true);
    }

    /**
     * Reads the default display size through the WindowManager service and the status bar height
     * through ScreenUtil; SplashAdView later uses the width and height as the ad image size.
     */
    private static void initScreen(Context context) {
        screenWidth = ((WindowManager) context.getSystemService(PayloadDecoder.decodePayload(""))).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) context.getSystemService(PayloadDecoder.decodePayload(""))).getDefaultDisplay().getHeight();
        sStatusBarHight = ScreenUtil.getStatusHeight(context);
    }

    public static void showToast(Context context, String msg) {
        // ToastRunnable is posted to the UI thread for activities; other contexts show the toast
        // directly from the calling thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ToastRunnable(context, msg));
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static Context getInstance() {
        return instance;
    }

    public static void initApp(Context context) {
        // Stored first, so getInstance already returns this context while config loading and SDK
        // setup run.
        instance = context;
        initScreen(context);
        ConfigLoader.GetAllConfig(context);
        
        QbSdk.initX5Environment(context, new WebInitCallback());
        // AdManager is initialised before the Pangle SDK, and only when ads are enabled in
        // AppConfig.
        if(AppConfig.replaceflag_IS_SHOW_AD){
            // 穿山甲初始化
            AdManager.init(context);
            TTAdSdk.init(context, new TTAdConfig.Builder()
                        .appId(AppConfig.replaceflag_CSJ_APP_KEY)
                        .useTextureView(false)
                        .appName(context.getString(R.string.app_name))
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .directDownloadNetworkType(new int[]{4})
                        .supportMultiProcess(true)
                        .build(), null);
        }
    }
    
    public static String getMetaData(Context context, String name) {
        String value = "";

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // If the app has no metadata bundle, the null access is caught and "" is returned, the
            // same as a missing key.
            value = metaData.getString(name, "");
        } catch (Exception e) {
            value = "";
        }

        return value;
    }

    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("");
                byte[] bytes = digest.digest(str.getBytes());
                String result = "";

                for (byte b : bytes) {
                    // Masking with 255 turns a signed byte into 0–255: byte -1 becomes 255, "ff";
                    // byte 10 gives "a", padded to "0a".
                    String temp = Integer.toHexString(b & 255);
                    if (temp.length() == 1) {
                        temp = "0" + temp;
                    }

                    result += temp;
                }

                // The output is uppercase, so "0aff" comes back as "0AFF"; empty input and a
                // missing algorithm both give "".
                return result.toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static void releaseImageViewResouce(View imageView) {
        if (imageView != null) {// 清理图片
            Drawable drawable = imageView.getBackground();
            // Only a BitmapDrawable background is released; other drawables and foreground images
            // are left alone.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // Skipping an already recycled bitmap makes repeated calls harmless.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    public static void goActivity(Activity context, Class<?> cls) {// 启动页面
        // Defaults showFront to true, so the started activity replaces the current task.
        goActivity(context, cls, true);
    }
    public static void goActivity(Context context, Class<?> cls, boolean showFront) {// 启动页面
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, cls);
            if (showFront) {
                // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so
                // the new one becomes its root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
