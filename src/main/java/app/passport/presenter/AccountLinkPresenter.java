package app.passport.presenter;

import org.json.JSONException;
import org.json.JSONObject;

import gamesdk.GameSdk;

import core.InAppBillingRegistry;

import views.AccountLinkView;

import base.BasePresenter;

import quaderel.ResultCallback;

/**
 * Links a guest or third-party account to an email: sendMailCode mails a code, linkAccount
 * upgrades the account. On code 0 the user is saved and the flow ends.
 */
public class AccountLinkPresenter extends BasePresenter {
    public AccountLinkView view;

    public AccountLinkPresenter(AccountLinkView view) {
        this.view = view;
    }

    private void handleResult(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getInt("code") == 0) {
                InAppBillingRegistry.getInstance().userManager.saveUser(jo.getJSONObject("data"));
                view.getActivity().runOnUiThread(() -> view.exitFlow());
            } else {
                InAppBillingRegistry.getInstance().showErrorDialog(view.getActivity(), jo.getInt("code"));
            }
        } catch (JSONException e) {
            InAppBillingRegistry.getInstance().showToast(view.getActivity(), e.getLocalizedMessage());
        }
    }

    public void sendMailCode() {
        GameSdk.getInstance().requestVerifyCode(view.getAccount(), "1", new VerifyCodeCallback(view.getActivity()));
    }

    public void linkAccount() {
        ResultCallback callback = response -> handleResult(response);
        GameSdk.getInstance().upgradeToOfficialAccount(view.getAccount(), view.getMailCode(), view.getPassword(), view.getPwdConfirm(), callback);
    }
}
