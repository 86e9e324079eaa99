package app.passport.presenter;

import org.json.JSONException;
import org.json.JSONObject;

import gamesdk.GameSdk;

import listener.ActivityListener;

import core.InAppBillingRegistry;

import views.GuestAccountView;

import base.BasePresenter;

import contract.CodeLoginContract;

import quaderel.ResultCallback;

/**
 * Sends the same request as CodeVerifyPresenter.deleteAccount; onCancel closes the view without
 * sending anything.
 */
public class CodeLoginPresenter extends BasePresenter implements CodeLoginContract {
    public GuestAccountView view;
    public ActivityListener model;

    public CodeLoginPresenter(GuestAccountView view, ActivityListener model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Code 0 tells the view on the UI thread that the account is deleted, and other codes show the
     * error dialog. A missing or non-integer "code" ends in a toast with the exception text.
     */
    private void handleResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getInt("code") == 0) {
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.onAccountDeleted();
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
        String account = InAppBillingRegistry.getInstance().accountName;
        ResultCallback callback = response -> handleResponse(response);
        GameSdk.getInstance().notifyGameAccountDeletionToServer(account, callback);
    }

    @Override
    public void onCancel() {
        view.closeView();
    }
}
