/*
 * Drives the passport screens end to end. Each test opens APJPassportRootAty with an IntentActions
 * action, types into views found by resource name and clicks buttons. It then checks the fragment
 * on top of the activity's fragmentStack, toasts and alert dialogs matched by string resource, the
 * request bodies recorded by the server, and what InAppBillingRegistry and SdkPreferences hold
 * afterwards. The helpers idle the main looper before reading views, so posted fragment changes
 * and callbacks have run. Screens that need a session get it through the SDK call directly, not
 * through the login screen.
 */
package com.zaldelor.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import actions.IntentActions;
import app.passport.ApjAccountFragment;
import app.passport.EmailChangeFragment;
import app.passport.FindPasswordFragment;
import app.passport.GuestAccountFragment;
import app.passport.LinkApjAccountFragment;
import app.passport.LoginFragment;
import app.passport.PasswordChangeFragment;
import app.passport.RegisterFrameFragment;
import app.passport.VerifyNewDeviceFragment;
import core.InAppBillingRegistry;
import quaderel.DeviceUtils;
import quaderel.ResourceHelper;
import quaderel.SdkPreferences;
import standin.SdkStandInServer;
import support.SdkTestCase;

/**
 * The passport screens, opened by intent action and driven through their views against the
 * stand-in server.
 */
public class PassportScreensTest extends SdkTestCase {
    private static final String PWD = "secret123";
    /**
     * The registry is one shared instance, so the tests read the same accountName and userManager
     * that the screens write.
     */
    private final InAppBillingRegistry registry = InAppBillingRegistry.getInstance();

    private APJPassportRootAty open(String action) {
        // setup() takes the activity through create, start and resume, so its first fragment is
        // already attached on return. The intent's action decides which screen that is: login,
        // account or guest account in these tests.
        return Robolectric.buildActivity(APJPassportRootAty.class, new Intent(action)).setup().get();
    }

    private Object top(APJPassportRootAty aty) {
        // Idling first lets pending fragment commits run; without it the stack may still show the
        // previous screen. The last element is taken as the visible screen, and an empty stack
        // would throw IndexOutOfBoundsException.
        ShadowLooper.idleMainLooper();
        return aty.fragmentStack.get(aty.fragmentStack.size() - 1);
    }

    private <T extends View> T view(APJPassportRootAty aty, String id) {
        ShadowLooper.idleMainLooper();
        // The generic return type lets callers assign the result to EditText or TextView without a
        // cast. Asking for the wrong type fails with ClassCastException at the assignment.
        return aty.findViewById(ResourceHelper.id(id));
    }

    private void type(APJPassportRootAty aty, String id, String text) {
        // setText replaces the whole field, so typing again overwrites instead of appending;
        // checkOrder relies on this to swap a bad value for a good one.
        this.<EditText>view(aty, id).setText(text);
    }

    private void click(APJPassportRootAty aty, String id) {
        view(aty, id).performClick();
    }

    private String text(String name) {
        // Resolves the string by name against the test application, so assertions compare with the
        // same localized text the screens show.
        return app.getString(ResourceHelper.string(name));
    }

