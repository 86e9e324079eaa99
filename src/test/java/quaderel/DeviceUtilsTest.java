/*
 * Checks how DeviceUtils derives ids from the Android ID, which is set through Settings.Secure,
 * and that the first ids made are kept.
 */
package quaderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void setAndroidId(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void deviceIdsAreMadeOnceAndCached() {
        setAndroidId("abc");
        // With id "abc" and install time 12345, the device id is md5("abc12345"), and the prefixed
        // id is the prefix plus the raw id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = 12345L;
        assertEquals(SdkUtils.md5("abc12345"), DeviceUtils.getDeviceId(app));
        assertEquals("ch-abc", DeviceUtils.getDeviceIdWithPrefix(app, "ch-"));
        // After the Android ID changes, both methods still return the first values, even with a
        // different prefix.
        setAndroidId("def");
        assertEquals(SdkUtils.md5("abc12345"), DeviceUtils.getDeviceId(app));
        assertEquals("ch-abc", DeviceUtils.getDeviceIdWithPrefix(app, "other-"));
    }

    @Test
    public void missingOrKnownBadAndroidIdGivesARandomId() {
        // This id gives a random UUID with no prefix, just as a null id does, and the two random
        // ids differ.
        setAndroidId("9774d56d682e549c");
        String withPrefix = DeviceUtils.getDeviceIdWithPrefix(app, "ch-");
        // Round-tripping through UUID.fromString shows that the value is a canonical UUID string.
        assertEquals(withPrefix, UUID.fromString(withPrefix).toString());
        setAndroidId(null);
        String deviceId = DeviceUtils.getDeviceId(app);
        assertEquals(deviceId, UUID.fromString(deviceId).toString());
        assertNotEquals(withPrefix, deviceId);
    }
}
