/*
 * Checks the WebChromeClient of the BrowserView inside a launched BrowserActivity: titles,
 * progress, geolocation and permission prompts, fullscreen video with its orientation button, and
 * the video loading view. launch() takes the real WebView from the first child of webContainer and
 * reads the client from its shadow, so the tests drive the callbacks directly, as the WebView
 * would. The AppState flags and the menu-key setting are static, so restore() resets them after
 * every test.
 */
package app.webview;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.*;
import android.webkit.*;
import android.widget.ProgressBar;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.List;

import app.browser.BrowserActivity;
import app.browser.R;
import app.web.browser.AppState;

@RunWith(RobolectricTestRunner.class)
public class ChromeClientTest {
    Activity a;
    BrowserView bv;
    WebView inner;
    WebChromeClient chrome;
    ViewGroup decor;

    @Before
    public void launch() {
        a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        bv = (BrowserView) ((ViewGroup) a.findViewById(R.id.webContainer)).getChildAt(0);
        inner = (WebView) bv.mWebView.getView();
        chrome = shadowOf(inner).getWebChromeClient();
        decor = (ViewGroup) a.getWindow().getDecorView();
    }

    @After
    public void restore() {
        AppState.featureEnabled = AppState.isRunning = false;
        ShadowViewConfiguration.setHasPermanentMenuKey(true);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void titleReachesHistoryAndScreen() {
        chrome.onReceivedTitle(inner, "T");
        // The title is paired with the current URL and appended to the view's history. It also
        // becomes the activity's title.
        assertEquals(List.of(Pair.create(bv.mWebView.getUrl(), "T")), bv.history);
        assertEquals("T", a.getTitle().toString());
    }

    @Test
    public void progressHidesBarAndRunsAnim() {
        shadowOf(inner).getWebViewClient().onPageStarted(inner, "file:///p", null);
        assertEquals(View.VISIBLE, bv.progressBar.getVisibility());
        // After onPageStarted the bar reaches 95 within 3.5 s of looper time. It reaches 100 only
        // after onProgressChanged(100), which hides the bar and completes the animation over the
        // next 500 ms.
        idle(3500);
        assertEquals(95, bv.progressBar.getProgress());
        chrome.onProgressChanged(inner, 100);
        assertEquals(View.GONE, bv.progressBar.getVisibility());
        idle(500);
        assertEquals(100, bv.progressBar.getProgress());
    }

    @Test
    public void geolocationAllowGrantsOriginOtherButtonDoesNothing() {
        bv.mWebView.loadUrl("file:///p");
        StringBuilder got = new StringBuilder();
        GeolocationPermissions.Callback cb = (origin, allow, retain) -> got.append(origin + allow + retain);
        chrome.onGeolocationPermissionsShowPrompt("o", cb);
        // The negative button closes the prompt without calling the callback. The positive button
        // calls it with the origin, allow true and retain false, which gives "otruefalse".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertEquals("", got.toString());
        chrome.onGeolocationPermissionsShowPrompt("o", cb);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals("otruefalse", got.toString());
    }

    @Test
    public void permissionRequestHandsOnResourcesButHiddenNamesAskNothing() {
        // The test notes the last permission request before the call. The client must read the
        // requested resources, and an unchanged last request afterwards shows that no runtime
        // permission was asked for.
        Object asked = shadowOf(a).getLastRequestedPermission();
        boolean[] read = {false};
        chrome.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return null; }
            public String[] getResources() { read[0] = true; return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { }
            public void deny() { }
        });
        assertTrue(read[0]);
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
    }

    View show(boolean[] hidden) {
        View video = new View(a);
        // The hide callback sets hidden[0], so a test can tell whether the client later calls
        // onCustomViewHidden.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        return video;
    }

    int flags() {
        return a.getWindow().getAttributes().flags & FLAG_FULLSCREEN;
    }

    @Test
    public void fullscreenVideoShowsAndHideUndoesIt() {
        AppState.featureEnabled = true;
        ShadowViewConfiguration.setHasPermanentMenuKey(false); // has a navigation bar
        boolean[] hidden = {false};
        View video = show(hidden);
        // With featureEnabled, the video is added straight to the decor view. The activity stays
        // in portrait, the window goes fullscreen, navigation is hidden and the web view is set to
        // GONE.
        assertSame(decor, video.getParent());
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertNotEquals(0, flags());
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(View.GONE, bv.mWebView.getVisibility());
        // The direction button is the last child added to the decor view. A click asks for
        // landscape, and about one second later the OrientationTimer sets portrait again.
        View direction = decor.getChildAt(decor.getChildCount() - 1);
        direction.performClick();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        idle(1100); // OrientationTimer
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        direction.performClick();
        // Hiding removes both the video and the button, calls the callback, shows the web view
        // again and clears the fullscreen flag. The extra 2 s at the end check that no timer
        // brings landscape back.
        chrome.onHideCustomView();
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertNull(video.getParent());
        assertNull(direction.getParent());
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, bv.mWebView.getVisibility());
        assertEquals(0, flags());
        AppState.featureEnabled = false;
        idle(2000); // OrientationTimer stopped
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void directionButtonGoesAfterAMinute() {
        show(new boolean[1]);
        View direction = decor.getChildAt(decor.getChildCount() - 1);
        // The direction button removes itself within 61 s of looper time even though the video is
        // never hidden.
        idle(61_000);
        assertNull(direction.getParent());
    }

    @Test
    public void hidingNeverShownViewChangesNothing() {
        int orientation = a.getRequestedOrientation(), children = decor.getChildCount();
        // Hiding when no custom view was shown must change nothing: the orientation and the decor
        // child count stay as they were.
        chrome.onHideCustomView();
        assertEquals(orientation, a.getRequestedOrientation());
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void videoLoadingViewInflatesItsLayout() {
        // The loading view is inflated from a layout whose first child is a ProgressBar.
        assertTrue(((ViewGroup) chrome.getVideoLoadingProgressView()).getChildAt(0) instanceof ProgressBar);
    }
}
