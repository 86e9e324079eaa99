/*
 * Drives each account call of GameSdk through the shared test harness against a local test server
 * and checks both sides of it: the session the SDK keeps (token, user id, email, account type) and
 * the request body or header the server recorded. Most tests seed an account with official, log in
 * through loggedIn, make one call and compare the reply's data with the SDK getters through
 * assertSession. The expected account type is 1 for email accounts, 2 for guests and 3 for
 * third-party logins.
 */
package gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import quaderel.ApiConstants;
import quaderel.DeviceUtils;
import standin.SdkStandInServer;
import support.SdkTestCase;

/**
 * The account calls, each from its GameSdk call against the stand-in server.
 */
public class AccountCallsTest extends SdkTestCase {
    /**
     * Shared with AccountRulesTest, whose checks treat this email, password and six-digit code as
     * valid input.
     */
    static final String EMAIL = "ann@example.com";
    static final String PASSWORD = "secret_123";
    static final String CODE = "123456";

    /**
     * Seeds an account whose device is already known (second argument true), so emailLogin answers
     * code 0 with no verify-code step; the server's account record is returned so tests can watch
     * it change.
     */
    private SdkStandInServer.Account loggedIn() throws Exception {
        SdkStandInServer.Account account = official(EMAIL, true);
        assertEquals(0, call(cb -> sdk.emailLogin(EMAIL, PASSWORD, cb)).getInt("code"));
        return account;
    }

    /**
     * Token and user id must equal the reply's data, while the expected email and type are given
     * by the caller, as guest and third-party sessions keep an empty email.
     */
    private void assertSession(JSONObject reply, String email, int accountType) throws Exception {
        JSONObject data = reply.getJSONObject("data");
        assertEquals(0, reply.getInt("code"));
        assertEquals(data.getString("accessToken"), sdk.getAccessToken());
        assertEquals(data.getString("userId"), sdk.getUserId());
        assertEquals(email, sdk.getUserEmail());
        assertEquals(accountType, sdk.getAccountType());
    }

    @Test
    public void emailLoginSavesTheSession() throws Exception {
        SdkStandInServer.Account account = official(EMAIL, true);
        JSONObject reply = call(cb -> sdk.emailLogin(EMAIL, PASSWORD, cb));
        assertSession(reply, EMAIL, 1);
        assertEquals(account.userId, sdk.getUserId());
        assertEquals(0, reply.getJSONObject("data").getInt("isNeedVerifyCode"));
        JSONObject body = server.lastBody("/passport_login");
        assertEquals(EMAIL, body.getString("email"));
        // The password in the body must differ from the one passed in, so the SDK transforms it
        // before sending.
        assertNotEquals(PASSWORD, body.getString("password"));
    }

    @Test
    public void guestLoginSavesAGuestSession() throws Exception {
        assertSession(call(cb -> sdk.guestLogin(cb)), "", 2);
        // The guest's user id is the one the server filed under this device's id, so guest login
        // is keyed by DeviceUtils.getDeviceId.
        assertEquals(server.accountsByDevice.get(DeviceUtils.getDeviceId(app)).userId, sdk.getUserId());
    }

    @Test
    public void accountLoginLogsInTheDevicesLastAccount() throws Exception {
        SdkStandInServer.Account account = loggedIn();
        // Logout with a null callback clears only the local session; accountLogin, which takes no
        // credentials, then gets the same account back for this device.
        sdk.logout(null);
        assertSession(call(cb -> sdk.accountLogin(cb)), EMAIL, 1);
        assertEquals(account.userId, sdk.getUserId());
    }

    @Test
    public void googleSignInEndsInThirdPartyLogin() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        sdk.initialize(activity);
        JSONObject failed = call(cb -> {
            sdk.googleSignIn(cb, activity);
            // Feeding back a cancelled result for request code 9001 completes the pending sign-in
            // with CODE_LOGIN_FAILED, which is what call receives.
            sdk.onActivityResult(9001, Activity.RESULT_CANCELED, new Intent());
        });
        // googleSignIn must have launched an activity for result with that same request code.
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals((int) ApiConstants.CODE_LOGIN_FAILED, failed.getInt("code"));

