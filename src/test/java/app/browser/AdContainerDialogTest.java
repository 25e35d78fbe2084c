/*
 * Shows the common message dialog on a bare activity and checks that its positive button closes
 * it.
 */
package app.browser;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AdContainerDialogTest {
    @Test
    public void commonMessageButtonDismisses() {
        AdContainerDialog.ShowCommonMessage(Robolectric.buildActivity(Activity.class).setup().get(), "msg");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work, so a dismissal that the click posted has happened before
        // the check.
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
    }
}
