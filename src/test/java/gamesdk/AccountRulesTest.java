/*
 * Checks the rules under the account calls rather than their happy paths. Input checks are probed
 * one failing argument at a time so their order is pinned, and a final assertion proves none of
 * those calls reached the server. Other tests show that a failed or token-less reply leaves the
 * saved session as it was, that the listed calls map an unreachable host to CODE_NETWORK_ERROR and
 * an unparsable body to CODE_JSON_ERROR, and that the stored account type gates the official-only
 * calls. Failures are produced by swapping ApiClient.instance.client for an OkHttpClient built
 * here.
 */
package gamesdk;

import static gamesdk.AccountCallsTest.CODE;
import static gamesdk.AccountCallsTest.EMAIL;
import static gamesdk.AccountCallsTest.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

import quaderel.ApiClient;
import quaderel.ApiConstants;
import quaderel.ResultCallback;
import quaderel.SdkPreferences;
import standin.SdkStandInServer;
import support.SdkTestCase;

/**
 * The rules the account calls rest on: input checks, when the session is saved, failure answers,
 * and the official-account checks.
 */
public class AccountRulesTest extends SdkTestCase {

    /**
     * Unboxes the expected code, so a null constant fails with NullPointerException rather than an
     * assertion.
     */
    private void assertCode(Integer code, Consumer<ResultCallback> sdkCall) throws Exception {
        assertEquals((int) code, call(sdkCall).getInt("code"));
    }

