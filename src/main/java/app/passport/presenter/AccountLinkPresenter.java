package app.passport.presenter;

import gamesdk.GameSdk;

import views.AccountLinkView;

import base.BasePresenter;

/**
 * Links a guest or third-party account to an email: sendMailCode mails a code, linkAccount
 * upgrades the account. On code 0 the user is saved and the flow ends.
 */
public class AccountLinkPresenter extends BasePresenter {
    public AccountLinkView view;

    public AccountLinkPresenter(AccountLinkView view) {
        this.view = view;
    }

    public void sendMailCode() {
        GameSdk.getInstance().requestVerifyCode(view.getAccount(), "1", new VerifyCodeCallback(view.getActivity()));
    }

    public void linkAccount() {
        GameSdk.getInstance().upgradeToOfficialAccount(view.getAccount(), view.getMailCode(), view.getPassword(), view.getPwdConfirm(),
                new SavedUserCallback(view.getActivity(), view::exitFlow));
    }
}
