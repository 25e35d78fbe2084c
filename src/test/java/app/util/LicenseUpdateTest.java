/*
 * Drives the licence and update helpers through a launched BrowserActivity: the register dialog
 * shown at start, the expiry dialog for a past date, UpdateUtils fetching from a throwaway local
 * HTTP server, and ConfirmDialog opening a link. Robolectric's ShadowAlertDialog keeps the most
 * recently shown dialog, so each test compares the latest dialog before and after a step to tell
 * whether a new one appeared. The local server counts requests on a latch, so a test can wait for
 * a fetch that runs in the background.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.browser.BrowserActivity;
import app.browser.device.ApkInstaller;
import app.codec.PayloadDecoder;

@RunWith(RobolectricTestRunner.class)
public class LicenseUpdateTest {

    private static BrowserActivity launch() {
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /**
     * The register dialog's custom view is a LinearLayout. The tests read the machine code from
     * child 2 and type the code into child 4, so changing the child order breaks these indices.
     */
    private static LinearLayout registerView() {
        return (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /**
     * Binding port 0 on loopback lets the OS pick a free port. Every path answers 200 with the
     * body and counts the latch down first, so a waiting test learns that a request arrived. The
     * length sent is body.length(), which counts chars rather than bytes, so test bodies stay
     * ASCII.
     */
    private static HttpServer server(String body, CountDownLatch hit) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hit.countDown();
            ex.sendResponseHeaders(200, body.length());
            ex.getResponseBody().write(body.getBytes());
            ex.close();
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void registerDialogAtStartShowsMachineCodeAndRegistersNothing() {
        BrowserActivity activity = launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        EditText machineCode = (EditText) registerView().getChildAt(2);
        assertEquals(LicenseUtil.getUniqueId(activity), machineCode.getText().toString());

        // the clipboard service's name is hidden: getSystemService gives null and the copy fails
        assertThrows(NullPointerException.class, machineCode::performClick);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());

        // the digest's name is hidden: getFingerPrint gives null, OK stops at .equals
        ((EditText) registerView().getChildAt(4)).setText("123456");
        AlertDialog register = ShadowAlertDialog.getLatestAlertDialog();
        assertThrows(NullPointerException.class, () -> {
            register.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Empty config preferences show that the failed OK click stored nothing. The same dialog
        // still being the latest shows that no other dialog was opened.
        assertTrue(activity.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().isEmpty());
        assertSame(register, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void expiredDateShowsExpiryDialogWhoseButtonReopensRegister() {
        // Storing a date in the past before launch makes the start-up check show the expiry dialog
        // instead of the register dialog.
        ApkInstaller.setConfig(RuntimeEnvironment.getApplication(), PayloadDecoder.decodePayload(""),
                "Sat Jan 01 00:00:00 GMT 2000");
        launch();
        AlertDialog expiry = ShadowAlertDialog.getLatestAlertDialog();
        // The expiry dialog has no custom view, unlike the register dialog, so a null view tells
        // the two apart.
        assertNull(shadowOf(expiry).getView());
        expiry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(expiry, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Five children is the layout registerView reads, which identifies the new dialog as the
        // register dialog.
        assertEquals(5, registerView().getChildCount());
    }

    @Test
    public void getStringContentReadsBodyOrGivesEmpty() throws Exception {
        HttpServer server = server("<update/>", new CountDownLatch(1));
        String url = url(server);
        // the hidden prefix is "", so startsWith always holds and the first character is dropped
        assertEquals("update/>", UpdateUtils.getStringContent(url));
        server.stop(0);
        // Once the server is stopped the connection fails, and getStringContent turns the failure
        // into an empty string instead of an exception.
        assertEquals("", UpdateUtils.getStringContent(url));
    }

    @Test
    public void updateCheckFetchesWithoutDialog() throws Exception {
        BrowserActivity activity = launch();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        CountDownLatch hit = new CountDownLatch(1);
        // valid XML with or without its first character: the check gets past the parse to the hidden tag names
        HttpServer server = server("\n<update><v>999</v></update>", hit);
        try {
            UpdateUtils.show(activity, url(server), false);
            // The fetch runs off the main thread. The latch proves the request reached the server,
            // and the sleep followed by the idle lets any dialog the check posts reach the main
            // looper. Only then does the test assert that no new dialog was shown.
            assertTrue(hit.await(10, TimeUnit.SECONDS));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void confirmDialogOkOpensLink() {
        BrowserActivity activity = launch();
        ConfirmDialog.show(activity, "msg", "https://example.org/app", true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The OK button starts an ACTION_VIEW intent for the given link. Robolectric records the
        // intent instead of launching it, so the test can read it back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/app"), intent.getData());
    }
}
