/*
 * Hosts the account screens for login, registration, account, guest account, password, email,
 * account link and new-device verification in one fragment container, and picks the first screen
 * from the launching Intent's action. Each show method asks the shared FragmentFactory for a view,
 * replaces the container's content with it and pushes it onto fragmentStack; popFragment walks
 * that stack back. initView must run first, since it sets the factory, container id and keyboard
 * manager that the other methods rely on. A new Intent delivered to the running activity re-runs
 * the same action dispatch.
 */
package com.zaldelor.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import quaderel.ResourceHelper;
import quaderel.SdkUtils;

import com.zaldelor.sdk.ui.base.BaseAty;

import gamesdk.GameSdk;

import java.util.ArrayList;

import core.InAppBillingRegistry;
import factory.FragmentFactory;
import views.AccountLinkView;
import views.AccountView;
import views.ChangeEmailView;
import views.ChangePasswordView;
import views.FindPasswordView;
import views.GuestAccountView;
import views.LoginView;
import views.RegisterView;
import views.VerifyNewDeviceView;
import ui.fragment.BaseFragment;
import actions.IntentActions;
import dialog.MessageDialog;

public class APJPassportRootAty extends BaseAty {

    /**
     * Records screens in the order shown; the last entry is the one on screen, and entries stay
     * stored after being replaced so back navigation can show them again.
     */
    public ArrayList fragmentStack = new ArrayList();
    public APJPassportRootAty rootActivity;
    public FragmentFactory fragmentFactory;
    public MessageDialog messageDialog = null;
    public InputMethodManager inputMethodManager;
    public View rootView;
    public LoginView loginView;
    public int fragmentContainerId;
    public AccountView accountView;
    public ChangePasswordView changePasswordView;
    public ChangeEmailView changeEmailView;
    public FindPasswordView findPasswordView;
    public RegisterView registerView;
    public GuestAccountView guestAccountView;
    public AccountLinkView accountLinkView;
    public VerifyNewDeviceView verifyNewDeviceView;
    /**
     * Shared watcher that strips a trailing character outside printable ASCII.
     */
    public TextWatcher textWatcher = new AsciiTextWatcher();

