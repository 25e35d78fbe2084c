/*
 * Launches the real activity under Robolectric, advances the clock past the welcome and, if given,
 * submits a url through the search box. It then prints the visible text of the activity and of any
 * dialog on top, and draws the decor view into a PNG. Native graphics mode is what makes that
 * drawing produce real pixels.
 */
package app.browser;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Plays the host's part only: opens BrowserActivity as Android does, lets the welcome end,
 * loads the address given as -Durl=..., prints what the screen shows and saves target/screenshot.png.
 * Run: mvn -q test -Dtest=AppLauncher -Durl=http://127.0.0.1:8000/ [-Dupdate=http://127.0.0.1:8000/update.xml]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // -Dupdate replaces the update address for this run; without it the configured address
        // stays.
        AppConfig.replaceflag_UPDATE_URL = System.getProperty("update", AppConfig.replaceflag_UPDATE_URL);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // 100 ms past WELCOME_MILLIS, so tasks due exactly at the end of the welcome have run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BrowserActivity.WELCOME_MILLIS + 100));
        String url = System.getProperty("url");
        if (url != null) {
            activity.searchText.setText(url);
            // A key-down of Enter on the search box submits the address; the idle that follows
            // runs the loading work it posted.
            activity.searchText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== screen");
        print(activity.getWindow().getDecorView());
        System.out.println("web view: " + activity.mainWebView.getUrl());
        // Only the most recent dialog is checked; older dialogs that are still showing are not
        // printed.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== dialog on top");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and a width or height of 0 would make
        // createBitmap throw; the output path is relative to the working directory, so a target
        // folder must exist there.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped along with all its children, and
     * TextViews, which include buttons and edit texts, print their text, or their hint in
     * parentheses when the text is empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
