/*
 * Checks address entry, the back and forward controls, the leave prompt, the activity's loop
 * handler, JavaScript alert and confirm dialogs, and PermissionHelper on a freshly set-up
 * BrowserActivity. Each test reaches the system WebView behind the X5 view, so Robolectric's
 * ShadowWebView can record loads, history moves and the installed clients. Helpers type into the
 * search box, send keys and answer permission requests the way Android does.
 */
package app.browser;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import app.util.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    static final String HOME = AppConfig.replaceflag_HOME_URL, TWO = "file:///two";
    BrowserActivity a;
    WebView inner;
    ShadowWebView web;

    @Before
    public void launch() {
        a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Under Robolectric the X5 view wraps a system WebView, and only that one has a shadow.
        inner = (WebView) a.mainWebView.getView();
        web = shadowOf(inner);
    }

    void enter(String url) {
        a.searchText.setText(url);
        // Only a key-down is sent; the search box acts on it without a matching key-up.
        a.searchText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    void key(int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // Idling runs whatever the key handling posted, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enterLoadsBackGoesBackForwardGoesForward() {
        enter(TWO);
        assertEquals(TWO, web.getLastLoadedUrl());
        // Two entries give the shadow a back history, so back navigates instead of asking to
        // leave.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(TWO);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(1, web.getGoBackInvocations());
        a.findViewById(R.id.forwardButton).performClick();
        assertEquals(1, web.getGoForwardInvocations());
    }

    @Test
    public void backOnFirstPageAsksToLeaveAndOkFinishes() {
        // With an empty history, back opens the leave dialog, and OK then finishes the activity.
        key(KeyEvent.KEYCODE_BACK);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.leave_message), shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void loopHandlerInitsOnOneAndLoadsOnZeroOnlyAfterAPageLoaded() {
        enter(TWO);
        // Message 1 is expected to load HOME, while message 0 must do nothing before a page has
        // finished, which leaves downloadCount at 0.
        a.handler.sendEmptyMessage(1);
        a.handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME, web.getLastLoadedUrl());
        assertEquals(0, a.downloadCount);
        // Reporting HOME as finished sets isPageLoaded; after idling, the activity has counted one
        // load and moved the web view off HOME.
        web.getWebViewClient().onPageFinished(inner, HOME);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isPageLoaded);
        assertEquals(1, a.downloadCount);
        assertNotEquals(HOME, web.getLastLoadedUrl());
    }

    /** Runs a JS alert or confirm, checks its MessageDialog and clicks a button. */
    JsResult js(boolean confirm, int button, String title, int icon) {
        // A JsResult whose listener ignores the answer; the test reads the outcome from the result
        // itself.
        JsResult res = new JsResult(x -> { });
        if (confirm) web.getWebChromeClient().onJsConfirm(inner, TWO, "msg", res);
        else web.getWebChromeClient().onJsAlert(inner, TWO, "msg", res);
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.dialog_title, R.id.dialog_message, R.id.dialog_positive, R.id.dialog_negative};
        String[] texts = {title, "msg", "OK", "Cancel"};
        for (int i = 0; i < 4; i++) {
            // Alert and confirm both show a title, the message and both OK and Cancel labels; only
            // the icon differs, gone for alerts and visible for confirms.
            assertEquals(texts[i], ((TextView) d.findViewById(ids[i])).getText().toString());
        }
        assertEquals(icon, d.findViewById(R.id.dialog_icon).getVisibility());
        d.findViewById(button).performClick();
        assertFalse(d.isShowing());
        return res;
    }

    @Test
    public void jsAlertOkConfirms() {
        assertTrue(js(false, R.id.dialog_positive, "Notice", View.GONE).getResult());
    }

    @Test
    public void jsConfirmOkConfirmsAndCancelCancels() {
        assertTrue(js(true, R.id.dialog_positive, "Confirm", View.VISIBLE).getResult());
        JsResult cancelled = js(true, R.id.dialog_negative, "Confirm", View.VISIBLE);
        assertTrue(shadowOf(cancelled).wasCancelled());
        assertFalse(cancelled.getResult());
    }

    /** Answers the pending permission request as Android does. */
    void answer(int[] results) {
        // Robolectric carries a permission request as an activity started for result; this hands
        // back RESULT_OK with the given grant codes, one per requested permission.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void permissionHelperAnswersWithAndroidsResult() {
        // The activity asks for permissions when it starts; an empty answer clears that request
        // before the test makes its own.
        answer(new int[0]); // the request made at start
        Object[] got = new Object[1];
        String camera = Manifest.permission.CAMERA;
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PERMISSION_GRANTED}) {
            got[0] = null;
            PermissionHelper.requestPermissions(a, o -> got[0] = o, camera);
            // The callback must wait for Android's answer, so nothing has arrived yet.
            assertNull(got[0]);
            assertArrayEquals(new String[]{camera}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
            answer(new int[]{result});
            // The callback receives true only for PERMISSION_GRANTED and false for a denial.
            assertEquals(result == PERMISSION_GRANTED, got[0]);
        }
        shadowOf(a.getApplication()).grantPermissions(camera);
        // With the permission already held, the callback fires at once with true and no request
        // activity is started.
        PermissionHelper.requestPermissions(a, o -> got[0] = o, camera);
        assertEquals(true, got[0]);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
