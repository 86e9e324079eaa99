/*
 * Changes the bound email through three calls that the view triggers in order: a code request for
 * the current address, a code request for the new address, then a submit that carries both codes.
 * Each of the two request methods reads the view's Activity before the request and answers the
 * server's "code" with a toast or an error dialog. Only the submit result can close the page.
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

import views.ChangeEmailView;

import base.BasePresenter;

import contract.BindContract;

/**
 * Email change. sendCurrentEmailCode requests a code for the current email and sendNewEmailCode
 * one for the new email; submitAccount sends both codes and the new email to resetEmail.
 */
public class BindPresenter extends BasePresenter implements BindContract {
    public ChangeEmailView view;
    public ActivityListener model;

    public BindPresenter(ChangeEmailView view, ActivityListener model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Used only by submitAccount. Code 0 shows the success toast, then runs closePage on the UI
     * thread. Other codes show the error dialog. Unparsable JSON or a missing "code" ends in a
     * toast with the exception text.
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
    public void sendCurrentEmailCode() {
        // Captured once here, so the callback shows its toast or dialog on this Activity instead
        // of calling view.getActivity() when the reply arrives.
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
                // A reply that isn't JSON or lacks "code" is printed and also shown as a toast
                // with the exception text.
                e.printStackTrace();
                InAppBillingRegistry.getInstance().showToast(activity, e.getLocalizedMessage());
            }
        };
        GameSdk.getInstance().requestVerifyCodeForLoggedInEmail(callback);
    }

    @Override
    public void sendNewEmailCode() {
        // The new address is read when its code is requested, and submitAccount reads
        // getNewAccount again. If the field is edited between the two steps, resetEmail gets a
        // different address from the one the code was requested for.
        String newEmail = view.getNewAccount();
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
                e.printStackTrace();
                InAppBillingRegistry.getInstance().showToast(activity, e.getLocalizedMessage());
            }
        };
        // The "1" argument is passed as is to requestVerifyCode; ResetPasswordPresenter passes "2"
        // to the same call.
        GameSdk.getInstance().requestVerifyCode(newEmail, "1", callback);
    }

    @Override
    public void submitAccount() {
        // resetEmail takes its arguments in this order: current-email code, new email, new-email
        // code. All three come straight from the view with no local checks, so empty fields reach
        // the request unchanged.
        String mailCode = view.getMailCode();
        String newAccount = view.getNewAccount();
        String newMailCode = view.getNewMailCode();
        ResultCallback callback = response -> handleResult(response);
        GameSdk.getInstance().resetEmail(mailCode, newAccount, newMailCode, callback);
    }
}
