/*
 * Base for SDK tests: before each test it builds a new GameSdk from a fixed config and points
 * ApiClient's OkHttp client at a fresh test server, which is stopped after the test. Helpers add
 * accounts to that server and keep running the main looper while OkHttp threads post results back.
 * The helpers poll up to 400 times at 50 ms, about 20 seconds, before failing.
 */
package support;

import android.app.Application;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import core.InAppBillingRegistry;
import gamesdk.AppConfig;
import gamesdk.GameSdk;
import quaderel.ApiClient;
import quaderel.DeviceUtils;
import quaderel.ResultCallback;
import standin.SdkStandInServer;

/**
 * A fresh GameSdk, started as a game starts it, whose client reaches the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * These fields are reassigned before each test and shared with subclasses.
     */
    protected Application app;
    protected SdkStandInServer server;
    protected GameSdk sdk;

    @Before
    public void startSdk() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new SdkStandInServer().start();
        // Clearing the singleton and the billing account name keeps an earlier test's state out of
        // this one, so getInstance does not return the previous SDK.
        GameSdk.instance = null;
        InAppBillingRegistry.getInstance().accountName = null;
        sdk = GameSdk.getInstance();
        sdk.init(config());
        // The client is swapped in after init, so every later request goes through server.attach.
        ApiClient.instance.client = server.attach(new OkHttpClient());
    }

    @After
    public void stopServer() throws IOException {
        server.stop();
    }

    /**
     * Subclasses can override this to change settings. Each call returns a new config.
     */
    protected AppConfig config() {
        AppConfig config = new AppConfig();
        config.context = app;
        config.appId = "test-app";
        config.appKey = "test-key";
        config.appSecret = "test-secret";
        config.channelId = "test-channel";
        config.environment = "sandbox";
        config.serverRegion = "eur";
        config.supportUrl = "https://support.example/help";
        config.licenseKey = "test-license";
        return config;
    }

    /**
     * An official account on the stand-in; known to this device when onThisDevice.
     */
    protected SdkStandInServer.Account official(String email, boolean onThisDevice) {
        SdkStandInServer.Account account = new SdkStandInServer.Account();
        account.email = email;
        account.accountType = SdkStandInServer.ACCOUNT_OFFICIAL;
        if (onThisDevice) {
            // Uses the same DeviceUtils id the SDK reports for this device.
            account.devices.add(DeviceUtils.getDeviceId(app));
        }
        // Accounts are keyed by email, so a second account with the same email replaces the first.
        server.accountsByEmail.put(email, account);
        return account;
    }

    /**
     * Runs one SDK call and returns the JSON it answers.
     */
    protected JSONObject call(Consumer<ResultCallback> sdkCall) throws Exception {
        // The callback may run on another thread, so answers go through a blocking queue. Only the
        // first answer is returned.
        LinkedBlockingQueue<String> result = new LinkedBlockingQueue<>();
        sdkCall.accept(result::add);
        for (int i = 0; i < 400; i++) {
            // Each round runs what was posted to the main looper, then waits up to 50 ms for an
            // answer.
            ShadowLooper.idleMainLooper();
            String response = result.poll(50, TimeUnit.MILLISECONDS);
            if (response != null) {
                return new JSONObject(response);
            }
        }
        throw new AssertionError("no answer");
    }

    /**
     * Runs the main looper until the condition holds, for what OkHttp threads post to it.
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked after each idle. The sleep gives background threads time to
        // post.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }
}
