/*
 * Builds an X5 WebView that fills the frame, with a thin horizontal progress bar on top, and wires
 * in ChromeClient, PageClient and a JsBridge exposed to pages as "app", each given this view so
 * they can reach its fields. The clients move the bar through anim, whose animator reports each
 * frame back to onAnimationUpdate, and report titles and finished pages to the optional
 * WebViewPage. base64ToFile stands apart as a static helper that saves page-supplied Base64 data.
 */
package app.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.browser.R;
import app.browser.device.ApkInstaller;
import app.util.AppHelper;
import app.util.LogUtils;

/**
 * The web view with its progress bar, its clients and its JavaScript bridge.
 */
public class BrowserView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    /** The screen that shows this view. */
    public interface WebViewPage {
        void onReceivedTitle(String title);

        void onPageFinished(String url);
    }

    /** Receives a text from the page once. */
    public interface Callback {
        void call(String text);
    }

    final Context context;
    public final WebView mWebView;
    final ProgressBar progressBar;
    /**
     * Last value the progress animator set on the bar.
     */
    int mCurProgress;
    View xCustomView;
    IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    View xprogressvideo;
    String currTitle;
    public WebViewPage webViewPage;
    public Callback callback;
    /**
     * Visited pages as (url, title) pairs, in the order addHistory was called.
     */
    final List<Pair<String, String>> history = new ArrayList<>();

    public BrowserView(Context context) {
        super(context);
        this.context = context;
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new ChromeClient(this));
        mWebView.setWebViewClient(new PageClient(this));
        mWebView.addJavascriptInterface(new JsBridge(this), "app");
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Added after the web view, so the FrameLayout draws the bar above the page; its height is
        // 3 dp converted to pixels.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, ApkInstaller.dp2px(context, 3)));
    }

    /** Moves the progress bar from one value to another. */
    void anim(int from, int to, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        // This view receives every frame in onAnimationUpdate, which copies the value onto the
        // bar.
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mCurProgress = (Integer) animation.getAnimatedValue();
        progressBar.setProgress(mCurProgress);
    }

    /** Remembers a visited page with its title. */
    void addHistory(WebView view, String title) {
        // The url is read from the view at call time rather than passed in, so it is whatever page
        // the view shows at that moment.
        history.add(new Pair<>(view.getUrl(), title));
    }

    /**
     * Writes Base64 content (or a Base64 data: url) to a new file in the app's download folder.
     *
     * @return the file, or null when it could not be written
     */
    public static File base64ToFile(Context context, String base64, String fileType) {
        // The name is the current time in milliseconds plus the given extension, for example
        // <millis>.png for fileType png.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), System.currentTimeMillis() + "." + fileType);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Everything after the first comma is decoded, which drops a data: url's header; with
            // no comma indexOf gives -1, so decoding starts at index 0 and takes the whole string.
            // Bad Base64 makes decode throw IllegalArgumentException, which the catch below takes.
            out.write(Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT));
        } catch (Exception ex) {
            LogUtils.errorLog(BrowserView.class.getName(), "base64ToFile", ex);
            // On any failure the caller gets null and no toast is shown; the file may already
            // exist, empty or partly written.
            return null;
        }
        AppHelper.showToast(context, String.format(context.getString(R.string.saved_to), file.getPath()));
        return file;
    }
}
