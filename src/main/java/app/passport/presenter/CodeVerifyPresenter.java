/*
 * Backs the account screen, where the deletion request is the only server call. Its reply decides
 * between signing out and showing an error.
 */
package app.passport.presenter;

import org.json.JSONException;
import org.json.JSONObject;

import gamesdk.GameSdk;

import listener.ActivityListener;

import core.InAppBillingRegistry;

import views.AccountView;

import base.BasePresenter;

import contract.CodeVerifyContract;

import quaderel.ResultCallback;

/**
 * deleteAccount calls notifyGameAccountDeletionToServer for the stored account and calls
 * view.signOut() on code 0.
 * showChangeEmail and showChangePassword only forward to the view.
 */
public class CodeVerifyPresenter extends BasePresenter implements CodeVerifyContract {
    public AccountView view;
    public ActivityListener model;

    public CodeVerifyPresenter(AccountView view, ActivityListener model) {
        this.view = view;
        this.model = model;
    }

    /**
     * signOut runs only on code 0 and is posted to the UI thread. Any other code goes to the error
     * dialog, and a reply that isn't JSON or lacks "code" becomes a toast with the exception text.
     */
    private void handleDeleteResult(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getInt("code") == 0) {
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.signOut();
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
    public void deleteAccount() {
        // The account name comes from the shared InAppBillingRegistry instance, not from the view,
        // so the request uses whatever that registry holds at the time of the call.
        String account = InAppBillingRegistry.getInstance().accountName;
        ResultCallback callback = response -> handleDeleteResult(response);
        GameSdk.getInstance().notifyGameAccountDeletionToServer(account, callback);
    }

    @Override
    public void showChangeEmail() {
        view.navigateToMailBind();
    }

    @Override
    public void showChangePassword() {
        view.navigateToPwdChange();
    }
}
