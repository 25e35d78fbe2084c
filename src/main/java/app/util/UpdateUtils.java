/*
 * Starts an update check: on API levels above Lollipop it asks for a permission if not yet
 * granted, then starts an UpdateChecker on a new thread without waiting for the answer.
 * getStringContent fetches a URL as text, returning an empty string on any failure, and
 * getAppVersionCode reads the installed versionCode, defaulting to 0.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.codec.PayloadDecoder;

/**
 * @Description：  版本更新升级
 */
public class UpdateUtils {

    public static void show(Activity context, String checkUrl, boolean isOpenEachTime) {
        //判断权限是否开启
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String permission = PayloadDecoder.decodePayload("");
            int permissionCheck = ActivityCompat.checkSelfPermission(context, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous with request code 1, and the check thread starts
                // whether or not it is granted.
                ActivityCompat.requestPermissions(context, new String[]{
                        PayloadDecoder.decodePayload(""),
                        permission}, 1);
            }
        }
        new Thread(new UpdateChecker(isOpenEachTime, context, checkUrl)).start();
    }


    public static String getStringContent(String url) {

        //汇总数据
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            URL url2 = new URL(url);
            // 打开一个HttpUrl连接
            HttpURLConnection urlConn = (HttpURLConnection) url2.openConnection();
            // 获取数据流
            InputStream ins = urlConn.getInputStream();
            //声明缓冲数组
            byte[] buf = new byte[1024];
            int length = 0;
            //用一个ByteArrayOutputStream装数据
            while ((length = ins.read(buf)) != -1) {
                out.write(buf, 0, length);
            }
        } catch (Exception e) {
            // Any failure, from a malformed URL to a read error, yields "", which callers see as
            // content lacking their search text.
            return "";
        }

        // Bytes are decoded with the platform default charset.
        String returnStr = out.toString();
        if (returnStr.startsWith(PayloadDecoder.decodePayload(""))) {
            // Only one character is dropped whatever the length of the matched prefix.
            returnStr = returnStr.substring(1);
        }
        return returnStr;
    }


    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The int versionCode widens to long; if lookup fails the value stays 0, which
            // UpdateChecker compares as "0".
            appVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return appVersionCode;
    }

}
