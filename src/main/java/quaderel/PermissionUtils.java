package quaderel;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * Check current application permission.
     *
     * @param context      Context
     * @param permissionId Android permission name.
     * @return true if the application has target permission 'permissionId', or false otherwise
     */
    public static boolean hasPermission(Context context, String permissionId) {
        // Any exception from the check is logged at debug level and reported as not granted, so
        // callers never see it.
        try {
            return context.checkCallingOrSelfPermission(permissionId) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            LoggerHolder.getLogger().debug("Unable to check permission '%s' with message (%s)", permissionId, e.getMessage());
            return false;
        }
    }
}
