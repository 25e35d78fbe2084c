/*
 * Drives the splash ad, the random ad dialog and the ad countdown through a real BrowserActivity.
 * Tests change static AppConfig flags, so the originals are read when each test instance is built
 * and written back after each test. The idle helper advances Robolectric's clock so timed posts
 * run.
 */
package app.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.AdManager;
import app.util.NativeAdManager;
import app.util.SplashAdView;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Read at construction, before any test changes them; JUnit builds a new instance for each
     * test.
     */
    private final String splashId = AppConfig.replaceflag_splashAdId;
    private final boolean showAd = AppConfig.replaceflag_IS_SHOW_AD;

    @After
    public void restore() {
        AppConfig.replaceflag_splashAdId = splashId;
        AppConfig.replaceflag_IS_SHOW_AD = showAd;
    }

    private static BrowserActivity launch() {
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /**
     * Moves the paused main looper's clock forward and runs every task that falls due in that
     * time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashErrorJumpsOnceEvenWhenTimeoutFollows() {
        BrowserActivity activity = launch();
        // With the id cleared the test expects load to fail at once and call jump; idling past
        // timeoutMillis then checks that the timeout does not call it a second time.
        AppConfig.replaceflag_splashAdId = "";
        int[] jumps = {0};
        // Overrides jump to count calls instead of leaving the splash.
        SplashAdView splash = new SplashAdView(activity) {
            @Override
            protected void jump() {
                jumps[0]++;
            }
        };
        splash.load(new RelativeLayout(activity));
        assertEquals(1, jumps[0]);
        idle(splash.timeoutMillis + 100);
        assertEquals(1, jumps[0]);
    }

    @Test
    public void loadedSplashFillsContainerAndSkipJumps() {
        BrowserActivity activity = launch();
        RelativeLayout container = activity.findViewById(R.id.adContainer);
        // Launch alone puts one splash view into adContainer while the welcome layout is still
        // visible; clicking that view hides the welcome.
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, activity.welcomeLayout.getVisibility());
        container.getChildAt(0).performClick();
        assertEquals(View.GONE, activity.welcomeLayout.getVisibility());
    }

    @Test
    public void randomAdShowsDialogWithAdAndConfirmCallsPositiveListener() {
        BrowserActivity activity = launch();
        AdManager.addRandomAd(false, activity);
        AdContainerDialog dialog = (AdContainerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RelativeLayout content = dialog.findViewById(R.id.rl_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, content.getChildCount());
        boolean[] clicked = {false};
        // Replaces the confirm listener with one that only records the click; the dialog must
        // still close.
        dialog.setPositiveButton("", (d, which) -> clicked[0] = true);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adsOffGiveNoAdNoDialogNoCountdown() {
        AppConfig.replaceflag_IS_SHOW_AD = false;
        BrowserActivity activity = launch();
        assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.adContainer)).getChildCount());
        assertNull(NativeAdManager.getInstance().getAd(activity, AppConfig.replaceflag_nativeAdId));
        Dialog latest = ShadowDialog.getLatestDialog();
        AdManager.addRandomAd(false, activity);
        // The same instance means addRandomAd showed no dialog at all.
        assertSame(latest, ShadowDialog.getLatestDialog());
        activity.hideWelcome();
        assertNull(activity.adTimer);
    }

    @Test
    public void countdownShowsTimeLeftThenFullScreenAd() {
        BrowserActivity activity = launch();
        // 3725 s is 1 h, 2 min and 5 s, and each part is padded to two digits.
        assertEquals("01:02:05", activity.formatLongToTimeStr(3725L));
        activity.hideWelcome();
        // idle(0) runs the first tick that hideWelcome posted, which shows the full two minutes;
        // one more second of clock shows one second less.
        idle(0);
        assertEquals("00:02:00", activity.adInfoText.getText().toString());
        idle(1000);
        assertEquals("00:01:59", activity.adInfoText.getText().toString());
        idle(BrowserActivity.AD_MILLIS);
        Dialog ad = ShadowDialog.getLatestDialog();
        // The exact class Dialog, so this is a plain dialog and not any subclass of it.
        assertEquals(Dialog.class, ad.getClass());
        assertTrue(ad.isShowing());
    }
}
