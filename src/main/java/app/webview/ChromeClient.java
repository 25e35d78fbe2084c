/*
 * Handles the browser engine's page callbacks for a BrowserView: JavaScript alert and confirm
 * dialogs, geolocation and resource permission prompts, full-screen video, load progress, file
 * choosing and page titles. Callbacks read and write fields of the shared browserView, such as
 * mWebView, xCustomView, xCustomViewCallback, progressBar and currTitle, and treat
 * browserView.context as the hosting Activity. Full-screen video is set up by onShowCustomView and
 * torn down by onHideCustomView, in that order, because the hide path reads the view and callback
 * that the show path stored. The optional direction button is removed by whichever runs first,
 * onHideCustomView or HideButtonTimer.
 */
package app.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.browser.R;
import app.web.browser.AppState;
import app.browser.AppConfig;
import app.browser.device.ApkInstaller;
import app.browser.MessageDialog;
import app.browser.BrowserActivity;
import app.util.BusUtils;
import app.util.Event;
import app.util.PermissionHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.codec.PayloadDecoder;

/**
 * Web Chrome Client
 */
class ChromeClient extends WebChromeClient {
    /**
     * Shared view that this client, its listeners and its timer read and change; its context must
     * be an Activity, since several callbacks cast it.
     */
    final BrowserView browserView;
    List<Pair<Integer, Integer>> pairList = new ArrayList<>();
    /**
     * Button laid over the decor view during full-screen video when
     * AppConfig.replaceflag_IS_SHOW_DIRECTION is set; it is null whenever no button is attached,
     * and both removal paths check for that.
     */
    Button directionButton;

    /**
     * Constructor
     *
     * @param browserView browser view
     */
    ChromeClient(BrowserView browserView) {
        this.browserView = browserView;
    }


    /**
     * Hands the request to PermissionRequestRunnable on the Activity's UI thread; runOnUiThread
     * runs it at once when already on that thread and queues it otherwise.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        ((Activity) browserView.context).runOnUiThread(new PermissionRequestRunnable(this, request));
    }

    /**
     * Maps the requested web resources to a single Android permission and requests it.
     */
    final void requestPermissions(String[] permissions) {
        // Each loop pass may overwrite this, so when several entries match, the last match wins,
        // and within one pass the second check beats the first.
        String requested = "";
        for (String permission : permissions) {
            if (permission.contains(PayloadDecoder.decodePayload("")) || permission.contains(PayloadDecoder.decodePayload(""))) {
                requested = PayloadDecoder.decodePayload("");
            }
            if (permission.contains(PayloadDecoder.decodePayload("")) || permission.contains(PayloadDecoder.decodePayload(""))) {
                requested = PayloadDecoder.decodePayload("");
            }
        }
        // When no entry matched, requested keeps its initial value and no prompt is shown; the
        // user's answer arrives in PermissionResultCallback.
        if (!"".equals(requested)) {
            PermissionHelper.requestPermissions(browserView.context, new PermissionResultCallback(this), requested);
        }

    }