        // Third-party login keeps an empty email and type 3, and sends the given id and nickname
        // as they are.
        assertSession(call(cb -> sdk.thirdPartyLogin("g-42", "Ann", cb)), "", 3);
        JSONObject body = server.lastBody("/sns_login");
        assertEquals("g-42", body.getString("thirdPartyUserId"));
        assertEquals("Ann", body.getString("thirdPartyNickname"));
    }

    @Test
    public void emailRegisterCreatesAnOfficialAccount() throws Exception {
        assertSession(call(cb -> sdk.emailRegister(EMAIL, CODE, PASSWORD, PASSWORD, cb)), EMAIL, 1);
        assertEquals(server.accountsByEmail.get(EMAIL).userId, sdk.getUserId());
        // The verify code reaches the server unchanged, unlike the password.
        assertEquals(CODE, server.lastBody("/passport_register").getString("verifyCode"));
    }

    @Test
    public void resetPasswordSendsTheNewPasswordWithoutASession() throws Exception {
        official(EMAIL, true);
        assertEquals(0, call(cb -> sdk.resetPassword(EMAIL, CODE, PASSWORD, PASSWORD, cb)).getInt("code"));
        JSONObject body = server.lastBody("/passport_forget_password");
        assertEquals(EMAIL, body.getString("email"));
        assertEquals(CODE, body.getString("verifyCode"));
        assertNotEquals(PASSWORD, body.getString("password"));
        // resetPassword needs no login and leaves the access token empty.
        assertEquals("", sdk.getAccessToken());
    }

    @Test
    public void resetEmailStoresTheNewEmail() throws Exception {
        SdkStandInServer.Account account = loggedIn();
        // The arguments are the current code, the new email and a code for that new email; the
        // session's email and the server's account both switch to it.
        assertSession(call(cb -> sdk.resetEmail(CODE, "bea@example.com", "654321", cb)), "bea@example.com", 1);
        assertEquals("bea@example.com", account.email);
        assertEquals("654321", server.lastBody("/reset_email").getString("newVerifyCode"));
    }

    @Test
    public void resetPasswordWithVerifyCodeRenewsTheSession() throws Exception {
        loggedIn();
        String oldToken = sdk.getAccessToken();
        assertSession(call(cb -> sdk.resetPasswordWithVerifyCode(CODE, PASSWORD, PASSWORD, cb)), EMAIL, 1);
        // The old token authorises the request through the X-AccessToken header, and the reply's
        // new token replaces it.
        assertEquals(oldToken, server.lastRequest("/passport_reset_password").getHeader("X-AccessToken"));
        assertNotEquals(oldToken, sdk.getAccessToken());
    }

    @Test
    public void upgradeToOfficialAccountKeepsTheGuestsUserId() throws Exception {
        call(cb -> sdk.guestLogin(cb));
        String guestId = sdk.getUserId();
        assertSession(call(cb -> sdk.upgradeToOfficialAccount(EMAIL, CODE, PASSWORD, PASSWORD, cb)), EMAIL, 1);
        // Upgrading keeps the guest's user id while the type becomes 1 and the email is set.
        assertEquals(guestId, sdk.getUserId());
    }

    @Test
    public void verifyCodesGoToTheGivenAndTheLoggedInEmail() throws Exception {
        assertEquals(0, call(cb -> sdk.requestVerifyCode(EMAIL, "1", cb)).getInt("code"));
        JSONObject body = server.lastBody("/passport_verify_code");
        // The code type and an "en" app language are sent along with the email.
        assertEquals("1", body.getString("codeType"));
        assertEquals("en", body.getString("appLanguage"));

        loggedIn();
        // With no arguments the SDK uses the logged-in email, which the server echoes back in
        // data.
        JSONObject reply = call(cb -> sdk.requestVerifyCodeForLoggedInEmail(cb));
        assertEquals(EMAIL, reply.getJSONObject("data").getString("email"));
    }

    @Test
    public void confirmNewDeviceLoginAddsTheDevice() throws Exception {
        // With false this device is unknown, so login answers isNeedVerifyCode 1 and only
        // confirmNewDeviceLogin with the code completes the session and adds the device.
        SdkStandInServer.Account account = official(EMAIL, false);
        JSONObject login = call(cb -> sdk.emailLogin(EMAIL, PASSWORD, cb));
        assertEquals(1, login.getJSONObject("data").getInt("isNeedVerifyCode"));
        assertSession(call(cb -> sdk.confirmNewDeviceLogin(CODE, cb)), EMAIL, 1);
        assertTrue(account.devices.contains(DeviceUtils.getDeviceId(app)));
    }

    @Test
    public void notifyGameAccountDeletionDeletesOnTheServerOnly() throws Exception {
        SdkStandInServer.Account account = loggedIn();
        JSONObject reply = call(cb -> sdk.notifyGameAccountDeletionToServer("ext-7", cb));
        assertEquals("ext-7", reply.getJSONObject("data").getString("cpExtInfo"));
        // The server drops the account, yet the local session keeps its user id.
        assertTrue(server.accountsByEmail.isEmpty());
        assertEquals(account.userId, sdk.getUserId());
    }

    @Test
    public void ipGeoCountryCodeIsTheServersAnswer() throws Exception {
        assertEquals("ZZ", call(cb -> sdk.getIpGeoCountryCode(cb)).getJSONObject("data").getString("countryCode"));
    }

    @Test
    public void logoutClearsTheSessionAndTheUdidStays() throws Exception {
        // Sets the Android id to a known value; the expected udid below ends with it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        call(cb -> sdk.guestLogin(cb));
        assertEquals("test-channela1b2c3", sdk.getUdid());
        // guestLogin sends that same udid as deviceUdid.
        assertEquals(sdk.getUdid(), server.lastBody("/guest_login").getString("deviceUdid"));
        sdk.logout(null);
        assertEquals("", sdk.getAccessToken());
        assertEquals("", sdk.getUserId());
        assertEquals("", sdk.getUserEmail());
        assertEquals(0, sdk.getAccountType());
        // After logout the referrer media still reads "Organic".
        assertEquals("Organic", sdk.getReferrerMedia());
    }
}
