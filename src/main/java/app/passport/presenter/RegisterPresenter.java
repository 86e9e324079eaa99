package app.passport.presenter;

import org.json.JSONException;
import org.json.JSONObject;

import gamesdk.GameSdk;

import core.InAppBillingRegistry;

import views.RegisterView;

import base.BasePresenter;

import quaderel.ResultCallback;

/**
 * Registration: sendCode mails a code to the account, submit registers it. On code 0 the user is
 * saved and the flow ends.
 */
public class RegisterPresenter extends BasePresenter {
    public RegisterView view;

    public RegisterPresenter(RegisterView view) {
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

    public void sendCode() {
        GameSdk.getInstance().requestVerifyCode(view.getAccount(), "1", new VerifyCodeCallback(view.getActivity()));
    }

    public void submit() {
        ResultCallback callback = response -> handleResult(response);
        GameSdk.getInstance().emailRegister(view.getAccount(), view.getMailCode(), view.getPassword(), view.getPwdConfirm(), callback);
    }
}
