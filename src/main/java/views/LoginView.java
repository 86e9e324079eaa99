/*
 * Screen contract that reads account and password, toggles loading, and switches to the
 * verify-code, register or forgotten-password screens.
 */
package views;

import android.app.Activity;

public interface LoginView {
    Activity getActivity();

    String getAccount();

    String getPassword();

    void showLoading();

    void hideLoading();

    void showVerifyCode();

    void showRegister();

    void showForgetPassword();
}