    /**
     * Shows the alert text in a MessageDialog; OK confirms the JsResult through
     * JsAlertClickListener and Cancel goes through JsCancelClickListener.
     */
    @Override
    /**
     * Gets called to inform the client that JavaScript has triggered an alert() dialog.
     * Clients should display a modal dialog with the message provided, and call
     * JsResult#confirm() (or JsResult#cancel()) when this dialog is closed.
     * @param view The WebView that initiated the callback.
     * @param url The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param result A JsResult used to send the user's response to JavaScript.
     */
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Any exception while building or showing the dialog is swallowed, and true is still
        // returned.
        try {
            new MessageDialog(browserView.context).setTitleEx(browserView.context.getString(R.string.prompt_title))
                    .setMessageEx(message)
                    .setPositiveButton(browserView.context.getString(R.string.ok), new JsAlertClickListener(this, result))
                    .setNegativeButton(browserView.context.getString(R.string.cancel), new JsCancelClickListener(this, result))
                    .show();
        } catch (Exception ignored) {
        }
        // True tells the engine that this client handles the dialog and answers the JsResult.
        return true;
    }

    /**
     * The prompt text joins a decoded prefix, the host of the WebView's current URL (not the
     * origin argument) and a decoded suffix; the allow button passes the origin to
     * GeolocationAllowListener.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        String prefix = PayloadDecoder.decodePayload("");
        // new URL throws MalformedURLException when the current URL is null or unparsable, and the
        // catch then skips the prompt.
        try {
            new MessageDialog(browserView.context).setTitleEx(browserView.context.getString(R.string.prompt_title))
                    .setMessageEx(prefix + new URL(browserView.mWebView.getUrl()).getHost() + PayloadDecoder.decodePayload(""))
                    .setPositiveButton(PayloadDecoder.decodePayload(""), new GeolocationAllowListener(this, callback, origin))
                    .setNegativeButton(PayloadDecoder.decodePayload(""), new EmptyClickListener(this)).show();
        } catch (Exception ignored) {
        }
    }


    /**
     * Follows the same dialog pattern as onJsAlert but uses the confirm title and a question icon;
     * unlike onJsAlert, exceptions here are not caught and reach the caller.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        MessageDialog messageDialog = new MessageDialog(browserView.context).setTitleEx(browserView.context.getString(R.string.confirm_title))
                .setMessageEx(message)
                .setTitleIcon(R.drawable.icon_question)
                .setPositiveButton(browserView.context.getString(R.string.ok), new JsConfirmClickListener(this, result))
                .setNegativeButton(browserView.context.getString(R.string.cancel), new JsCancelClickListener(this, result));
        messageDialog.show();
        return true;
    }

    /**
     * Posts a bus event carrying AppState.thirdRequestCode before entering full screen, then still
     * calls the superclass.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        BusUtils.sendEvent(new Event<>(AppState.thirdRequestCode));
        showVideoFullScreen(view, callback);

        super.onShowCustomView(view, callback);

    }


    /**
     * Sets AppState.isRunning, then forces the orientation from AppState.featureEnabled (true
     * gives portrait, false gives landscape) and switches a BrowserActivity host to full screen.
     */
    private void showVideoFullScreen(View view, IX5WebChromeClient.CustomViewCallback callback) {
        AppState.isRunning = true;
        ((Activity) browserView.context).setRequestedOrientation(AppState.featureEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (browserView.context instanceof BrowserActivity) {
            ((BrowserActivity) browserView.context).showFullScreen(true);
        }

        // When video stays in the browser, the custom view is declined at once through
        // onCustomViewHidden, so only the orientation change and the optional button apply.
        if (AppConfig.replaceflag_IS_FULLVIDEO_INBROWSER) {
            callback.onCustomViewHidden();
        } else {
            // The WebView is hidden before the duplicate check, so a second request while a custom
            // view is up still hides it; that early return also skips the direction button.
            browserView.mWebView.setVisibility(View.GONE);
            // a custom view is already shown, so the new one is dismissed
            if (browserView.xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // A view can have only one parent, so addView would throw IllegalStateException if the
            // view were still attached elsewhere.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Stored together with the callback so that onHideCustomView can remove the view and
            // answer the callback later.
            browserView.xCustomView = view;
            ((ViewGroup) (((Activity) browserView.context).getWindow().getDecorView())).addView(browserView.xCustomView, layoutParams);
            browserView.xCustomViewCallback = callback;
        }

        if (AppConfig.replaceflag_IS_SHOW_DIRECTION) {
            directionButton = new Button(browserView.context);

            // The button is 105 by 35 dp, sits 35 dp below the top and is aligned to the right,
            // with each size passed through ApkInstaller.dp2px.
            ViewGroup.MarginLayoutParams marginParams =
                    new ViewGroup.MarginLayoutParams(ApkInstaller.dp2px(browserView.context, 105), ApkInstaller.dp2px(browserView.context, 35));
            marginParams.setMargins(0, ApkInstaller.dp2px(browserView.context, 35), 0, 0);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(marginParams);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // This label is replaced a few lines later by the orientation-dependent text.
            directionButton.setText(PayloadDecoder.decodePayload(""));

            directionButton.setLayoutParams(buttonParams);
            ((ViewGroup) (((Activity) browserView.context).getWindow().getDecorView())).addView(directionButton);
            directionButton.setOnClickListener(new DirectionClickListener(this));
            // One decoded label is used in landscape and another in any other orientation;
            // HideButtonTimer refreshes it on every tick.
            directionButton.setText(((Activity) browserView.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? PayloadDecoder.decodePayload("") : PayloadDecoder.decodePayload(""));

            directionButton.setVisibility(View.VISIBLE);

            // Raises the button above the custom video view, which was added to the same decor
            // view.
            directionButton.bringToFront();
            // Runs for 60 * 1000 = 60000 ms with a 1000 ms tick, so the label is refreshed about
            // once a second and the button is removed after one minute unless onHideCustomView
            // removed it first.
            new HideButtonTimer(this, 60 * 1000, 1000).start();
        }
    }

    @Override
    public void onHideCustomView() {
        // When video stays in the browser, no custom view was attached, so only the button cleanup
        // below applies.
        if (!AppConfig.replaceflag_IS_FULLVIDEO_INBROWSER) {
            // With no custom view shown this returns at once, which also skips removing the
            // direction button; the orientation restored below comes from
            // AppConfig.replaceflag_IS_VERTICAL, not from AppState.featureEnabled.
            if (browserView.xCustomView == null) {
                return;
            }
            ((Activity) browserView.context).setRequestedOrientation(AppConfig.replaceflag_IS_VERTICAL
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            browserView.xCustomView.setVisibility(View.GONE);
            // remove the full screen view
            ((ViewGroup) ((Activity) browserView.context).getWindow().getDecorView()).removeView(browserView.xCustomView);
            // Cleared before the callback is answered, so a repeated call stops at the null check.
            browserView.xCustomView = null;
            // showVideoFullScreen sets this together with xCustomView, so it is non-null whenever
            // xCustomView was.
            browserView.xCustomViewCallback.onCustomViewHidden();
            browserView.mWebView.setVisibility(View.VISIBLE);
            if (browserView.context instanceof BrowserActivity) {
                ((BrowserActivity) browserView.context).showFullScreen(false);
            }

        }

        // Runs in both video modes, because the button is added in either mode.
        if (directionButton != null) {
            // remove the direction button
            ((ViewGroup) (((Activity) browserView.context).getWindow().getDecorView())).removeView(directionButton);
            directionButton = null;
        }
    }

    /**
     * A report of 40 or more hides the progress bar and a report of 60 or more shows the WebView.
     * Example: with mCurProgress 96 and newProgress 50, anim(96, 100, 100) runs and the bar hides,
     * but the WebView's visibility is unchanged until a report of at least 60.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (browserView.mCurProgress >= 95 && newProgress >= 40) {
            browserView.anim(browserView.mCurProgress, 100, 100);
        }
        if (newProgress >= 40 && browserView.progressBar.getVisibility() == View.VISIBLE) {
            browserView.progressBar.setVisibility(View.GONE);
        }
        if (newProgress >= 60 && browserView.mWebView.getVisibility() != View.VISIBLE) {
            browserView.mWebView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }


    /**
     * Each openFileChooser overload stores the single-file callback on the BrowserActivity and
     * opens its chooser; the cast throws ClassCastException when the context is not a
     * BrowserActivity.
     */
    public void openFileChooser(ValueCallback<Uri> uploadCallback) {
        ((BrowserActivity) browserView.context).uploadCallback = uploadCallback;
        ((BrowserActivity) browserView.context).openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        ((BrowserActivity) browserView.context).uploadCallback = valueCallback;
        ((BrowserActivity) browserView.context).openImageChooserActivity();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        ((BrowserActivity) browserView.context).uploadCallback = valueCallback;
        ((BrowserActivity) browserView.context).openImageChooserActivity();

    }

    /**
     * The multi-file path stores the Uri array callback in multiUploadCallback instead of
     * uploadCallback.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        ((BrowserActivity) browserView.context).multiUploadCallback = filePathCallback;
        ((BrowserActivity) browserView.context).openImageChooserActivity();
        // True tells the engine that this client owns filePathCallback.
        return true;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // video_loading is inflated once and cached on browserView, so later calls return the same
        // view.
        if (browserView.xprogressvideo == null) {
            LayoutInflater inflater = LayoutInflater.from(browserView.context);
            browserView.xprogressvideo = inflater.inflate(R.layout.video_loading, null);
        }
        return browserView.xprogressvideo;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // History is recorded with the new title before currTitle is replaced, and webViewPage is
        // told only when one is attached.
        browserView.addHistory(view, title);
        browserView.currTitle = title;
        if (null != browserView.webViewPage) {
            browserView.webViewPage.onReceivedTitle(browserView.currTitle);
        }
    }

    /**
     * This and the two icon callbacks below pass their arguments to the superclass unchanged.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }


}
