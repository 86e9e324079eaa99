/*
 * Screen contract with the same fields as RegisterView (account, mail code, password pair,
 * exitFlow), plus showing and hiding progress.
 */
package views;

import android.app.Activity;

public interface FindPasswordView {
    Activity getActivity();

    Activity getHostActivity();

    void exitFlow();

    void showProgress();

    void hideProgress();

    String getAccount();

    String getMailCode();

    String getPassword();

    String getPwdConfirm();
}
