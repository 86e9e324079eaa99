/*
 * Changes a logged-in user's password with an email code. sendCode asks the server for a code for
 * the logged-in email, and submitForm sends that code with the new password and its confirmation.
 * Each reply is judged by its "code" field, and only a successful submit closes the page.
 */
package app.passport.presenter;

import android.app.Activity;

import quaderel.ResourceHelper;
import quaderel.ResultCallback;

import gamesdk.GameSdk;

import listener.ActivityListener;

import org.json.JSONException;
import org.json.JSONObject;

import core.InAppBillingRegistry;

import views.ChangePasswordView;

import base.BasePresenter;

import contract.EmailBindContract;

/**
 * Same flow as BindPresenter, but submitForm sends the mail code and the new password twice to
 * resetPasswordWithVerifyCode.
 */
public class EmailBindPresenter extends BasePresenter implements EmailBindContract {
    public ChangePasswordView view;
    public ActivityListener model;

    public EmailBindPresenter(ChangePasswordView view, ActivityListener model) {
        this.view = view;
        this.model = model;
    }

    /**
     * On code 0 the toast is shown before closePage is posted to the UI thread. Any other code, or a
     * reply without "code", leaves the page open.
     */
    private void handleResult(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getInt("code") == 0) {
                String msg = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("opSuccess"));
                InAppBillingRegistry.getInstance().showToast(view.getActivity(), msg);
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.closePage();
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
    public void sendCode() {
        // Taken before the request so that the callback's toast or error dialog goes to this
        // Activity.
        final Activity activity = view.getActivity();
        ResultCallback callback = response -> {
            try {
                JSONObject jo = new JSONObject(response);
                if (jo.getInt("code") == 0) {
                    String msg = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("APJText10"));
                    InAppBillingRegistry.getInstance().showToast(activity, msg);
                } else {
                    InAppBillingRegistry.getInstance().showErrorDialog(activity, jo.getInt("code"));
                }
            } catch (JSONException e) {
                // A reply that isn't JSON or lacks "code" is printed and shown as a toast with the
                // exception text; no dialog appears.
                e.printStackTrace();
                InAppBillingRegistry.getInstance().showToast(activity, e.getLocalizedMessage());
            }
        };
        // Same parameterless request as BindPresenter.sendCurrentEmailCode; no account is read
        // from the view here.
        GameSdk.getInstance().requestVerifyCodeForLoggedInEmail(callback);
    }

    @Override
    public void submitForm() {
        // Both password fields are passed as typed and never compared here, so an empty or
        // mismatched pair still reaches resetPasswordWithVerifyCode.
        String mailCode = view.getMailCode();
        String password = view.getPassword();
        String passwordConfirm = view.getPasswordConfirm();
        ResultCallback callback = response -> handleResult(response);
        GameSdk.getInstance().resetPasswordWithVerifyCode(mailCode, password, passwordConfirm, callback);
    }
}