    /**
     * Every request gets status 200 and the given body from the interceptor without touching the
     * network; the null media type leaves the content type unset.
     */
    private OkHttpClient replying(String body) {
        return new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(body, null)).build()).build();
    }

    @Test
    public void inputChecksAnswerInOrderAndSendNothing() throws Exception {
        // A whitespace-only email counts as missing; "12345678" passes the emptiness and email
        // checks but fails the password rule.
        assertCode(ApiConstants.CODE_PARAM_REQUIRED, cb -> sdk.emailLogin(" ", "x", cb));
        assertCode(ApiConstants.CODE_EMAIL_INVALID, cb -> sdk.emailLogin("ann", "x", cb));
        assertCode(ApiConstants.CODE_PASSWORD_INVALID, cb -> sdk.emailLogin(EMAIL, "12345678", cb));

        // register and forgotten password: mismatch, email, password, then code
        assertCode(ApiConstants.CODE_PARAM_EMPTY, cb -> sdk.emailRegister(EMAIL, "", PASSWORD, PASSWORD, cb));
        // When every later check would fail too, only the first in the order answers: here the
        // mismatched passwords win over the bad email, password and code.
        assertCode(ApiConstants.CODE_PASSWORD_NOT_SAME, cb -> sdk.emailRegister("ann", "1", "a", "b", cb));
        assertCode(ApiConstants.CODE_EMAIL_INVALID, cb -> sdk.emailRegister("ann", "1", "a", "a", cb));
        assertCode(ApiConstants.CODE_PASSWORD_INVALID, cb -> sdk.emailRegister(EMAIL, "1", "a", "a", cb));
        // Only once email and password are valid does the one-character code fail.
        assertCode(ApiConstants.CODE_VERIFY_CODE_INVALID, cb -> sdk.emailRegister(EMAIL, "1", PASSWORD, PASSWORD, cb));
        assertCode(ApiConstants.CODE_PARAM_EMPTY, cb -> sdk.resetPassword(EMAIL, CODE, "", PASSWORD, cb));
        assertCode(ApiConstants.CODE_PASSWORD_NOT_SAME, cb -> sdk.resetPassword("ann", "1", "a", "b", cb));
        assertCode(ApiConstants.CODE_EMAIL_INVALID, cb -> sdk.resetPassword("ann", "1", "a", "a", cb));
        assertCode(ApiConstants.CODE_PASSWORD_INVALID, cb -> sdk.resetPassword(EMAIL, "1", "a", "a", cb));
        assertCode(ApiConstants.CODE_VERIFY_CODE_INVALID, cb -> sdk.resetPassword(EMAIL, "1", PASSWORD, PASSWORD, cb));

        // input errors come before the account type check (no session: type 0)
        assertCode(ApiConstants.CODE_PARAM_EMPTY, cb -> sdk.resetEmail(CODE, EMAIL, "", cb));
        // The arguments are the current code, the new email and that email's code; the bad email
        // is caught before either one-character code.
        assertCode(ApiConstants.CODE_EMAIL_INVALID, cb -> sdk.resetEmail("1", "ann", "1", cb));
        assertCode(ApiConstants.CODE_VERIFY_CODE_INVALID, cb -> sdk.resetEmail(CODE, EMAIL, "1", cb));
        assertCode(ApiConstants.CODE_PARAM_EMPTY, cb -> sdk.resetPasswordWithVerifyCode(CODE, PASSWORD, "", cb));
        // Here the code comes first: "1" fails before the mismatched passwords are looked at.
        assertCode(ApiConstants.CODE_VERIFY_CODE_INVALID, cb -> sdk.resetPasswordWithVerifyCode("1", "a", "b", cb));
        assertCode(ApiConstants.CODE_PASSWORD_NOT_SAME, cb -> sdk.resetPasswordWithVerifyCode(CODE, "a", "b", cb));
        assertCode(ApiConstants.CODE_PASSWORD_INVALID, cb -> sdk.resetPasswordWithVerifyCode(CODE, "a", "a", cb));

        // upgrade: email, code, mismatch, then password
        assertCode(ApiConstants.CODE_PARAM_EMPTY, cb -> sdk.upgradeToOfficialAccount(EMAIL, CODE, PASSWORD, "", cb));
        // For upgrade the email is checked before the bad code and the mismatched passwords.
        assertCode(ApiConstants.CODE_EMAIL_INVALID, cb -> sdk.upgradeToOfficialAccount("ann", "1", "a", "b", cb));
        assertCode(ApiConstants.CODE_VERIFY_CODE_INVALID, cb -> sdk.upgradeToOfficialAccount(EMAIL, "1", "a", "b", cb));
        assertCode(ApiConstants.CODE_PASSWORD_NOT_SAME, cb -> sdk.upgradeToOfficialAccount(EMAIL, CODE, "a", "b", cb));
        assertCode(ApiConstants.CODE_PASSWORD_INVALID, cb -> sdk.upgradeToOfficialAccount(EMAIL, CODE, "a", "a", cb));

        // the code type is checked before the email's format
        assertCode(ApiConstants.CODE_PARAM_EMPTY, cb -> sdk.requestVerifyCode("", "1", cb));
        // Code type "3" is refused with CODE_PARAM_EMPTY, while "2" gets past that check to the
        // email format, as "1" does in AccountCallsTest.
        assertCode(ApiConstants.CODE_PARAM_EMPTY, cb -> sdk.requestVerifyCode("ann", "3", cb));
        assertCode(ApiConstants.CODE_EMAIL_INVALID, cb -> sdk.requestVerifyCode("ann", "2", cb));
        assertCode(ApiConstants.CODE_PARAM_EMPTY, cb -> sdk.confirmNewDeviceLogin("", cb));
        // Six characters are not enough: a letter makes the code invalid.
        assertCode(ApiConstants.CODE_VERIFY_CODE_INVALID, cb -> sdk.confirmNewDeviceLogin("12345a", cb));
        // An empty third-party id answers CODE_LOGIN_FAILED rather than a parameter code.
        assertCode(ApiConstants.CODE_LOGIN_FAILED, cb -> sdk.thirdPartyLogin("", "Ann", cb));

        // Every call above answered locally: no request under /api/user/ was recorded.
        assertTrue(server.requests.stream().noneMatch(r -> r.getPath().startsWith("/api/user/")));
    }

    @Test
    public void sessionIsSavedOnlyOnCodeZero() throws Exception {
        // a device no account has logged in on: code 0 without a token leaves no session
        assertEquals(0, call(cb -> sdk.accountLogin(cb)).getInt("code"));
        // accountLogin on a device with no account answered 0 but carried no token, so the session
        // stays empty.
        assertEquals("", sdk.getAccessToken());
        assertEquals("", sdk.getUserId());

        official(AccountCallsTest.EMAIL, true);
        call(cb -> sdk.emailLogin(EMAIL, PASSWORD, cb));
        String token = sdk.getAccessToken();
        String userId = sdk.getUserId();
        // Each failing call below answers the server's own error code and must leave the session
        // from the login above untouched.
        assertCode(SdkStandInServer.ERR_NO_ACCOUNT, cb -> sdk.emailLogin("bea@example.com", PASSWORD, cb));
        assertCode(SdkStandInServer.ERR_EMAIL_TAKEN, cb -> sdk.emailRegister(EMAIL, CODE, PASSWORD, PASSWORD, cb));
        // Moving to the email already in use fails with the same error as registering it.
        assertCode(SdkStandInServer.ERR_EMAIL_TAKEN, cb -> sdk.resetEmail(CODE, EMAIL, CODE, cb));
        assertEquals(token, sdk.getAccessToken());
        assertEquals(userId, sdk.getUserId());
        assertEquals(EMAIL, sdk.getUserEmail());
        assertEquals(1, sdk.getAccountType());
    }

    @Test
    public void failuresAnswerNetworkAndJsonErrors() throws Exception {
        // Fourteen calls, each expected to reach the client in both rounds below.
        List<Consumer<ResultCallback>> calls = Arrays.asList(
                cb -> sdk.emailLogin(EMAIL, PASSWORD, cb),
                cb -> sdk.guestLogin(cb),
                cb -> sdk.accountLogin(cb),
                cb -> sdk.thirdPartyLogin("g-42", "Ann", cb),
                cb -> sdk.emailRegister(EMAIL, CODE, PASSWORD, PASSWORD, cb),
                cb -> sdk.resetPassword(EMAIL, CODE, PASSWORD, PASSWORD, cb),
                cb -> sdk.resetEmail(CODE, EMAIL, CODE, cb),
                cb -> sdk.resetPasswordWithVerifyCode(CODE, PASSWORD, PASSWORD, cb),
                cb -> sdk.requestVerifyCode(EMAIL, "1", cb),
                cb -> sdk.requestVerifyCodeForLoggedInEmail(cb),
                cb -> sdk.confirmNewDeviceLogin(CODE, cb),
                cb -> sdk.notifyGameAccountDeletionToServer("ext-7", cb),
                cb -> sdk.getIpGeoCountryCode(cb),
                cb -> {
                    // Upgrade passes its type check only for a guest (type 2), so the type is set
                    // inside this call.
                    SdkPreferences.setUserAccountType(app, 2);
                    sdk.upgradeToOfficialAccount(EMAIL, CODE, PASSWORD, PASSWORD, cb);
                });
        // The DNS lookup fails for every host, so each request fails before connecting.
        OkHttpClient offline = new OkHttpClient.Builder().dns(host -> {
            throw new UnknownHostException(host);
        }).build();
        for (OkHttpClient client : Arrays.asList(offline, replying("<html>busy</html>"))) {
            ApiClient.instance.client = client;
            // Reset to type 1 each round so resetEmail and resetPasswordWithVerifyCode pass their
            // official-account check and reach the client; it also undoes the type 2 that the last
            // call sets.
            SdkPreferences.setUserAccountType(app, 1);
            // Round one expects a network error, round two a JSON error from the HTML body.
            Integer expected = client == offline ? ApiConstants.CODE_NETWORK_ERROR : ApiConstants.CODE_JSON_ERROR;
            for (Consumer<ResultCallback> sdkCall : calls) {
                assertCode(expected, sdkCall);
            }
        }

        // code 0 without the session fields is a JSON error too
        ApiClient.instance.client = replying("{\"code\":0,\"data\":{}}");
        // A code-0 reply whose data lacks the session fields answers CODE_JSON_ERROR.
        assertCode(ApiConstants.CODE_JSON_ERROR, cb -> sdk.emailLogin(EMAIL, PASSWORD, cb));
    }

    @Test
    public void officialAccountChecks() throws Exception {
        call(cb -> sdk.guestLogin(cb));
        // A guest (type 2) is refused both official-only calls locally, and the next assertion
        // shows neither request was sent.
        assertCode(ApiConstants.CODE_ACCOUNT_TYPE_INVALID, cb -> sdk.resetEmail(CODE, EMAIL, CODE, cb));
        assertCode(ApiConstants.CODE_ACCOUNT_TYPE_INVALID, cb -> sdk.resetPasswordWithVerifyCode(CODE, PASSWORD, PASSWORD, cb));
        assertTrue(server.lastRequest("/reset_email") == null && server.lastRequest("/passport_reset_password") == null);

        // the stored type that upgrade saves turns both checks round
        assertCode(0, cb -> sdk.upgradeToOfficialAccount(EMAIL, CODE, PASSWORD, PASSWORD, cb));
        // The upgrade above stored type 1, so a second upgrade fails its guest-only check.
        assertCode(ApiConstants.CODE_ACCOUNT_TYPE_INVALID, cb -> sdk.upgradeToOfficialAccount("bea@example.com", CODE, PASSWORD, PASSWORD, cb));
        // The same stored type now lets the official-only reset through.
        assertCode(0, cb -> sdk.resetPasswordWithVerifyCode(CODE, PASSWORD, PASSWORD, cb));
    }
}
