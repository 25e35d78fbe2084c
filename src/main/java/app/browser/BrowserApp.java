/*
 * Runs once when the process starts: the downloader is set up before anything can download, then
 * AppHelper.initApp runs, and a failure there is logged while start-up continues.
 */
package app.browser;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

import app.util.AppHelper;
import app.util.LogUtils;

/**
 * The app's start: sets up the downloader and the app's helpers.
 */
public class BrowserApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
        try {
            AppHelper.initApp(this);
        } catch (Exception ex) {
            // the window service's name is a hidden string: initApp stops at the screen size
            LogUtils.errorLog(getClass().getName(), "initApp", ex);
        }
    }
}
