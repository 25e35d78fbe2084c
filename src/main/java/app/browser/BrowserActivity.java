/*
 * Hosts the browser's single web page and the flow around it. onCreate wires the views and
 * listeners, starts the skip countdown, loads the splash ad when ads are on, and runs the license
 * and update checks. hideWelcome removes the welcome overlay once and, when ads are on, starts the
 * two-minute ad countdown. Downloads, file uploads and permission answers come back through
 * listeners and activity callbacks, and full-screen mode starts an orientation timer. The timers
 * are kept in fields so that hiding the welcome, leaving full screen and onDestroy can cancel
 * them.
 */
package app.browser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

import app.util.ImageLongClickListener;
import app.util.LicenseUtil;
import app.util.NavBarUtils;
import app.util.PermissionHelper;
import app.util.PermissionUtil;
import app.util.SplashAdView;
import app.util.StatusBarUtil;
import app.util.UpdateUtils;
import app.webview.BrowserView;

/**
 * The main screen: a welcome (with the splash ad) over an address bar, the download bar and the web view.
 */
public class BrowserActivity extends Activity implements BrowserView.WebViewPage, BrowserView.Callback {
    /**
     * Milliseconds of welcome before the skip countdown ends; 120 * 1000 below is two minutes and
     * 10 * 1000 is ten seconds.
     */
    static final long WELCOME_MILLIS = 5000;
    static final long AD_MILLIS = 120 * 1000;
    static final long ORIENTATION_MILLIS = 10 * 1000;
    /**
     * Request code for the storage request; PermissionHelper acts only on its own code 7, so
     * answers to code 2 pass through it with no effect.
     */
    static final int STORAGE_REQUEST = 2;
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    BrowserActivity activity;
    TextView adInfoText;
    TextView counterText;
    EditText searchText;
    WebView mainWebView;
    View downloadLayout;
    TextView downloadInfoLabel;
    Button downloadAddButton;
    Button downloadPauseButton;
    boolean isPageLoaded = false;
    int downloadCount = 0;
    /**
     * Pending file-input callbacks; onActivityResult answers whichever is set and then clears
     * both, so each is answered at most once.
     */
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> multiUploadCallback;
    BrowserView browserView;
    View welcomeLayout;
    UrlLoopHandler handler;
    SkipCountdownTimer skipTimer;
    AdCountdownTimer adTimer;
    OrientationTimer orientationTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Gets message 1 at the end of onCreate and message 0 after each finished page.
        handler = new UrlLoopHandler(this);
        setContentView(R.layout.activity_browser);
        adInfoText = findViewById(R.id.adInfoText);
        counterText = findViewById(R.id.counterText);
        searchText = findViewById(R.id.searchText);
        downloadLayout = findViewById(R.id.downloadLayout);
        downloadInfoLabel = findViewById(R.id.downloadInfoLabel);
        downloadAddButton = findViewById(R.id.downloadAddButton);
        downloadPauseButton = findViewById(R.id.downloadPauseButton);
        welcomeLayout = findViewById(R.id.welcomeLayout);

        browserView = new BrowserView(this);
        // Registers for title and page-finished events; the image callback is attached only once a
        // page has finished, in onPageFinished.
        browserView.webViewPage = this;
        ((FrameLayout) findViewById(R.id.webContainer)).addView(browserView);
        // The listeners below go on the inner web view taken from BrowserView, not on the wrapper
        // view.
        mainWebView = browserView.mWebView;
        mainWebView.setDownloadListener(new WebDownloadListener(this));
        mainWebView.setOnLongClickListener(new ImageLongClickListener(this, mainWebView));
        searchText.setOnKeyListener(new EnterKeyListener(this));
        findViewById(R.id.forwardButton).setOnClickListener(new ForwardClickListener(this));
        downloadPauseButton.setOnClickListener(new PauseDownloadClickListener(this));