    private void waitForToast(String name) throws InterruptedException {
        // Polls until the most recent toast has this text. An older matching toast that a newer
        // one has replaced does not count.
        waitFor(() -> text(name).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a dialog with the message of string name and returns it. */
    private AlertDialog waitForDialog(String name) throws InterruptedException {
        // Both the dialog's presence and its message are checked inside the poll, because the
        // latest dialog may still be an earlier one with different text.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && text(name).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void ok(AlertDialog dialog) {
        // Idling after the click lets the button's handler, and any screen change it causes, run
        // before the next assertion.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in as the login screen does: the SDK call, then the reply saved in the registry. */
    private void signIn(JSONObject reply) throws Exception {
        // Asserting code 0 first makes a refused call fail here with a clear message instead of
        // later inside saveUser.
        assertEquals(0, reply.getInt("code"));
        registry.userManager.saveUser(reply.getJSONObject("data"));
    }

    private void signInOfficial(String email) throws Exception {
        // The server account is created first; with the true flag these tests log in without a
        // device check. Then it logs in through sdk.emailLogin with PWD.
        official(email, true);
        signIn(call(cb -> sdk.emailLogin(email, PWD, cb)));
    }

    @Test
    public void loginWithEmailShowsLoadingAndSavesTheSession() throws Exception {
        official("ann@example.com", true);
        APJPassportRootAty aty = open(IntentActions.ACTION_LOGIN);
        assertTrue(top(aty) instanceof LoginFragment);
        type(aty, "et_account", "ann @example.com");
        type(aty, "et_pwd", PWD);
        click(aty, "but_login");
        // The loading dialog must be showing right after the click, and must be dismissed by the
        // time the activity finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(aty::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ann@example.com", server.lastBody("passport_login").getString("email"));
        // A successful email login leaves the address in both the registry's accountName and
        // SdkPreferences.
        assertEquals("ann@example.com", registry.accountName);
        assertEquals("ann@example.com", SdkPreferences.getUserEmail(app));
    }

    @Test
    public void loginAsGuestOrWithGoogle() throws Exception {
        APJPassportRootAty aty = open(IntentActions.ACTION_LOGIN);
        // The SDK is initialized with this activity before the Google button is clicked. The
        // button then starts an activity for result with request code 9001.
        sdk.initialize(aty);
        click(aty, "but_google");
        ShadowActivity.IntentForResult signIn = shadowOf(aty).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // Returning RESULT_CANCELED with no data makes the screen show the err3114 dialog and stay
        // open.
        shadowOf(aty).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        waitForDialog("err3114");
        assertFalse(aty.isFinishing());

        // Guest login still works after that dialog. It records the guest account type and leaves
        // accountName empty rather than null, unlike email login.
        click(aty, "but_guest");
        waitFor(aty::isFinishing);
        assertEquals(SdkStandInServer.ACCOUNT_GUEST, SdkPreferences.getUserAccountType(app));
        assertEquals("", registry.accountName);
    }

    @Test
    public void loginRefusedShowsTheErrorOrTheSuspendedDialog() throws Exception {
        official("sue@example.com", true);
        // server.suspend marks sue's account, so her correct password still gets the suspended
        // dialog rather than a session.
        server.suspend("sue@example.com");
        APJPassportRootAty aty = open(IntentActions.ACTION_LOGIN);
        type(aty, "et_account", "nobody@example.com");
        type(aty, "et_pwd", PWD);
        click(aty, "but_login");
        // An unknown email gets the err12040 dialog, which is confirmed before the next attempt.
        ok(waitForDialog("err12040"));

        // Only the account is retyped; the password field still holds PWD from the first attempt.
        type(aty, "et_account", "sue@example.com");
        click(aty, "but_login");
        AlertDialog suspended = waitForDialog("accSuspendedMsg");
        assertEquals(text("accSuspendedTitle"), shadowOf(suspended).getTitle().toString());
        assertFalse(aty.isFinishing());
        // Neither refusal sets accountName, which stays null.
        assertNull(registry.accountName);
    }

    @Test
    public void loginFromANewDeviceIsVerifiedWithAMailedCode() throws Exception {
        // With the false flag this device is not yet on the account, so the login detours to
        // VerifyNewDeviceFragment instead of finishing.
        SdkStandInServer.Account account = official("ann@example.com", false);
        APJPassportRootAty aty = open(IntentActions.ACTION_LOGIN);
        type(aty, "et_account", "ann@example.com");
        type(aty, "et_pwd", PWD);
        click(aty, "but_login");
        waitFor(() -> top(aty) instanceof VerifyNewDeviceFragment);
        // No session is recorded until the code is confirmed.
        assertNull(registry.accountName);

        click(aty, "but_send_code");
        waitForToast("APJText10");
        // This screen asks for its code through get_verify_code_with_token, not through
        // passport_verify_code as the register and reset forms do.
        assertTrue(server.lastRequest("get_verify_code_with_token") != null);
        type(aty, "et_mail_code", "123456");
        click(aty, "but_confirm");
        waitFor(aty::isFinishing);
        assertEquals("123456", server.lastBody("confirm_verify_code").getString("verifyCode"));
        // Confirming adds this device's id to the account's devices before the session is saved.
        assertTrue(account.devices.contains(DeviceUtils.getDeviceId(app)));
        assertEquals("ann@example.com", registry.accountName);
    }

    @Test
    public void registerSendsACodeAndSignsUp() throws Exception {
        APJPassportRootAty aty = open(IntentActions.ACTION_LOGIN);
        click(aty, "but_register");
        assertTrue(top(aty) instanceof RegisterFrameFragment);
        type(aty, "et_account", "new@example.com");
        click(aty, "but_send_code");
        waitForToast("APJText10");
        JSONObject sent = server.lastBody("passport_verify_code");
        assertEquals("new@example.com", sent.getString("email"));
        // The register form requests its code with codeType "1"; the forgotten-password form sends
        // "2".
        assertEquals("1", sent.getString("codeType"));
        type(aty, "et_mail_code", "123456");
        type(aty, "et_pwd", PWD);
        type(aty, "et_pwd_confirm", PWD);
        click(aty, "but_confirm");
        waitFor(aty::isFinishing);
        // Sign-up both creates the server account and signs in, finishing the activity.
        assertTrue(server.accountsByEmail.containsKey("new@example.com"));
        assertEquals("new@example.com", registry.accountName);
        assertEquals("new@example.com", SdkPreferences.getUserEmail(app));
    }

    @Test
    public void registerOpenedForBindingBindsTheGuest() throws Exception {
        // A guest session must exist first; the only device-keyed account is then that guest.
        signIn(call(cb -> sdk.guestLogin(cb)));
        SdkStandInServer.Account guest = server.accountsByDevice.values().iterator().next();
        // No code is requested on this path; the typed 123456 is accepted as it is.
        APJPassportRootAty aty = open(IntentActions.ACTION_REGISTER_BIND);
        type(aty, "et_account", "gus@example.com");
        type(aty, "et_mail_code", "123456");
        type(aty, "et_pwd", PWD);
        type(aty, "et_pwd_confirm", PWD);
        click(aty, "but_confirm");
        waitFor(aty::isFinishing);
        // Binding upgrades the same guest account in place, keeping its userId, and never sends
        // passport_register.
        assertEquals(SdkStandInServer.ACCOUNT_OFFICIAL, guest.accountType);
        assertEquals("gus@example.com", guest.email);
        assertEquals(guest.userId, SdkPreferences.getUserId(app));
        assertNull(server.lastRequest("passport_register"));
    }

    @Test
    public void forgottenPasswordResetsAndReturnsToLogin() throws Exception {
        official("ann@example.com", true);
        APJPassportRootAty aty = open(IntentActions.ACTION_LOGIN);
        click(aty, "but_forget");
        assertTrue(top(aty) instanceof FindPasswordFragment);
        type(aty, "et_account", "ann@example.com");
        click(aty, "but_send_code");
        waitForToast("APJText10");
        assertEquals("2", server.lastBody("passport_verify_code").getString("codeType"));
        type(aty, "et_mail_code", "123456");
        type(aty, "et_pwd", "newpass123");
        type(aty, "et_pwd_confirm", "newpass123");
        click(aty, "but_confirm");
        // After a reset the screen shows resetPassOkAndReLogin. Confirming it returns to
        // LoginFragment and does not finish the activity.
        ok(waitForDialog("resetPassOkAndReLogin"));
        assertEquals("ann@example.com", server.lastBody("passport_forget_password").getString("email"));
        assertTrue(top(aty) instanceof LoginFragment);
        assertFalse(aty.isFinishing());
    }

    @Test
    public void accountShowsTheNameOpensItsScreensAndSignsOut() throws Exception {
        signInOfficial("ann@example.com");
        APJPassportRootAty aty = open(IntentActions.ACTION_ACCOUNT);
        assertTrue(top(aty) instanceof ApjAccountFragment);
        // The account screen shows the saved email in tv_acc.
        assertEquals("ann@example.com", this.<TextView>view(aty, "tv_acc").getText().toString());
        click(aty, "but_change_mail");
        assertTrue(top(aty) instanceof EmailChangeFragment);
        // but_back pops the child screen, so the next click finds but_change_pwd on the account
        // screen again.
        click(aty, "but_back");
        click(aty, "but_change_pwd");
        assertTrue(top(aty) instanceof PasswordChangeFragment);
        click(aty, "but_back");
        // Sign-out finishes at once with no wait. It leaves the access token as an empty string
        // and accountName null.
        click(aty, "but_sign_out");
        assertTrue(aty.isFinishing());
        assertEquals("", SdkPreferences.getAccessToken(app));
        assertNull(registry.accountName);
    }

    @Test
    public void changeEmailSendsBothCodesAndTheNewEmail() throws Exception {
        signInOfficial("ann@example.com");
        APJPassportRootAty aty = open(IntentActions.ACTION_ACCOUNT);
        click(aty, "but_change_mail");
        // The current email is filled into et_account1 in advance.
        assertEquals("ann@example.com", this.<EditText>view(aty, "et_account1").getText().toString());
        // The old address gets its code through the token endpoint and the new one through
        // passport_verify_code, as two separate requests.
        click(aty, "but_send_code1");
        waitFor(() -> server.lastRequest("get_verify_code_with_token") != null);
        type(aty, "et_account2", "bob@example.com");
        click(aty, "but_send_code2");
        waitFor(() -> server.lastRequest("passport_verify_code") != null);
        assertEquals("bob@example.com", server.lastBody("passport_verify_code").getString("email"));
        type(aty, "et_mail_code1", "111111");
        type(aty, "et_mail_code2", "222222");
        click(aty, "but_confirm");
        waitFor(aty::isFinishing);
        // The success toast is awaited only after the activity has begun finishing.
        waitForToast("opSuccess");
        JSONObject sent = server.lastBody("reset_email");
        assertEquals("bob@example.com", sent.getString("newEmail"));
        assertEquals("111111", sent.getString("verifyCode"));
        assertEquals("222222", sent.getString("newVerifyCode"));
        // The new address replaces the stored email once the change succeeds.
        assertEquals("bob@example.com", SdkPreferences.getUserEmail(app));
    }

    @Test
    public void changePasswordWithAMailedCode() throws Exception {
        signInOfficial("ann@example.com");
        APJPassportRootAty aty = open(IntentActions.ACTION_ACCOUNT);
        click(aty, "but_change_pwd");
        click(aty, "but_send_code");
        waitForToast("APJText10");
        type(aty, "et_mail_code", "123456");
        type(aty, "et_pwd", "newpass123");
        type(aty, "et_pwd_confirm", "newpass123");
        click(aty, "but_confirm");
        waitFor(aty::isFinishing);
        waitForToast("opSuccess");
        // The mailed code reaches passport_reset_password as verifyCode.
        assertEquals("123456", server.lastBody("passport_reset_password").getString("verifyCode"));
    }

    @Test
    public void guestAccountLinksDeletesAndCloses() throws Exception {
        signIn(call(cb -> sdk.guestLogin(cb)));
        APJPassportRootAty aty = open(IntentActions.ACTION_GUEST_ACCOUNT);
        assertTrue(top(aty) instanceof GuestAccountFragment);
        click(aty, "but_link_acc");
        assertTrue(top(aty) instanceof LinkApjAccountFragment);
        click(aty, "but_back");
        // For a guest, delete runs without any confirmation dialog, unlike the two-step delete of
        // an official account.
        click(aty, "but_delete_acc");
        waitFor(aty::isFinishing);
        assertTrue(server.lastRequest("delete_game_account") != null);
        // Deleting removes the device-keyed account and clears the access token.
        assertTrue(server.accountsByDevice.isEmpty());
        assertEquals("", SdkPreferences.getAccessToken(app));

        // A fresh guest-account screen still opens after the delete, and but_close alone finishes
        // it.
        APJPassportRootAty again = open(IntentActions.ACTION_GUEST_ACCOUNT);
        click(again, "but_close");
        assertTrue(again.isFinishing());
    }

    @Test
    public void linkAccountUpgradesTheGuest() throws Exception {
        signIn(call(cb -> sdk.guestLogin(cb)));
        APJPassportRootAty aty = open(IntentActions.ACTION_GUEST_ACCOUNT);
        click(aty, "but_link_acc");
        type(aty, "et_account", "gus@example.com");
        click(aty, "but_send_code");
        waitForToast("APJText10");
        assertEquals("gus@example.com", server.lastBody("passport_verify_code").getString("email"));
        type(aty, "et_mail_code", "123456");
        type(aty, "et_pwd", PWD);
        type(aty, "et_pwd_confirm", PWD);
        click(aty, "but_confirm");
        waitFor(aty::isFinishing);
        // Linking turns the guest into the official type under the new email and makes that email
        // the signed-in accountName.
        assertEquals(SdkStandInServer.ACCOUNT_OFFICIAL, server.accountsByEmail.get("gus@example.com").accountType);
        assertEquals("gus@example.com", registry.accountName);
    }

    /** Steps of {field, bad value, good value, string of the message the bad value gets}. */
    private void checkOrder(APJPassportRootAty aty, String path, String[]... steps) {
        // Steps run in the form's checking order: each step puts a bad value only in its own field
        // while earlier fields already hold good ones, so the toast proves that field is the one
        // checked next.
        for (String[] step : steps) {
            type(aty, step[0], step[1]);
            click(aty, "but_confirm");
            // The field id is used as the assertion message, so a failure names the step.
            assertEquals(step[0], text(step[3]), ShadowToast.getTextOfLatestToast());
            // The good value goes in before moving on, so the next step reaches its own check.
            type(aty, step[0], step[2]);
        }
        // No step may reach the server; path is the request a fully valid form would send.
        assertNull(server.lastRequest(path));
    }

    @Test
    public void formsCheckTheirFieldsInOrder() throws Exception {
        String[] account = {"et_account", "ann", "ann@example.com", "err3102"};
        String[] code = {"et_mail_code", "12", "123456", "err3112"};
        String[] pwd = {"et_pwd", "short", PWD, "err3103"};
        // confirm and match both use et_pwd_confirm: the short x gives err3103 like a short
        // password, while secret124, which is well formed but different, gives err3111.
        String[] confirm = {"et_pwd_confirm", "x", PWD, "err3103"};
        String[] match = {"et_pwd_confirm", "secret124", PWD, "err3111"};
        // The same five steps in the same order hold for the register-bind, forgotten-password and
        // link-account forms.
        checkOrder(open(IntentActions.ACTION_REGISTER_BIND), "upgrade_to_apj_account", account, code, pwd, confirm, match);
        APJPassportRootAty login = open(IntentActions.ACTION_LOGIN);
        click(login, "but_forget");
        checkOrder(login, "passport_forget_password", account, code, pwd, confirm, match);
        APJPassportRootAty guest = open(IntentActions.ACTION_GUEST_ACCOUNT);
        click(guest, "but_link_acc");
        checkOrder(guest, "upgrade_to_apj_account", account, code, pwd, confirm, match);

        // These account screens open without a sign-in because only checking is exercised. The
        // email change checks the first code, then the new address, then its code.
        APJPassportRootAty mail = open(IntentActions.ACTION_ACCOUNT);
        click(mail, "but_change_mail");
        checkOrder(mail, "reset_email", new String[] {"et_mail_code1", "12", "111111", "err3112"},
                new String[] {"et_account2", "bob", "bob@example.com", "err3102"},
                new String[] {"et_mail_code2", "12", "222222", "err3112"});
        APJPassportRootAty password = open(IntentActions.ACTION_ACCOUNT);
        click(password, "but_change_pwd");
        // Password change has no account field, so its order starts at the mail code.
        checkOrder(password, "passport_reset_password", code, pwd, confirm, match);
    }

    @Test
    public void deleteAccountAsksTwice() throws Exception {
        signInOfficial("ann@example.com");
        APJPassportRootAty aty = open(IntentActions.ACTION_ACCOUNT);
        click(aty, "but_delete_acc");
        // Cancelling the first prompt leaves the account untouched, so the button can be pressed
        // again.
        waitForDialog("APJText32").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(aty, "but_delete_acc");
        ok(waitForDialog("APJText32"));
        AlertDialog second = waitForDialog("APJText33");
        // Confirming the first prompt only brings up APJText33; no delete request goes out until
        // that second prompt is confirmed.
        assertNull(server.lastRequest("delete_game_account"));
        ok(second);
        waitFor(aty::isFinishing);
        // The delete request carries the account's email in cpExtInfo, and it empties the accounts
        // and the access token.
        assertEquals("ann@example.com", server.lastBody("delete_game_account").getString("cpExtInfo"));
        assertTrue(server.accountsByEmail.isEmpty());
        assertEquals("", SdkPreferences.getAccessToken(app));
    }

    @Test
    public void backPopsTheScreensThenCloses() throws Exception {
        APJPassportRootAty aty = open(IntentActions.ACTION_LOGIN);
        click(aty, "but_register");
        assertTrue(top(aty) instanceof RegisterFrameFragment);
        // but_back pops exactly one screen.
        click(aty, "but_back");
        assertTrue(top(aty) instanceof LoginFragment);
        click(aty, "but_forget");
        assertTrue(top(aty) instanceof FindPasswordFragment);
        // System back pops like but_back while more than one fragment is stacked.
        aty.onBackPressed();
        assertTrue(top(aty) instanceof LoginFragment);
        assertEquals(1, aty.fragmentStack.size());
        // After the pops, the login views are shown again, not merely present.
        assertTrue(view(aty, "but_login").isShown());
        // Back on the last screen finishes the activity instead of emptying the stack.
        aty.onBackPressed();
        assertTrue(aty.isFinishing());

        APJPassportRootAty account = open(IntentActions.ACTION_ACCOUNT);
        click(account, "but_close");
        assertTrue(account.isFinishing());
    }

    @Test
    public void systemBackStopsTheSendCodeCountdown() throws Exception {
        APJPassportRootAty aty = open(IntentActions.ACTION_LOGIN);
        click(aty, "but_forget");
        type(aty, "et_account", "ann@example.com");
        click(aty, "but_send_code");
        // Leaving right after send-code leaves a countdown pending. Idling two seconds afterwards
        // runs its ticks against a screen that is gone, and the test passes only if nothing
        // throws.
        aty.onBackPressed();
        assertTrue(top(aty) instanceof LoginFragment);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        click(aty, "but_register");
        click(aty, "but_send_code");
        aty.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The same check on the password-change screen needs a signed-in official account first.
        signInOfficial("ann@example.com");
        APJPassportRootAty account = open(IntentActions.ACTION_ACCOUNT);
        click(account, "but_change_pwd");
        click(account, "but_send_code");
        account.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void countdownTipBubblesAndKeyboard() throws Exception {
        APJPassportRootAty aty = open(IntentActions.ACTION_REGISTER_BIND);
        type(aty, "et_account", "new@example.com");
        click(aty, "but_send_code");
        TextView send = view(aty, "but_send_code");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second after sending, the button shows the send text with (59) appended and is
        // disabled, which fits a 60-step countdown ticking once a second.
        assertEquals(text("APJText42") + "(59)", send.getText().toString());
        assertFalse(send.isEnabled());
        // Sixty more seconds bring back the plain label and enable the button again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(text("APJText42"), send.getText().toString());
        assertTrue(send.isEnabled());

        View bubble1 = view(aty, "tv_bubble1");
        View bubble2 = view(aty, "tv_bubble2");
        // Each tip icon shows its own bubble, and only one bubble is visible at a time. Opening
        // the second sets the first to INVISIBLE, and tapping the second again hides it.
        click(aty, "iv_tip_pwd1");
        assertEquals(View.VISIBLE, bubble1.getVisibility());
        click(aty, "iv_tip_pwd2");
        assertEquals(View.INVISIBLE, bubble1.getVisibility());
        assertEquals(View.VISIBLE, bubble2.getVisibility());
        click(aty, "iv_tip_pwd2");
        assertEquals(View.INVISIBLE, bubble2.getVisibility());

        EditText pwd = view(aty, "et_pwd");
        pwd.requestFocus();
        InputMethodManager imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(pwd, 0);
        // A touch down at (1,1), away from the focused field, must hide the soft keyboard.
        aty.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