    @Override
    public boolean handleOutsideTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int touchX = (int)event.getX();
            int touchY = (int)event.getY();
            int touchSlop = ViewConfiguration.get(this.rootActivity).getScaledWindowTouchSlop();
            View rootView = this.getWindow().getDecorView();
            boolean outside = touchX < -touchSlop || touchY < -touchSlop || touchX > rootView.getWidth() + touchSlop || touchY > rootView.getHeight() + touchSlop;
            if (outside) {
                rootView = this.getWindow().peekDecorView();
            }
        }

        return false;
    }

    @Override
    public final void onPreCreate() {
    }

    public void handleIntentAction() {
        // An absent or empty action shows nothing, and unrecognised actions are also ignored.
        if (!TextUtils.isEmpty(this.getIntent().getAction())) {
            String action = this.getIntent().getAction();
            if (action.equals(IntentActions.ACTION_REGISTER_BIND)) {
                // The register screen receives this bundle as its fragment arguments, with "bind"
                // set to true.
                Bundle extras = new Bundle();
                extras.putBoolean("bind", true);
                this.showRegister(extras);
            } else if (action.equals(IntentActions.ACTION_LOGIN)) {
                this.showLogin();
            } else if (action.equals(IntentActions.ACTION_ACCOUNT)) {
                this.showAccount();
            } else if (action.equals(IntentActions.ACTION_GUEST_ACCOUNT)) {
                // The guest account screen is shown inline here rather than through a show method,
                // but follows the same create, replace and push steps.
                this.guestAccountView = this.fragmentFactory.createGuestAccountView(this);
                this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, (BaseFragment)this.guestAccountView, "APJGuestAndThirdAccView").commit();
                this.fragmentStack.add(this.guestAccountView);
            } else if (action.equals(IntentActions.ACTION_VERIFY_NEW_DEVICE)) {
                this.showVerifyNewDevice();
            }
        }

    }

    @Override
    public final void initView() {
        this.rootView = LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId("mtp_passport_root"), null);
        this.setContentView(this.rootView);
        // The root size comes from the registry in dp and is converted to pixels for this device.
        this.rootView.setLayoutParams(new FrameLayout.LayoutParams(SdkUtils.dpToPx(this, InAppBillingRegistry.getInstance().rootWidth), SdkUtils.dpToPx(this, InAppBillingRegistry.getInstance().rootHeight)));
        // Set before any touch handling, since handleOutsideTouch reads the touch slop through
        // this field.
        this.rootActivity = this;
        // Must be assigned before handleIntentAction below, because every show method calls this
        // factory and uses fragmentContainerId.
        this.fragmentFactory = InAppBillingRegistry.getInstance().fragmentFactory;
        this.fragmentContainerId = ResourceHelper.getId("mtp_passport_root_layout");
        // hideKeyboard relies on this field being set.
        this.inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        this.handleIntentAction();
    }

    @Override
    public final void onPostCreate() {
    }

    @Override
    public void handleBackPressed() {
        // Back navigation goes through the fragment stack instead of closing the activity
        // directly.
        this.popFragment();
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
        super.handleTouchEvent(event);
        // Any touch-down anywhere on the activity dismisses the soft keyboard.
        this.hideKeyboard(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void popFragment() {
        // An empty stack closes the activity; a single entry falls through to the base back
        // handling; otherwise the entry below the top replaces the container and the top is
        // removed. Example: with [login, register] showing register, back shows login again and
        // leaves [login].
        if (this.fragmentStack.size() <= 0) {
            this.finish();
        } else if (1 == this.fragmentStack.size()) {
            super.handleBackPressed();
        } else {
            Fragment callerFragment = (Fragment)this.fragmentStack.get(this.fragmentStack.size() - 2);
            // Hides the keyboard first so it does not stay open over the previous screen.
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, callerFragment).commit();
            this.fragmentStack.remove(this.fragmentStack.size() - 1);
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        GameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new Intent, so handleIntentAction below reads the
        // new action rather than the one the activity was started with.
        this.setIntent(intent);
        this.getIntent().putExtras(intent);
        this.handleIntentAction();
    }

    /**
     * Each show method creates a fresh view from the factory even when one of the same type is
     * already in the stack, so repeated calls push duplicate entries.
     */
    public void showVerifyNewDevice() {
        this.verifyNewDeviceView = this.fragmentFactory.createVerifyNewDeviceView(this);
        this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, (BaseFragment)this.verifyNewDeviceView, "APJVerifyNewDeviceView").commit();
        this.fragmentStack.add(this.verifyNewDeviceView);
    }

    public void showAccount() {
        this.accountView = this.fragmentFactory.createAccountView(this);
        this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, (BaseFragment)this.accountView, "ApjAccountFragment").commit();
        this.fragmentStack.add(this.accountView);
    }

    public void showChangeEmail(Bundle bundle) {
        this.changeEmailView = this.fragmentFactory.createChangeEmailView(this);
        this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, (Fragment)this.changeEmailView, "APJChangeEmailView").commit();
        this.fragmentStack.add(this.changeEmailView);
    }

    public void showChangePassword(Bundle bundle) {
        this.changePasswordView = this.fragmentFactory.createChangePasswordView(this);
        this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, (Fragment)this.changePasswordView, "APJChangePwdView").commit();
        this.fragmentStack.add(this.changePasswordView);
    }

    public void showFindPassword() {
        this.findPasswordView = this.fragmentFactory.createFindPasswordView(this);
        this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, (Fragment)this.findPasswordView, "APJAccountFindPasswordView").commit();
        this.fragmentStack.add(this.findPasswordView);
    }

    public void showAccountLink(Bundle bundle) {
        this.accountLinkView = this.fragmentFactory.createAccountLinkView(this);
        this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, (Fragment)this.accountLinkView, "APJAccLinkView").commit();
        this.fragmentStack.add(this.accountLinkView);
    }

    public void showLogin() {
        this.loginView = this.fragmentFactory.createLoginView(this);
        this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, (BaseFragment)this.loginView, "LoginFragment").commit();
        this.fragmentStack.add(this.loginView);
    }

    public void showRegisterDefault() {
        this.showRegister(null);
    }

    public void showRegister(Bundle bundle) {
        this.registerView = this.fragmentFactory.createRegisterView(this);
        // A null bundle, as passed by showRegisterDefault, sets no arguments here.
        if (bundle != null) {
            ((Fragment)this.registerView).setArguments(bundle);
        }

        this.getSupportFragmentManager().beginTransaction().replace(this.fragmentContainerId, (Fragment)this.registerView, "RegisterFragment").commit();
        this.fragmentStack.add(this.registerView);
    }

    public void hideKeyboard(MotionEvent event) {
        // Acts only on touch-down and only when a focused view with a window token exists; in
        // every other case the call does nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    this.inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public void onFocusChanged(boolean hasFocus) {
    }

    @Override
    public final void cleanUp() {
        super.cleanUp();
        // Clearing the stack drops the references to every screen shown during this activity.
        this.fragmentStack.clear();
        this.overridePendingTransition(-1, -1);
        dialog.dismiss();
    }
}
