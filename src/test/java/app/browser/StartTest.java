/*
 * Checks the launch sequence under Robolectric: the welcome layout shows first, and once the
 * welcome delay has passed the home page is loaded and a licence dialog is on screen.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsWelcomeThenHomePageWithLicenceDialog() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.welcomeLayout.getVisibility());
        // Idling the main looper 100 ms past WELCOME_MILLIS runs the delayed switch from the
        // welcome screen to the browser. Without it the welcome layout would still be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BrowserActivity.WELCOME_MILLIS + 100));
        assertEquals(View.GONE, activity.welcomeLayout.getVisibility());
        assertEquals(AppConfig.replaceflag_HOME_URL, activity.mainWebView.getUrl());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
