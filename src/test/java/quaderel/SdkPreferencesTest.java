/*
 * Checks SdkPreferences values that change when read: the first-open flag, a deep-link value that
 * can be popped once, and the heartbeat gate. The last heartbeat time is rewritten directly in the
 * SDK's preferences file.
 */
package quaderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkPreferencesTest {

    @Test
    public void oneShotAndFirstOpenValues() {
        Application app = RuntimeEnvironment.getApplication();
        // The first read gives "1", and every later read gives "0".
        assertEquals("1", SdkPreferences.getFirstOpenFlag(app));
        assertEquals("0", SdkPreferences.getFirstOpenFlag(app));

        SdkPreferences.setDeepLinkValue(app, "promo");
        assertEquals("promo", SdkPreferences.popDeepLinkValue(app));
        // Popping clears the value, so a second pop gives "".
        assertEquals("", SdkPreferences.popDeepLinkValue(app));

        // The first check is due and records the time, so an immediate second check is not.
        assertTrue(SdkPreferences.shouldSendHeartbeat(app));
        assertFalse(SdkPreferences.shouldSendHeartbeat(app));
        // Once the interval (HEARTBEAT_SECONDS * 750 ms) has passed since the last beat, the next one is due.
        long past = System.currentTimeMillis() - ApiConstants.HEARTBEAT_SECONDS * 750L - 1000;
        // Writes a time one second older than the interval, under the key the class reads, without
        // going through any setter.
        app.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).edit()
                .putLong("ApjLocalAppHeartbeatTime", past).apply();
        assertTrue(SdkPreferences.shouldSendHeartbeat(app));
    }
}
