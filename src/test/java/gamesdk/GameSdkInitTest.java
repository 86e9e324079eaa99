package gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSdkInitTest {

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

    @Test
    public void invalidConfigOnlyLogs() {
        GameSdk sdk = new GameSdk();
        AppConfig config = config("sandbox");
        config.appSecret = "";
        sdk.init(config);
        sdk.init(null);
        assertNull(sdk.gameConfig);
        assertNull(sdk.apiClient);
    }
}
