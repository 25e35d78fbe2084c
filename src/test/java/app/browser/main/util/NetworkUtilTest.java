/*
 * Checks that NetworkUtil follows the active network that Robolectric's ConnectivityManager shadow
 * reports. A connected mobile network counts as available but not as Wi-Fi, a connected Wi-Fi
 * network counts as Wi-Fi, and no active network means no network at all.
 */
package app.browser.main.util;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    @Test
    public void followsActiveNetwork() {
        Context c = RuntimeEnvironment.getApplication();
        var m = shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The newInstance arguments are detailed state, type, subtype, availability and state.
        // Only the type changes between steps, so each result depends on the network type alone.
        m.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isNetworkAvailable(c));
        assertFalse(NetworkUtil.isWifiAvailable(c));
        m.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isWifiAvailable(c));
        m.setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isNetworkAvailable(c));
    }
}