        // Must be started here: hideWelcome and onDestroy both cancel it without a null check.
        skipTimer = new SkipCountdownTimer(this, WELCOME_MILLIS, 1000);
        skipTimer.start();
        if (AppConfig.replaceflag_IS_SHOW_AD) {
            new SplashAdView(this).load(findViewById(R.id.adContainer));
        }
        // The license prompt and update check run on every creation, while the welcome is still
        // showing.
        LicenseUtil.show(this, getString(R.string.app_name), AppConfig.replaceflag_LICENSE_PARAMETER);
        UpdateUtils.show(this, AppConfig.replaceflag_UPDATE_URL, false);
        handler.sendEmptyMessage(1);
    }

    /** Loads the home page. */
    void init() {
        loadUrl(AppConfig.replaceflag_HOME_URL);
    }

    void loadUrl(String url) {
        mainWebView.loadUrl(url);
    }

    /** The welcome countdown has ended. */
    void jump() {
        hideWelcome();
    }

    /**
     * The GONE check makes later calls return early, so the skip timer is cancelled and the ad
     * timer started only once.
     */
    public void hideWelcome() {
        if (welcomeLayout.getVisibility() == View.GONE) {
            return;
        }
        welcomeLayout.setVisibility(View.GONE);
        skipTimer.cancel();
        if (AppConfig.replaceflag_IS_SHOW_AD) {
            // Kept in a field so onDestroy can cancel it.
            adTimer = new AdCountdownTimer(this, AD_MILLIS, 1000);
            adTimer.start();
        }
    }

    /**
     * Formats seconds as hh:mm:ss with US digits; for example 3725 gives 3725/3600 = 1,
     * 3725%3600/60 = 2 and 3725%60 = 5, so 01:02:05. Hours over 99 print with more digits, and a
     * null argument throws on unboxing.
     */
    String formatLongToTimeStr(Long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Whether files may be saved; asks for the storage permission when not. */
    boolean checkPermission() {
        // Returns true only when both storage permissions are held; otherwise it asks for them
        // under STORAGE_REQUEST and returns false, so the caller has to try again after the user
        // answers.
        if (PermissionUtil.isHasPermisssions(this, STORAGE)) {
            return true;
        }
        PermissionUtil.requestPermisssions(this, STORAGE, STORAGE_REQUEST);
        return false;
    }

    public void down(String url) {
        // Rebinds the add button to this URL and starts the download at once by calling the
        // listener directly; a later tap on the button runs the same URL again.
        DownloadClickListener listener = new DownloadClickListener(this, url);
        downloadAddButton.setOnClickListener(listener);
        listener.onClick(downloadAddButton);
    }

    public void showFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            NavBarUtils.hideBottomUIMenu(this);
            // Runs ORIENTATION_MILLIS in 1000 ms ticks; leaving full screen or destroying the
            // activity cancels it.
            orientationTimer = new OrientationTimer(this, ORIENTATION_MILLIS, 1000);
            orientationTimer.start();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtil.setAndroidNativeLightStatusBar(this, true, Color.WHITE);
            if (orientationTimer != null) {
                orientationTimer.cancel();
            }
        }
    }

    public void openImageChooserActivity() {
        FileChooserActivity.startFileChooser(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file-chooser request is handled; both callbacks are cleared after delivery so a
        // stale one is never answered twice.
        if (requestCode == FileChooserActivity.FILE_CHOOSER_REQUEST) {
            FileChooserActivity.deliverFile(uploadCallback, multiUploadCallback, resultCode, data);
            uploadCallback = null;
            multiUploadCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every answer is forwarded; PermissionHelper ignores codes other than its own.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back walks the page history first; only when no history is left does it ask before
        // leaving, and Cancel in that dialog goes to RandomAdClickListener.
        if (mainWebView.canGoBack()) {
            mainWebView.goBack();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.notice_title).setMessage(R.string.leave_message)
                    .setPositiveButton(R.string.ok, new FinishClickListener(this))
                    .setNegativeButton(R.string.cancel, new RandomAdClickListener(this)).show();
        }
        // Returning true consumes Back in both cases, so the key alone never finishes the
        // activity.
        return true;
    }

    @Override
    public void onReceivedTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onPageFinished(String url) {
        // Image calls are taken only from here on, because the callback is attached here; message
        // 0 follows every finished page.
        isPageLoaded = true;
        browserView.callback = this;
        handler.sendEmptyMessage(0);
    }

    /** The page opened an image: show it. */
    @Override
    public void call(String image) {
        // runOnUiThread keeps the web view access on the main thread whichever thread calls this,
        // and the image URL replaces the current page.
        runOnUiThread(new LoadUrlRunnable(this, image));
    }

    @Override
    protected void onDestroy() {
        // skipTimer is always set in onCreate; the other timers exist only if their features ran.
        skipTimer.cancel();
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (orientationTimer != null) {
            orientationTimer.cancel();
        }
        super.onDestroy();
    }
}
