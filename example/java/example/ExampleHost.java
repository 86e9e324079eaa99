/*
 * Runs the SDK end to end under Robolectric. It starts a local server, initializes GameSdk with a
 * fixed config and swaps the API client so requests reach that server. It then creates a host
 * activity and drives a verify-code request, registration, logout and login, printing each JSON
 * reply and the session fields. Last, it opens the passport activity with the login action and
 * prints its fragment stack. The client swap comes after init and before the first request, and
 * the server is stopped in finally even when a step throws.
 */
package example;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zaldelor.sdk.ui.APJPassportRootAty;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import actions.IntentActions;
import gamesdk.AppConfig;
import gamesdk.GameSdk;
import quaderel.ApiClient;
import quaderel.ResultCallback;
import standin.SdkStandInServer;

/**
 * The host's part, under Robolectric (the Android host here): a game that starts the SDK, signs
 * up and logs in through the stand-in server, and opens the login screen. Run it with
 * mvn -B -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        // start returns the same server, so it can be chained onto the constructor.
        SdkStandInServer server = new SdkStandInServer().start();
        try {
            AppConfig config = new AppConfig();
            // The SDK gets Robolectric's application as its context.
            config.context = RuntimeEnvironment.getApplication();
            config.appId = "example-app";
            config.appKey = "example-key";
            config.appSecret = "example-secret";
            config.channelId = "example-channel";
            config.environment = "sandbox";
            config.serverRegion = "eur";
            config.supportUrl = "https://support.example/";
            config.licenseKey = "example-license";

            GameSdk sdk = GameSdk.getInstance();
            // init takes the config before initialize is given an activity below.
            sdk.init(config);
            // the SDK's backend is the stand-in: its client reaches it for the SDK's own hosts
            ApiClient.instance.client = server.attach(ApiClient.instance.client);

            FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            sdk.initialize(game);
            // Running the main looper's queue lets anything initialize posted to it finish before
            // udid and billing state are read.
            ShadowLooper.idleMainLooper();
            System.out.println("udid: " + sdk.getUdid());
            System.out.println("billing ready: " + sdk.billingReady);

            String email = "player@example.com";
            String password = "secret_123";
            // Each call blocks until the reply arrives or the wait in call runs out.
            System.out.println("requestVerifyCode: " + call(cb -> sdk.requestVerifyCode(email, "1", cb)));
            System.out.println("emailRegister: " + call(cb -> sdk.emailRegister(email, "123456", password, password, cb)));
            // Logging out between register and login makes the login below start from an empty
            // session; the next print shows the user id after logout.
            sdk.logout(game);
            System.out.println("after logout, user id: '" + sdk.getUserId() + "'");
            System.out.println("emailLogin: " + call(cb -> sdk.emailLogin(email, password, cb)));
            System.out.println("session: userId=" + sdk.getUserId() + " email=" + sdk.getUserEmail()
                    + " accountType=" + sdk.getAccountType());

            // The login action in the Intent picks the screen the passport activity opens with.
            APJPassportRootAty passport = Robolectric.buildActivity(APJPassportRootAty.class,
                    new Intent(IntentActions.ACTION_LOGIN)).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("passport screens: " + passport.fragmentStack);
        } finally {
            // Stopping here frees the server whether or not the steps above succeeded.
            server.stop();
        }
    }

    /**
     * Runs one SDK call and waits for the JSON it answers.
     */
    private static String call(Consumer<ResultCallback> sdkCall) throws InterruptedException {
        // The queue hands the reply from the callback's thread to the test thread.
        LinkedBlockingQueue<String> result = new LinkedBlockingQueue<>();
        // result::add serves as the callback, so the first reply is queued.
        sdkCall.accept(result::add);
        // poll gives null after 20 seconds without a reply, so the caller prints "null" instead of
        // hanging.
        String response = result.poll(20, TimeUnit.SECONDS);
        // Work the callback posted to the main thread runs before the next step reads state.
        ShadowLooper.idleMainLooper();
        return response;
    }
}
