/*
 * Writes a log line tagged with this class's name when the X5 core has loaded and when its view is
 * ready, including the isX5 flag it was given.
 */
package app.util;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Logs how the X5 web engine started.
 */
public class WebInitCallback implements QbSdk.PreInitCallback {

    @Override
    public void onCoreInitFinished() {
        LogUtils.log(getClass().getName(), "core init finished");
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        LogUtils.log(getClass().getName(), "view init finished, x5: " + isX5);
    }
}
