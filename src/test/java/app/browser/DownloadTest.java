/*
 * Runs whole download flows against a local HttpServer and a FileDownloader service bound in the
 * same process, and also covers the JsBridge, the file chooser and long-press image saving. setUp
 * builds the server, links the download service to the app and launches BrowserActivity; tearDown
 * frees stalled responses, unbinds, stops the server and restores AppState. Most checks wait with
 * await, which advances the main looper and sleeps in turn, because download callbacks come from
 * other threads and are posted with delays.
 */
package app.browser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import app.web.browser.AppState;
import app.webview.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Body served for every path that does not end in .png; setUp fills it with seeded random
     * bytes, so every run serves the same content.
     */
    final byte[] apk = new byte[300_000];
    /**
     * Stalled responses wait on this latch; tearDown counts it down so their server threads can
     * finish.
     */
    final CountDownLatch release = new CountDownLatch(1);
    final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Saved when the instance is built, so tearDown can put the static flag back after a test
     * changes it.
     */
    final boolean featureEnabled = AppState.featureEnabled;
    /**
     * Written by the test thread and read by server threads, hence volatile.
     */
    volatile boolean stall;
    HttpServer server;
    String base;
    BrowserActivity activity;
    WebView inner;

    @Before
    public void setUp() throws Exception {
        new Random(1).nextBytes(apk);
        // FileProvider keeps the roots of the first app it saw; each test has new folders
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Port 0 lets the system choose a free port; the chosen port is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A path ending in .png gets a small real PNG and every other path gets the apk bytes;
            // every response names its file a.apk.
            byte[] body = ex.getRequestURI().getPath().endsWith(".png") ? png() : apk;
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"a.apk\"");
            // For HEAD, -1 tells the server that no body follows; otherwise the full length is
            // announced, even when stalling.
            ex.sendResponseHeaders(200, head ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                // When stalling, only the first 1000 bytes are sent, then the handler waits up to
                // 10 s for release, so the client sees a download that stops part way.
                int part = head ? 0 : stall ? 1000 : body.length;
                out.write(body, 0, part);
                out.flush();
                if (part == 1000) release.await(10, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        });
        // Handlers run on the cached pool, so one stalled response does not hold up other
        // requests.
        server.setExecutor(pool);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The host binds FileDownloader's service; its "process" is this JVM: keep the app's message receiver
        MessageSnapshotFlow flow = MessageSnapshotFlow.getImpl();
        // The receiver is read before the service is built and set back afterwards, so whatever
        // was receiving messages before still gets them.
        Object appSide = ReflectionHelpers.getField(flow, "receiver");
        SeparateProcessService service = Robolectric.buildService(SeparateProcessService.class).create().get();
        if (appSide != null) flow.setReceiver((MessageSnapshotFlow.MessageReceiver) appSide);
        // Any bindService call for SeparateProcessService now gets this instance's binder
        // directly.
        shadowOf(service.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, SeparateProcessService.class), service.onBind(new Intent()));
        // The activity is built last, so its FileDownloader binding finds the prepared service.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        inner = (WebView) activity.mainWebView.getView();
    }

    @After
    public void tearDown() {
        // Releasing first lets stalled handlers return before the server and the pool are stopped.
        release.countDown();
        FileDownloader.getImpl().unBindService();
        server.stop(0);
        pool.shutdownNow();
        AppState.featureEnabled = featureEnabled;
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 bitmap compressed to PNG, which is enough for code that needs a decodable
        // image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Up to 10 s; FileDownloader posts its callbacks with a delay. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms looper time plus 50 ms real sleep give at most 10 s of clock and
        // about 10 s of wall time; the final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    void network(int type) {
        // A negative type sets no active network at all; any other type gives a connected network
        // of that type.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, State.CONNECTED));
    }

    void downloadFromPage(String url) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(BrowserActivity.STORAGE);
        // Calls the download listener that the activity installed on the web view, as a page link
        // would, with the apk's length as the content length.
        shadowOf(inner).getDownloadListener().onDownloadStart(url, "", "", "", apk.length);
        // The prompt may appear from another thread's post, so this waits for it rather than
        // checking once.
        await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals(View.VISIBLE, activity.downloadLayout.getVisibility());
    }

    File downloaded() {
        // The name a.apk comes from the server's Content-Disposition header, not from the url.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "a.apk");
    }

    void awaitInstall() throws Exception {
        await(() -> activity.downloadLayout.getVisibility() == View.GONE);
        // Once the download layout hides, the activity is expected to have started an install
        // intent for the saved file, whose bytes must match what the server sent.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertTrue(install.getData().toString().endsWith("/a.apk"));
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
    }

    @Test
    public void pageDownloadOnWifiCompletesAndOffersInstall() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi the download runs to the end and the install intent follows.
        downloadFromPage(base + "get?id=1");
        awaitInstall();
    }

    @Test
    public void pauseStopsDownloadAndAddButtonStartsItAgain() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // With stall on, the server sends 1000 bytes and holds the connection, so the download
        // stays in progress long enough to pause.
        stall = true;
        downloadFromPage(base + "get?id=2");
        // The info label starts with the file name and a line break once progress has been
        // reported.
        await(() -> activity.downloadInfoLabel.getText().toString().startsWith("a.apk\n"));
        activity.downloadPauseButton.performClick();
        assertEquals(View.GONE, activity.downloadLayout.getVisibility());
        assertTrue(activity.downloadAddButton.isEnabled());
        assertFalse(activity.downloadPauseButton.isEnabled());
        // FileDownloader's own status, looked up by url and target path, shows that the pause
        // reached the service.
        assertEquals(FileDownloadStatus.paused, FileDownloader.getImpl().getStatus(base + "get?id=2", downloaded().getPath()));
        // Stall is cleared before resuming, so the new request gets the full body.
        stall = false;
        activity.downloadAddButton.performClick();
        assertEquals(View.VISIBLE, activity.downloadLayout.getVisibility());
        awaitInstall();
    }

    @Test
    public void progressOfFileOver21MbShowsItsPercent() {
        // Calls progress directly with 30,000,000 of 60,000,000 bytes, which is 50 percent,
        // without touching the network.
        new ApkDownloadListener(new DownloadClickListener(activity, base + "big"))
                .progress(FileDownloader.getImpl().create(base + "big"), 30_000_000, 60_000_000);
        assertTrue(activity.downloadInfoLabel.getText().toString().contains(" 50%"));
    }

    @Test
    public void downloadAsksNothingWithoutPermissionOrNetwork() throws Exception {
        // Without storage permission, a download start requests it with STORAGE_REQUEST instead of
        // prompting.
        shadowOf(inner).getDownloadListener().onDownloadStart(base + "x", "", "", "", 0);
        await(() -> shadowOf(activity).getLastRequestedPermission().requestCode == BrowserActivity.STORAGE_REQUEST);
        shadowOf(activity.getApplication()).grantPermissions(BrowserActivity.STORAGE);
        // With permission but no active network, running the prompt step directly must show no
        // download dialog.
        network(-1);
        new DownloadPromptRunnable(activity, activity, base + "x").run();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    @Test
    public void jsBridgeSavesBase64KeepsFlagOnUnknownSourceAndOpensImageOnce() throws Exception {
        JsBridge bridge = (JsBridge) shadowOf(inner).getJavascriptInterface("app");
        // down saves the part after the comma of a data: url as a new file with the given
        // extension.
        bridge.down("data:text/plain;base64,aGVsbG8=", "txt");
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, files.length);
        assertEquals("hello", new String(Files.readAllBytes(files[0].toPath())));

        AppState.featureEnabled = true;
        // An unrecognised source must leave featureEnabled as it was.
        bridge.getSource("unknown");
        assertTrue(AppState.featureEnabled);

        // A finished page is reported first; the test expects openImage to act only after that.
        shadowOf(inner).getWebViewClient().onPageFinished(inner, base);
        shadowOf(getMainLooper()).idle();
        bridge.openImage(base + "1.png");
        bridge.openImage(base + "2.png");
        shadowOf(getMainLooper()).idle();
        // Only the first image is opened; the second call in the same turn is expected to be
        // ignored.
        assertEquals(base + "1.png", activity.mainWebView.getUrl());
    }

    /** A pick, a cancelled pick, then a late result that reaches no callback. */
    static void uploadAndCancel(Activity activity, WebView view) {
        List<Object> got = new ArrayList<>();
        ValueCallback<Uri[]> callback = got::add;
        Intent picked = new Intent().setData(Uri.parse("content://files/1"));
        Intent chooser = null;
        // The first round returns a picked file with RESULT_OK, and the second cancels with a null
        // intent.
        for (Intent result : new Intent[]{picked, null}) {
            shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
            chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
            shadowOf(activity).receiveResult(chooser, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
        // A third result for the same chooser, after both callbacks were answered, must not call
        // the callback again, so exactly two values were received.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
        assertEquals(2, got.size());
        assertArrayEquals(new Uri[]{picked.getData()}, (Uri[]) got.get(0));
        // A cancelled pick answers the page with null.
        assertNull(got.get(1));
    }

    @Test
    public void uploadFromBrowser() {
        uploadAndCancel(activity, inner);
    }

    @Test
    public void uploadFromFileChooserActivityShowingItsPage() {
        // FileChooserActivity is started with the page url as the intent's data and shows that
        // page in an X5 web view, which is its first content child.
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class,
                new Intent().setData(Uri.parse(base + "form"))).setup().get();
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView)
                ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(base + "form", x5.getUrl());
        uploadAndCancel(chooser, (WebView) x5.getView());
    }

    @Test
    public void longPressOnImageSavesItFromServer() throws Exception {
        View.OnLongClickListener longClick = shadowOf(inner).getOnLongClickListener();
        shadowOf(inner).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, base));
        // A long press on a link returns false, which leaves it to normal handling.
        assertFalse(longClick.onLongClick(inner));
        shadowOf(inner).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, base + "i.png"));
        // On an image the press is consumed and a list dialog offers actions; item 1 is expected
        // to save the picture.
        assertTrue(longClick.onLongClick(inner));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The saved file appears later, so this waits for one non-empty file in the Pictures
        // folder.
        await(() -> dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
        assertTrue(dir.listFiles()[0].getName().endsWith(".png"));
    }
}
