/*
 * Checks the SDK's lifecycle and tracking calls by what reaches the test HTTP server. Each event
 * is posted as a JSON body to a path ending in its event name. Posting runs on OkHttp threads, so
 * tests use waitFor until the expected count of posts is there. The helpers read server.requests
 * under its own lock, because those threads append to it while the test thread iterates. Other
 * tests cover values stored in SdkPreferences, install attribution, logging from the tracking
 * libraries, language choice and opening the support URL.
 */
package gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import quaderel.SdkPreferences;
import support.SdkTestCase;

public class StartupTrackingTest extends SdkTestCase {

    /**
     * Returns the parsed body of every recorded request whose path ends with pathEnd. Each body
     * buffer is cloned before readUtf8, which consumes what it reads, so the recorded body stays
     * readable, for example by server.lastBody.
     */
    private List<JSONObject> bodies(String pathEnd) throws Exception {
        List<JSONObject> bodies = new ArrayList<>();
        synchronized (server.requests) {
            for (RecordedRequest request : server.requests) {
                if (request.getPath().endsWith(pathEnd)) {
                    bodies.add(new JSONObject(request.getBody().clone().readUtf8()));
                }
            }
        }
        return bodies;
    }

    /**
     * Counts matching requests without parsing bodies, cheap enough to poll inside waitFor.
     */
    private long posts(String pathEnd) {
        synchronized (server.requests) {
            return server.requests.stream().filter(request -> request.getPath().endsWith(pathEnd)).count();
        }
    }

    /**
     * True when any message logged under tag contains text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void appStartPostsLaunch() throws Exception {
        // On a fresh install the launch body reports isAppFirstLaunch as "1", along with the
        // configured channel and the SDK's udid.
        sdk.onAppStart();
        waitFor(() -> posts("app_launch") == 1);
        JSONObject launch = server.lastBody("app_launch");
        assertEquals("test-channel", launch.getString("appChannelId"));
        assertEquals(sdk.getUdid(), launch.getString("apjUdid"));
        assertEquals("1", launch.getString("isAppFirstLaunch"));
        // After the full lifecycle of one start and one stop, startCount is back at 0.
        sdk.onAppResume();
        sdk.onAppPause();
        sdk.onAppStop();
        sdk.onAppDestroy();
        assertEquals(0, sdk.startCount);
    }

    @Test
    public void trackingPostsEventsAndStoresGameValues() throws Exception {
        // Seeds the stored level at "4", so the level-up post carries the old level as gLevel and
        // the new one as upToLevel.
        SdkPreferences.setGameRoleLevel(app, "4");
        // An empty level is ignored: only one app_level_up is posted, and "5" is stored only by
        // the second call.
        sdk.trackLevelUp("");
        sdk.trackLevelUp("5");
        assertEquals("5", SdkPreferences.getGameRoleLevel(app));
        // Registering with an empty level stores nothing. With level "7" it stores the ids and
        // posts, and that post and the later login carry gLevel "7".
        sdk.trackRegister("acc-1", "server-1", "role-1", "");
        assertEquals("", SdkPreferences.getStoredValue(app, "ApjGameAccountId"));
        sdk.trackRegister("acc-1", "server-1", "role-1", "7");
        assertEquals("role-1", SdkPreferences.getStoredValue(app, "ApjGameRoleId"));
        // A login with empty or null ids keeps the stored account id and updates only the server
        // id. With no attribution received, its post has guildId "Unknown" and gReferrerMedia
        // "Organic".
        sdk.trackLogin("", "server-2", null, "", null);
        assertEquals("server-2", SdkPreferences.getStoredValue(app, "ApjGameServerId"));
        assertEquals("acc-1", SdkPreferences.getStoredValue(app, "ApjGameAccountId"));
        sdk.trackTutorialStart();
        sdk.trackTutorialComplete();
        // Posts arrive from other threads in any order, so all counts are checked together.
        waitFor(() -> posts("app_tutorial") == 2 && posts("app_login") == 1 && posts("app_register") == 1
                && posts("app_level_up") == 1);

        JSONObject levelUp = server.lastBody("app_level_up");
        assertEquals("4", levelUp.getString("gLevel"));
        assertEquals("5", levelUp.getString("upToLevel"));
        assertEquals("7", server.lastBody("app_register").getString("gLevel"));
        JSONObject login = server.lastBody("app_login");
        assertEquals("7", login.getString("gLevel"));
        assertEquals("Unknown", login.getString("guildId"));
        assertEquals("Organic", login.getString("gReferrerMedia"));
        // The two tutorial posts may arrive in either order, so their flags are sorted before
        // comparing: one has "0" and the other "1".
        List<String> tutorial = new ArrayList<>();
        for (JSONObject body : bodies("app_tutorial")) {
            tutorial.add(body.getString("isTutorialComplete"));
        }
        Collections.sort(tutorial);
        assertEquals(List.of("0", "1"), tutorial);
    }

    @Test
    public void referrerMediaComesFromTheInstallsAttribution() throws Exception {
        // An "Organic" status gives "Organic" as referrer media. A non-organic install uses its
        // media_source, here "facebook_ads", and later login posts carry that value.
        sdk.conversionListener.onConversionDataSuccess(new HashMap<>(Map.of("af_status", "Organic")));
        assertEquals("Organic", sdk.getReferrerMedia());
        sdk.conversionListener.onConversionDataSuccess(new HashMap<>(Map.of("af_status", "Non-organic",
                "media_source", "facebook_ads")));
        assertEquals("facebook_ads", sdk.getReferrerMedia());
        sdk.trackLogin("acc-1", "server-1", "role-1", "3", null);
        waitFor(() -> posts("app_login") == 1);
        assertEquals("facebook_ads", server.lastBody("app_login").getString("gReferrerMedia"));
    }

    @Test
    public void trackEventsGoToTheSdks() throws Exception {
        // Turns on AppsFlyer's debug log, so its messages can be checked below.
        AppsFlyerLib.getInstance().setDebugLog(true);
        HashMap<String, Object> values = new HashMap<>();
        values.put("af_level", 5);
        Bundle params = new Bundle();
        params.putString("level", "5");
        // An empty or null event name is rejected by the SDK and logged under its own tag. The
        // assertFalse shows that nothing reached AppsFlyer.
        sdk.trackAppsFlyerEvent("", values);
        sdk.trackFirebaseEvent(null, params);
        assertTrue(logged("ZaldeLorGameSDK", "AppsFlyer Tracking Event Error- eventName is missing"));
        assertTrue(logged("ZaldeLorGameSDK", "Firebase Tracking Event Error- eventName is missing"));
        assertFalse(logged("AppsFlyer_6.12.2", "DevKey"));

        // A valid name does reach AppsFlyer, which logs that it cannot send without a DevKey. That
        // line is logged later, hence waitFor.
        sdk.trackAppsFlyerEvent("af_level_achieved", values);
        sdk.trackFirebaseEvent("level_start", params);
        waitFor(() -> logged("AppsFlyer_6.12.2", "cannot send any event without providing DevKey"));
    }

    @Test
    public void setLanguageStoresItAndSetsTheLocale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "DE" is stored lowercased as "de" and applied to the activity as the German locale.
        sdk.setLanguage(activity, "DE");
        assertEquals("de", SdkPreferences.getLanguageInfo(app));
        assertEquals(Locale.GERMAN, activity.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void openCustomerSupportViewsTheSupportUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null activity must not throw. The second call starts one ACTION_VIEW for the
        // configured support URL and nothing else.
        sdk.openCustomerSupport(null);
        sdk.openCustomerSupport(activity);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://support.example/help"), intent.getData());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** app_launch only while starts minus stops is 0. */
    @Test
    public void startCountArithmetic() throws Exception {
        // Trace: the starts take the count 0→1 (launch posted) →2, the stops take it 1→0→-1, and
        // the next start brings it back to 0 without a post.
        sdk.onAppStart();
        sdk.onAppStart();
        sdk.onAppStop();
        sdk.onAppStop();
        sdk.onAppStop();
        sdk.onAppStart();
        assertEquals(0, sdk.startCount);
        // This start goes from 0 to 1 and posts the second launch.
        sdk.onAppStart();
        waitFor(() -> posts("app_launch") == 2);
        // A full round trip through call gives any late launch post time to arrive before the
        // count is checked again.
        call(cb -> sdk.getIpGeoCountryCode(cb));
        assertEquals(2, posts("app_launch"));
        assertEquals(1, sdk.startCount);
    }

