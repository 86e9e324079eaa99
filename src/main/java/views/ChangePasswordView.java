/*
 * Screen contract that reads a mail code and a password with its confirmation, and closes the
 * page.
 */
package views;

import android.app.Activity;

public interface ChangePasswordView {
    Activity getActivity();

    Activity getHostActivity();

    void closePage();

    String getMailCode();

    String getPassword();

    String getPasswordConfirm();
}
