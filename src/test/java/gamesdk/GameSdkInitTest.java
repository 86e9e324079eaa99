/*
 * Checks GameSdk.init: the hosts picked by environment, the keys put into the shared ApiClient,
 * the analytics and third-party SDK start, the advertising id it stores, and that an invalid
 * config leaves the SDK unset.
 */
package gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quaderel.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class GameSdkInitTest {

    /**
     * A complete config; each test changes only the environment or blanks one field.
     */
    private static AppConfig config(String environment) {
        AppConfig config = new AppConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.appId = "app";
        config.appKey = "key";
        config.appSecret = "secret";
        config.channelId = "channel";
        config.environment = environment;
        config.serverRegion = "jp";
        return config;
    }

    @Test
    public void initChoosesHostsByEnvironmentAndRegion() {
        GameSdk sandbox = new GameSdk();
        sandbox.init(config("sandbox"));
        assertEquals("sdk-staging.example", sandbox.getSdkHost());
        GameSdk production = new GameSdk();
        production.init(config("production"));
        assertEquals("sdk-production.example", production.getPaymentHost());
    }

    /** The client keyed from the config, the advertising id, analytics and the SDKs' start. */
    @Test
    public void initKeysTheClientAndStartsTheSdks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GameSdk sdk = new GameSdk();
        sdk.init(config("sandbox"));
        // init uses the shared ApiClient and copies appId, appKey and appSecret into appKey,
        // channelKey and secretKey in that order.
        assertSame(ApiClient.instance, sdk.apiClient);
        assertEquals("app", sdk.apiClient.appKey);
        assertEquals("key", sdk.apiClient.channelKey);
        assertEquals("secret", sdk.apiClient.secretKey);
        assertSame(FirebaseAnalytics.getInstance(app), sdk.analytics);
        // These ids do not come from the config fields set here.
        assertEquals("1:1234567890:android:0123456789abcdef", FirebaseApp.getInstance().getOptions().getApplicationId());
        assertEquals("1234567890", FacebookSdk.getApplicationId());
        SharedPreferences prefs = app.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE);
        // The advertising id is saved in the background, so poll up to 100 times at 50 ms, about
        // five seconds.
        for (int i = 0; i < 100 && !prefs.contains("ApjDeviceADID"); i++) {
            Thread.sleep(50);
        }
        // In this test environment the stored value is "Unknown".
        assertEquals("Unknown", prefs.getString("ApjDeviceADID", null));
    }

    @Test
    public void invalidConfigOnlyLogs() {
        GameSdk sdk = new GameSdk();
        AppConfig config = config("sandbox");
        config.appSecret = "";
        sdk.init(config);
        // Neither an empty secret nor a null config throws; both leave gameConfig and apiClient
        // null.
        sdk.init(null);
        assertNull(sdk.gameConfig);
        assertNull(sdk.apiClient);
    }
}