    @Test
    public void mapToJsonString() throws Exception {
        HashMap<String, String> one = new HashMap<>();
        one.put("p1", "120");
        // A single entry gives exact JSON text. With two entries the key order is not fixed, so
        // the result is parsed instead of compared as text.
        assertEquals("{\"p1\":\"120\"}", GameSdk.mapToJsonString(sdk, one));
        one.put("p2", "€1,99");
        JSONObject two = new JSONObject(GameSdk.mapToJsonString(sdk, one));
        assertEquals(2, two.length());
        assertEquals("€1,99", two.getString("p2"));
    }

    @Test
    public void languageMatching() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is an input and the expected language. Case is ignored for fr, pt, es, ar and
        // de, while "it" and the region form "de-DE" fall back to "en".
        String[][] cases = {{"FR", "fr"}, {"pt", "pt"}, {"Es", "es"}, {"AR", "ar"}, {"it", "en"}, {"de-DE", "en"},
                {"de", "de"}};
        for (String[] c : cases) {
            sdk.setLanguage(activity, c[0]);
            // c[0] is the assertion message, naming the input that failed.
            assertEquals(c[0], c[1], SdkPreferences.getLanguageInfo(app));
            assertEquals(c[0], c[1], activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
        // "fr" sets the locale to France, country included.
        assertEquals(Locale.FRANCE, localeAfter(activity, "fr"));
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.setLocale(Locale.JAPAN);
        activity.getResources().updateConfiguration(configuration, null);
        // A second "fr" right after the first does not reapply the locale, so the Japanese locale
        // set in between stays.
        assertEquals(Locale.JAPAN, localeAfter(activity, "fr"));
    }

    /**
     * Applies the language, then returns the first locale of the activity's configuration.
     */
    private Locale localeAfter(Activity activity, String language) {
        sdk.setLanguage(activity, language);
        return activity.getResources().getConfiguration().getLocales().get(0);
    }
}
