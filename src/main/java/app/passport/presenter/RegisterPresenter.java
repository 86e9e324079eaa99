package app.passport.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import gamesdk.GameSdk;

import views.RegisterView;

import base.BasePresenter;

/**
 * Registration: sendCode mails a code to the account, submit registers it, or, when the screen was
 * opened with the "bind" argument, binds the signed-in account to it. On code 0 the user is saved
 * and the flow ends.
 */
public class RegisterPresenter extends BasePresenter {
    public RegisterView view;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    public void sendCode() {
        GameSdk.getInstance().requestVerifyCode(view.getAccount(), "1", new VerifyCodeCallback(view.getActivity()));
    }

    public void submit() {
        Bundle args = ((Fragment) view).getArguments();
        SavedUserCallback callback = new SavedUserCallback(view.getActivity(), view::exitFlow);
        if (args != null && args.getBoolean("bind")) {
            GameSdk.getInstance().upgradeToOfficialAccount(view.getAccount(), view.getMailCode(), view.getPassword(), view.getPwdConfirm(),
                    callback);
        } else {
            GameSdk.getInstance().emailRegister(view.getAccount(), view.getMailCode(), view.getPassword(), view.getPwdConfirm(),
                    callback);
        }
    }
}
