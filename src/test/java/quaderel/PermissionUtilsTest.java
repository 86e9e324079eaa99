/*
 * Checks PermissionUtils.hasPermission against permissions granted through Robolectric's
 * application shadow.
 */
package quaderel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void reportsWhetherAPermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions start out ungranted under Robolectric, so the first check is false.
        assertFalse(PermissionUtils.hasPermission(app, Manifest.permission.CAMERA));
        // The grant applies to the same application context that the next check reads.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.hasPermission(app, Manifest.permission.CAMERA));
        // A failing check counts as not granted.
        assertFalse(PermissionUtils.hasPermission(null, Manifest.permission.CAMERA));
    }
}
