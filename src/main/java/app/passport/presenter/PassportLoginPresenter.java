/*
 * Runs three login paths against the SDK; each shows a loading state first, and its reply handler
 * hides it as its first step. Email login goes through handleVerifyResponse, guest login through
 * handleQuickLogin and Google sign-in through handleLoginResponse. All three read "code", then
 * "data" and its "userStatus", stop with a dialog for status 2, and otherwise save the user and
 * finish the activity on the UI thread. Only the email path can instead ask the view for a
 * verification code.
 */
package app.passport.presenter;

import android.util.Log;

import quaderel.ResourceHelper;
import quaderel.ResultCallback;

import com.zaldelor.sdk.ui.APJPassportRootAty;

import gamesdk.GameSdk;

import listener.ActivityListener;

import org.json.JSONException;
import org.json.JSONObject;

import core.InAppBillingRegistry;

import views.LoginView;

import base.BasePresenter;

import contract.PassportLoginContract;

/**
 * Login screen. Email login, guest login and loginByGoogle each save the user and close the
 * activity on success.
 */
public class PassportLoginPresenter extends BasePresenter implements PassportLoginContract {
    public LoginView view;
    public ActivityListener model;

    public PassportLoginPresenter(LoginView view, ActivityListener model) {
        this.view = view;
        this.model = model;
    }

    /**
     * The view's Activity must be an APJPassportRootAty, or the cast throws ClassCastException.
     * onFocusChanged(true) is called on it before finish.
     */
    private void finishPassport() {
        ((APJPassportRootAty) view.getActivity()).onFocusChanged(true);
        view.getActivity().finish();
    }

    private void handleLoginResponse(String response) {
        // Called before parsing so that the loading state ends on every outcome, including JSON
        // errors.
        view.hideLoading();
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getInt("code") == 0) {
                JSONObject userInfo = jo.getJSONObject("data");
                // A status of 2 returns before saveUser, so nothing is stored and the activity
                // stays open behind the dialog.
                if (userInfo.getInt("userStatus") == 2) {  // Account is suspended
                    String title = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("accSuspendedTitle"));
                    String msg = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("accSuspendedMsg"));
                    InAppBillingRegistry.showDialog(view.getActivity(), title, msg);
                    return;
                }
                InAppBillingRegistry.getInstance().userManager.saveUser(userInfo);
                // Only the activity change is posted to the UI thread; saveUser has already run on
                // the callback's thread.
                view.getActivity().runOnUiThread(() -> finishPassport());
            } else {
                InAppBillingRegistry.getInstance().showErrorDialog(view.getActivity(), jo.getInt("code"));
            }
        } catch (JSONException e) {
            InAppBillingRegistry.getInstance().showToast(view.getActivity(), e.getLocalizedMessage());
        }
    }

    private void handleQuickLogin(String response) {
        view.hideLoading();
        try {
            JSONObject jo = new JSONObject(response);
            // Uses get rather than getInt, so a reply that lacks "code" throws here, before the
            // test below, and no log line is written.
            Log.d("GameSDK", "code:" + jo.get("code"));
            if (jo.getInt("code") == 0) {
                JSONObject userInfo = jo.getJSONObject("data");
                if (userInfo.getInt("userStatus") == 2) {  // Account is suspended
                    String title = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("accSuspendedTitle"));
                    String msg = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("accSuspendedMsg"));
                    InAppBillingRegistry.showDialog(view.getActivity(), title, msg);
                    return;
                }
                InAppBillingRegistry.getInstance().userManager.saveUser(userInfo);
                // Same steps as finishPassport, written out inline.
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((APJPassportRootAty) view.getActivity()).onFocusChanged(true);
                        view.getActivity().finish();
                    }
                });
            } else {
                InAppBillingRegistry.getInstance().showErrorDialog(view.getActivity(), jo.getInt("code"));
            }
        } catch (JSONException e) {
            InAppBillingRegistry.getInstance().showToast(view.getActivity(), e.getLocalizedMessage());
        }
    }

    private void handleVerifyResponse(String response) {
        view.hideLoading();
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getInt("code") == 0) {
                JSONObject userInfo = jo.getJSONObject("data");
                if (userInfo.getInt("userStatus") == 2) {  // Account is suspended
                    String title = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("accSuspendedTitle"));
                    String msg = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("accSuspendedMsg"));
                    InAppBillingRegistry.showDialog(view.getActivity(), title, msg);
                    return;
                }
                // Checked only after the status test, so a status of 2 wins over a verification
                // request. A value of 1 shows the code entry and returns before saveUser, and a
                // reply that lacks "isNeedVerifyCode" throws JSONException and becomes a toast.
                if (userInfo.getInt("isNeedVerifyCode") == 1) {
                    view.showVerifyCode();
                    return;
                }

                InAppBillingRegistry.getInstance().userManager.saveUser(userInfo);
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((APJPassportRootAty) view.getActivity()).onFocusChanged(true);
                        view.getActivity().finish();
                    }
                });
            } else {
                InAppBillingRegistry.getInstance().showErrorDialog(view.getActivity(), jo.getInt("code"));
            }
        } catch (JSONException e) {
            InAppBillingRegistry.getInstance().showToast(view.getActivity(), e.getLocalizedMessage());
        }
    }

    @Override
    public void startLogin() {
        // Delegates to doLogin, which is final, so subclasses cannot override the email path.
        doLogin();
    }

    @Override
    public void onGoRegister() {
        view.showRegister();
    }

    @Override
    public void onGoForget() {
        view.showForgetPassword();
    }

    @Override
    public void loginByGoogle() {
        // Shown before sign-in starts; handleLoginResponse hides it when the callback arrives.
        view.showLoading();
        ResultCallback callback = response -> handleLoginResponse(response);
        GameSdk.getInstance().googleSignIn(callback, view.getActivity());
    }

    @Override
    public void loginByQuick() {
        view.showLoading();
        ResultCallback callback = response -> handleQuickLogin(response);
        // Guest login sends no fields from the view.
        GameSdk.getInstance().guestLogin(callback);
    }

    public final void doLogin() {
        // Account and password are read as typed, with no local check for empty values.
        String account = view.getAccount();
        String password = view.getPassword();
        view.showLoading();
        ResultCallback callback = response -> handleVerifyResponse(response);
        GameSdk.getInstance().emailLogin(account, password, callback);
    }
}
