/*
 * Reads and writes the SDK's session, user, device and game values in one private
 * SharedPreferences file. Most setters go through storage.PrefsWriter.write. clearSession,
 * setUserAccountType and the read-and-update methods edit the file directly with apply(). A
 * missing key yields a default such as "", "0", "en" or "Organic". Three methods change state as
 * they read: popDeepLinkValue, getFirstOpenFlag and shouldSendHeartbeat.
 */
package quaderel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class SdkPreferences {

    public static void setAppInstallId(final Context context, String apjAppInstallId) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjAppInstallID", apjAppInstallId);
    }

    public static void setRealDeviceId(final Context context, String realDeviceId) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjRealDeviceID", realDeviceId);
    }

    public static void setLocalMedia(final Context context, String localMedia) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjLocalMedia", localMedia);
    }

    /**
     * Generic counterpart of the named setters; getStoredValue reads these keys back with default
     * "".
     */
    public static void putValue(final Context context, String key, String value) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, key, value);
    }

    /**
     * Resets the login keys to the defaults their getters use, so afterward getAccessToken,
     * getUserEmail and getUserId return "" and getUserAccountType returns 0. Order, install and
     * game keys are left as they were.
     */
    public static void clearSession(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).edit();
        edit.putString("ApjApiAccessToken", "");
        edit.putString("ApjApiUserEmail", "");
        edit.putString("QuadeRelUserId", "");
        edit.putInt("QuadeRelUserAccountType", 0);
        edit.apply();
    }

    public static String getAccessToken(Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString("ApjApiAccessToken", "");
    }

    /**
     * Read-once value: a stored "promo" returns "promo" and clears the key, so the next call
     * returns "". A blank value such as spaces returns "" and is left in place.
     */
    public static String popDeepLinkValue(Context context) {
        final SharedPreferences localSharedPref = context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE);
        String deepLinkVal = localSharedPref.getString("OneLinkApjDeepLinkVal", "");

        if (SdkUtils.isEmpty2(deepLinkVal)) {
            return "";
        }

        SharedPreferences.Editor prefEditor = localSharedPref.edit();
        prefEditor.putString("OneLinkApjDeepLinkVal", "");
        prefEditor.apply();
        return deepLinkVal;
    }

    public static String getOrderId(Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString("ApjApiOrderId", "");
    }

    public static String getLanguageInfo(Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString("QuadeRelLanguageInfo", "en");
    }

    public static int getUserAccountType(Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getInt("QuadeRelUserAccountType", 0);
    }

    public static String getUserEmail(Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString("ApjApiUserEmail", "");
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString("QuadeRelUserId", "");
    }

    public static String getGameRoleLevel(Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString("ApjGameRoleLevel", "0");
    }

    /**
     * The first call with no stored flag returns "1" and stores "0"; later calls return "0" unless
     * the key is rewritten. A blank stored value counts as unset.
     */
    public static String getFirstOpenFlag(Context context) {
        final SharedPreferences localSharedPref = context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE);
        String firstOpenFlag = localSharedPref.getString("ApjIsAppFirstOpen", "");
        if (SdkUtils.isEmpty2(firstOpenFlag)) {
            SharedPreferences.Editor prefEditor = localSharedPref.edit();
            prefEditor.putString("ApjIsAppFirstOpen", "0");
            prefEditor.apply();
            return "1";
        }
        return firstOpenFlag;
    }

    public static String getAppInstallId(final Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString("ApjAppInstallID", "");
    }

    public static String getRealDeviceId(final Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString("ApjRealDeviceID", "");
    }

    public static String getLocalMedia(Context context) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString("ApjLocalMedia", "Organic");
    }

    public static String getStoredValue(Context context, String key) {
        return context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Returns true and stores the current time when enough time has passed, and otherwise returns
     * false without writing. A missing timestamp reads as 0, so the first call returns true.
     */
    public static boolean shouldSendHeartbeat(Context context) {
        final SharedPreferences localSharedPref = context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE);
        long lastHeartbeatTime = localSharedPref.getLong("ApjLocalAppHeartbeatTime", 0);
        // Wall-clock millis. With HEARTBEAT_SECONDS at 60 the required gap is 45000 ms. A clock
        // moved backwards makes the gap negative, so calls return false until time passes the
        // stored value again.
        long currentTime = (new Date()).getTime();
        // skip if the last heartbeat is more recent than HEARTBEAT_SECONDS * 750 ms
        if ((currentTime - lastHeartbeatTime) < (ApiConstants.HEARTBEAT_SECONDS * 750.0)) {
            return false;
        }

        SharedPreferences.Editor prefEditor = localSharedPref.edit();
        prefEditor.putLong("ApjLocalAppHeartbeatTime", currentTime);
        prefEditor.apply();
        return true;
    }

    /**
     * Null or "" is ignored, so this cannot clear a stored token; clearSession does that. A
     * whitespace-only string is still written.
     */
    public static void setAccessToken(Context context, String accessToken) {
        if (accessToken != null && !accessToken.equals("")) {
            storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjApiAccessToken", accessToken);
        }
    }

    public static void setDeepLinkValue(Context context, String deepLinkVal) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "OneLinkApjDeepLinkVal", deepLinkVal);
    }

    /**
     * Same guard as setAccessToken: null or "" keeps the previous order id.
     */
    public static void setOrderId(Context context, String orderId) {
        if (orderId != null && !orderId.equals("")) {
            storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjApiOrderId", orderId);
        }
    }

    /**
     * Writes an int, unlike the string setters; getUserAccountType reads it back.
     */
    public static void setUserAccountType(Context context, int userType) {
        SharedPreferences.Editor edit = context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE).edit();
        edit.putInt("QuadeRelUserAccountType", userType);
        edit.apply();
    }

    /**
     * No empty check, unlike setAccessToken and setUserId, so "" overwrites a stored email.
     */
    public static void setUserEmail(Context context, String userEmail) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjApiUserEmail", userEmail);
    }

    /**
     * Null or "" leaves the stored id unchanged; clearSession resets it.
     */
    public static void setUserId(Context context, String userId) {
        if (userId != null && !userId.equals("")) {
            storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "QuadeRelUserId", userId);
        }
    }

    /**
     * This key and the game account, role id and server id keys have no getter here;
     * getStoredValue can read them by name.
     */
    public static void setDeviceAdid(Context context, String adid) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjDeviceADID", adid);
    }

    public static void setGameAccountId(Context context, String gameAccountId) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjGameAccountId", gameAccountId);
    }

    public static void setGameRoleId(Context context, String gameRoleId) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjGameRoleId", gameRoleId);
    }

    /**
     * Read back by getGameRoleLevel, which defaults to "0".
     */
    public static void setGameRoleLevel(Context context, String gameRoleLevel) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjGameRoleLevel", gameRoleLevel);
    }

    public static void setGameServerId(Context context, String gameServerId) {
        storage.PrefsWriter.write(context, "ZaldeLorSDK", Context.MODE_PRIVATE, "ApjGameServerId", gameServerId);
    }
}
