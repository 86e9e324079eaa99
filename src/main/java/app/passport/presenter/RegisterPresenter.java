package app.passport.presenter;

import gamesdk.GameSdk;

import views.RegisterView;

import base.BasePresenter;

/**
 * Registration: sendCode mails a code to the account, submit registers it. On code 0 the user is
 * saved and the flow ends.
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
        GameSdk.getInstance().emailRegister(view.getAccount(), view.getMailCode(), view.getPassword(), view.getPwdConfirm(),
                new SavedUserCallback(view.getActivity(), view::exitFlow));
    }
}
