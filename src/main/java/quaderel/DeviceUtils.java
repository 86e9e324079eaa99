/*
 * Supplies device and app identifiers and build details for the SDK. The two identifier methods
 * each compute a value on first use, store it through SdkPreferences and return the stored value
 * afterwards. An identifier therefore stays the same for as long as the preferences keep it. The
 * advertising id is fetched on a background thread and delivered through a callback.
 */
package quaderel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceUtils {

    /**
     * Derives md5 of the Android id followed by the first-install time in milliseconds, e.g.
     * md5("abc12345") for id "abc" and time 12345. When either is missing it falls back to a
     * random UUID, which is stored in the same way.
     */
    public static String getDeviceId(Context context) {

        String deviceId = SdkPreferences.getAppInstallId(context);
        if (!SdkUtils.isEmpty2(deviceId)) {
            return deviceId;
        }

        String androidId = getAndroidId(context);
        long firstInstallTime = 0;
        try {
            PackageInfo info = getPackageInfo2(context);
            // firstInstallTime is read by reflection as a public field of PackageInfo. When one of
            // the caught exceptions occurs the value stays 0, and the UUID branch is taken.
            Field f = PackageInfo.class.getField("firstInstallTime");
            firstInstallTime = f.getLong(info);
        } catch (IllegalArgumentException | IllegalAccessException | SecurityException ignored) {
        } catch (NoSuchFieldException e) {
        }

        if (!SdkUtils.isEmptyOrUnknown(androidId) && firstInstallTime != 0) {
            deviceId = SdkUtils.md5(androidId + firstInstallTime);
        } else {
            deviceId = UUID.randomUUID().toString();
        }
        SdkPreferences.setAppInstallId(context, deviceId);
        return deviceId;
    }

    /**
     * Returns null when the package manager lookup throws.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getBrand() {
        String result = Build.BRAND;
        if (SdkUtils.isEmpty2(result)) {
            result = "Unknown";
        } else {
            result = result.toUpperCase();
        }
        return result;
    }

    public static String getModel() {
        String result = Build.MODEL;
        if (SdkUtils.isEmpty2(result)) {
            result = "Unknown";
        }
        return result;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidID = null;
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidID = "Unknown";
        }
        return androidID;
    }

    /**
     * Stored under a separate preference from getDeviceId. The stored value wins over prefix, so a
     * later call with another prefix still gets the first id. One specific Android id value is
     * refused like an empty one and leads to a random UUID.
     */
    public static String getDeviceIdWithPrefix(Context context, String prefix) {

        String deviceId = SdkPreferences.getRealDeviceId(context);
        if (!SdkUtils.isEmpty2(deviceId)) {
            return deviceId;
        }
        String androidId = getAndroidId(context);
        if (!SdkUtils.isEmptyOrUnknown(androidId)
                && !androidId.equalsIgnoreCase("9774d56d682e549c")) {
            deviceId = prefix + androidId;
        } else {
            deviceId = UUID.randomUUID().toString();
        }
        SdkPreferences.setRealDeviceId(context, deviceId);
        return deviceId;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Each call starts a new single-thread executor, shut down once its task ends. The callback runs
     * on that thread and receives "Unknown" for the listed failures.
     */
    public static void fetchAdvertisingId(Context context, final ResultCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                // getAdvertisingIdInfo blocks, hence the separate executor thread.
                String adsId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                callback.onResult(adsId);

            } catch (GooglePlayServicesNotAvailableException | IOException |
                    GooglePlayServicesRepairableException e) {
                callback.onResult("Unknown");
            }

        });
        // shutdown lets the task already submitted finish, after which the thread ends.
        executor.shutdown();
    }


    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
