/*
 * Exercises the small helpers in app.util on a plain Activity: toasts, status and navigation bar
 * flags, view helpers, storage and memory figures, permissions, the render thread, the logger, the
 * event bus and config loading. Several helpers keep static state: the toast, the home URL, the
 * debuggable flag, the app path and AppHelper's private name map. The fields capture the starting
 * values and restore() puts them back after each test, so one test's changes cannot leak into the
 * next.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import app.browser.AppConfig;
import app.browser.device.ApkInstaller;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    Object got;
    /**
     * These snapshots are taken when the instance is built, which JUnit does once per test, so
     * restore() always has the values from before that test.
     */
    String home = AppConfig.replaceflag_HOME_URL, path = AppHelper.CurrentAppPath;

    @After
    public void restore() throws Exception {
        ToastUtil.toast = null;
        AppConfig.replaceflag_HOME_URL = home;
        ApkInstaller.debuggable = false;
        AppHelper.CurrentAppPath = path;
        // urlFileNameMap is private, so reflection reaches it and sets it to null. This drops the
        // names that localNamesAndStorage registered.
        var f = AppHelper.class.getDeclaredField("urlFileNameMap");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void toasts() {
        ToastUtil.showToast(a, "one");
        ToastUtil.showToast(a, "two");
        assertEquals("two", ShadowToast.getTextOfLatestToast());
        // The longer overload shows a custom view whose toast_name TextView holds the text, and it
        // applies the given gravity.
        ToastUtil.showToast(a, 1, "custom", Gravity.TOP, 5);
        var t = ShadowToast.getLatestToast();
        assertEquals("custom", ((TextView) t.getView().findViewById(app.browser.R.id.toast_name)).getText());
        assertEquals(Gravity.TOP, t.getGravity());
        AppHelper.showToast(a, "ui");
        assertEquals("ui", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastFromThreadWithoutLooperShowsAndReturns() throws Exception {
        // The thread has no Looper of its own. The loop waits at most 20 rounds of 100 ms of real
        // time and moves the shadow clock one second each round, so a wait timed by the system
        // clock inside show can end. The thread is a daemon, so a stuck thread cannot keep the JVM
        // alive.
        Thread t = new Thread(() -> ToastUtil.show(a, "bg"));
        t.setDaemon(true);
        t.start();
        for (int i = 0; i < 20 && t.isAlive(); i++) {
            t.join(100);
            ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        }
        assertEquals("bg", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isAlive());
    }

    @Test
    public void statusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(a, true, Color.RED);
        View d = a.getWindow().getDecorView();
        assertEquals(Color.RED, a.getWindow().getStatusBarColor());
        // Light mode sets the bar colour and adds the light-status-bar flag to layout-fullscreen.
        // Dark mode swaps that flag for layout-stable.
        assertEquals(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, d.getSystemUiVisibility());
        StatusBarUtil.setAndroidNativeLightStatusBar(a, false, 0);
        assertEquals(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE, d.getSystemUiVisibility());
    }

    @Test
    public void navBarHiddenOnlyWithoutMenuKey() {
        View d = a.getWindow().getDecorView();
        ShadowViewConfiguration.setHasPermanentMenuKey(true);
        NavBarUtils.hideBottomUIMenu(a);
        // With a permanent menu key the helper leaves the flags at 0. Without one it hides
        // navigation in sticky immersive mode.
        assertEquals(0, d.getSystemUiVisibility());
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        NavBarUtils.hideBottomUIMenu(a);
        assertEquals(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY, d.getSystemUiVisibility());
    }

    @Test
    public void viewHelpersAndGoActivity() {
        View v = new View(a);
        v.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        AppHelper.setLayoutParams(v, 30, 40);
        assertEquals(30, v.getLayoutParams().width);
        assertEquals(40, v.getLayoutParams().height);
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        v.setBackground(new BitmapDrawable(a.getResources(), b));
        // The background is a BitmapDrawable, so releasing the view recycles the bitmap behind it.
        AppHelper.releaseImageViewResouce(v);
        assertTrue(b.isRecycled());
        AppHelper.goActivity(a, Activity.class);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity.class.getName(), i.getComponent().getClassName());
        // Both flags together start the target in a new task and clear the old one, so the
        // caller's back stack is dropped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, i.getFlags());
    }

    @Test
    public void memory() {
        // The data directory is given 100 total, 50 free and 10 available blocks, so the total
        // size is 100 times the shadow block size.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 10);
        assertEquals(100L * ShadowStatFs.BLOCK_SIZE, MemoryUtils.getTotalInternalMemorySize());
        assertFalse(MemoryUtils.externalMemoryAvailable());
        // 1000 is below 1024 and stays unscaled as "1000". 7 << 19 is 3,670,016, which is 3.5
        // after dividing by 1024 twice, and it prints as "3.5".
        assertEquals("1000", MemoryUtils.formatSize(1000));
        assertEquals("3.5", MemoryUtils.formatSize(7 << 19));
    }

    @Test
    public void localNamesAndStorage() {
        assertEquals("", AppHelper.md5("x"));
        String u = "http://h/a.png";
        assertEquals(u, AppHelper.getLocalName(u));
        // A value of the form filename="b.apk" is reduced to b.apk, while a bare name is stored as
        // it is. A URL that was never registered maps to itself.
        AppHelper.putEndLocalName(u, "filename=\"b.apk\"");
        AppHelper.putEndLocalName("c", "c.txt");
        assertEquals("b.apk", AppHelper.getLocalName(u));
        assertEquals("c.txt", AppHelper.getLocalName("c"));
        AppHelper.permissionSuccessByExternalStorage(a);
        assertEquals("/", AppHelper.CurrentAppPath);
    }

    @Test
    public void permissionsRequestedUntilAllGranted() {
        String[] p = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Only the read permission is granted at first, so the request goes out with code 7. After
        // both permissions are granted, isHasPermisssions reports true.
        shadowOf(a).grantPermissions(p[1]);
        PermissionUtil.requestPermisssions(a, p, 7);
        assertEquals(7, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a).grantPermissions(p);
        assertTrue(PermissionUtil.isHasPermisssions(a, p));
    }

    @Test
    public void renderThreadStopsWithSurface() {
        var frames = new ArrayList<>();
        // The callback records each canvas it receives. The render thread starts on surfaceCreated
        // and is no longer alive once surfaceDestroyed returns. A direct render call passes its
        // canvas straight through to the callback.
        RenderView v = new RenderView(a, (c, dt) -> frames.add(c));
        var h = shadowOf(v).getFakeSurfaceHolder();
        for (var c : h.getCallbacks()) c.surfaceCreated(h);
        assertTrue(v.renderThread.isAlive());
        for (var c : h.getCallbacks()) c.surfaceDestroyed(h);
        assertFalse(v.renderThread.isAlive());
        Canvas c = new Canvas();
        v.render(c, 1);
        assertEquals(List.of(c), frames);
    }

    @Test
    public void customTextView() throws Exception {
        var s = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "hi").build();
        // createView uses the view's (Context, AttributeSet) constructor, so this checks that the
        // constructor exists and applies the text attribute.
        View v = LayoutInflater.from(a).createView(a, CustomTextView.class.getName(), null, s);
        assertEquals("hi", ((CustomTextView) v).getText().toString());
        TextView t = new CustomTextView(a);
        t.setText("c");
        assertEquals("c", t.getText().toString());
    }

    @Test
    public void loggerReadsDebuggableAtLoad() throws Exception {
        // Logger reads the debuggable flag when its class loads, so setting the flag after the
        // first call changes nothing for the loaded class. defineClass is protected, so an
        // anonymous loader calls it in a field initializer to build a fresh Logger from its class
        // bytes. Its parent is the test loader, so ApkInstaller resolves to the class whose flag
        // is already true. Exactly one log under tag spn, reading "on", shows that "off" was never
        // logged.
        Logger.e("off");
        ApkInstaller.debuggable = true;
        var p = getClass().getClassLoader();
        var b = p.getResourceAsStream("app/util/Logger.class").readAllBytes();
        Class<?> k = new ClassLoader(p) { Class<?> k = defineClass(null, b, 0, b.length); }.k;
        k.getMethod("e", String.class).invoke(null, "on");
        var l = ShadowLog.getLogsForTag("spn");
        assertEquals(1, l.size());
        assertEquals("on", l.get(0).msg);
    }

    @Subscribe
    public void on(Event<?> e) {
        got = e;
    }

    @Test
    public void busDeliversEvent() {
        // The default bus delivers to a plain @Subscribe on the posting thread, so got is set by
        // the time sendEvent returns. Unregistering keeps the static bus from holding on to this
        // test instance.
        EventBus.getDefault().register(this);
        var e = new Event<>(3);
        BusUtils.sendEvent(e);
        EventBus.getDefault().unregister(this);
        assertSame(e, got);
    }

    @Test
    public void configFromManifestAndScreen() {
        // GetAllConfig overwrites the home URL with the configured value, which is about:blank in
        // the test build.
        AppConfig.replaceflag_HOME_URL = "x";
        ConfigLoader.GetAllConfig(a);
        assertEquals("about:blank", AppConfig.replaceflag_HOME_URL);
        assertTrue(ScreenUtil.getStatusHeight(a) > 0);
    }

    @Test
    public void webInitCallbackLogs() {
        new WebInitCallback().onViewInitFinished(false);
        // The log tag is the class name, and the message carries the flag as given.
        assertEquals("view init finished, x5: false", ShadowLog.getLogsForTag(WebInitCallback.class.getName()).get(0).msg);
    }
}
